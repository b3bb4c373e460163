/*
 * Drives the bottom action bar of a deal detail screen. It inflates its layout into itself, and
 * the hosting screen then injects the product, the deal and the sell-tip parameters and wires
 * click listeners through setters. Buy and add-to-cart clicks read those injected objects to
 * choose between two paths: opening SkuActivity's picker for multi-item SKUs, or acting directly
 * by starting an order through DealSkuHelper or adding one unit through CartHelper. The favourite
 * button keeps its state as a string tag on its own view, which the favour query and the add and
 * cancel callbacks rewrite. setProduct and setDetailDeal must run before any click handler,
 * because the handlers dereference them with !! and only onBuyClick checks product for null.
 */
package com.fenlezo.zhe800.detail.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.common.sku.BottomBarStatus
import com.fenlezo.zhe800.common.sku.SkuActivity
import com.fenlezo.zhe800.common.sku.SkuModelV2
import com.fenlezo.zhe800.detail.activity.DetailActivity
import com.fenlezo.zhe800.detail.base.DetailBaseRelativeLayout
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal
import com.fenlezo.zhe800.detail.bean.okhttp.product.Product
import com.fenlezo.zhe800.detail.bean.okhttp.status.Status
import com.fenlezo.zhe800.framework.app.Application
import com.fenlezo.zhe800.framework.app.Tao800Application
import unnamed.AnimationHelper
import unnamed.CartHelper
import unnamed.ColorTheme
import unnamed.CommonUtils2
import unnamed.ConfigBean
import unnamed.DealManager
import unnamed.DealSkuHelper
import unnamed.DealStatistics
import unnamed.DrawableResources2
import unnamed.FavorManager
import unnamed.LayoutRes2
import unnamed.LoadingView2
import unnamed.LoginSource
import unnamed.PermissionHelper
import unnamed.QueryCallback
import unnamed.ResultCallback5
import unnamed.ViewIds3
import unnamed.ViewUtils

class DetailBottombar : DetailBaseRelativeLayout {
    /**
     * Supplies the SKU list and static_key; it is null until setProduct runs, and addToCart throws
     * if it is still null.
     */
    private var product: Product? = null
    /**
     * Starts as a default-constructed instance and is handed into every BottomBarStatus built for
     * the SKU picker.
     */
    private var sellTipParams: BottomBarStatus.SellTip.SellTipParams = BottomBarStatus.SellTip.SellTipParams()
    /**
     * Carries zid, dealId, jk, skuStatus, buyCount and the preselected skuItem used for orders and
     * cart requests.
     */
    private var detailDeal: DetailDeal? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Has no body; hideLoading calls it after a single-item cart add.
     */
    fun clearState() {}

    override fun initViews() {
        // Inflates with this as the parent and attaches the result, so every findViewById below
        // searches the inflated children.
        LayoutInflater.from(context).inflate(LayoutRes2.detail_bottombar, this)
    }

    fun getDetailDeal(): DetailDeal? {
        return detailDeal
    }

    fun setDetailDeal(detailDeal: DetailDeal) {
        this.detailDeal = detailDeal
    }

    fun setProduct(product: Product) {
        this.product = product
    }

    fun getSellTipParams(): BottomBarStatus.SellTip.SellTipParams {
        return sellTipParams
    }

    fun setSellTipParams(p: BottomBarStatus.SellTip.SellTipParams) {
        sellTipParams = p
    }

    fun setImListener(listener: View.OnClickListener) {
        findViewById<TextView>(ViewIds3.detail_bottombar_im)!!.setOnClickListener(listener)

    }

    fun setCartListener(listener: View.OnClickListener) {
        findViewById<TextView>(ViewIds3.detail_bottombar_cart)!!.setOnClickListener(listener)
    }

    fun setBuyClickLisetner(listener: View.OnClickListener) {
        findViewById<TextView>(ViewIds3.detail_bottombar_buy)!!.setOnClickListener(listener)
    }

    fun getBtnCart(): TextView {
        return findViewById<TextView>(ViewIds3.detail_bottombar_addcart)!!
    }

    fun getBtnBuy(): TextView {
        return findViewById<TextView>(ViewIds3.detail_bottombar_buy)!!
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, not a boolean.
     */
    fun setAddCartVisible(visible: Int) {
        findViewById<TextView>(ViewIds3.detail_bottombar_addcart)!!.visibility = visible
    }

    fun setBuyText(s: String) {
        findViewById<TextView>(ViewIds3.detail_bottombar_buy)!!.text = s
    }

    fun setBuyBgColor(i: Int) {
        findViewById<TextView>(ViewIds3.detail_bottombar_buy)!!.setBackgroundColor(i)
    }

    fun setBuyVisible(visible: Int) {
        findViewById<TextView>(ViewIds3.detail_bottombar_buy)!!.visibility = visible
    }

    fun setBuyTextColor(i: Int) {
        findViewById<TextView>(ViewIds3.detail_bottombar_buy)!!.setTextColor(i)
    }

    /**
     * Resets the buy button to its default label, with white text (-1 as an ARGB int) on the theme
     * colour, and replaces any earlier click listener with one that runs onBuyClick for the given
     * status.
     */
    fun setDefaultBuy(status: Status) {
        findViewById<TextView>(ViewIds3.detail_bottombar_buy)!!.visibility = View.VISIBLE
        findViewById<TextView>(ViewIds3.detail_bottombar_buy)!!.text = "立即购买"
        findViewById<TextView>(ViewIds3.detail_bottombar_buy)!!.setTextColor(-1)
        findViewById<TextView>(ViewIds3.detail_bottombar_buy)!!.setBackgroundColor(ColorTheme.getThemeColor())
        findViewById<TextView>(ViewIds3.detail_bottombar_buy)!!.setOnClickListener(object:OnClickListener{
            override fun onClick(p0: View?) {
                onBuyClick(status)

            }
        })
    }

    /**
     * When canJoinCart is false, the button is hidden and its existing listener is left as it was.
     */
    fun setDefaultAddCart(status: Status, canJoinCart: Boolean) {
        if (canJoinCart) {
            findViewById<TextView>(ViewIds3.detail_bottombar_addcart)!!.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds3.detail_bottombar_addcart)!!.text = "加入购物车"
            findViewById<TextView>(ViewIds3.detail_bottombar_addcart)!!.setTextColor(-1)
            findViewById<TextView>(ViewIds3.detail_bottombar_addcart)!!.setOnClickListener(object :OnClickListener{
                override fun onClick(p0: View?) {
                    addToCart(status)
                }

            })
        } else {
            findViewById<TextView>(ViewIds3.detail_bottombar_addcart)!!.visibility = View.GONE
        }
    }

    /**
     * Picks one of two paths by SKU count: with two or more items it opens the SKU picker, and
     * with exactly one it posts a quantity of 1 straight to CartHelper. A null SKU, a null item
     * list or an empty list does nothing.
     */
    fun addToCart(status: Status) {
        if (null != product!!.sku && null != product!!.sku!!.items && product!!.sku!!.items.size > 0) {
            if (product!!.sku!!.items.size > 1) {
                // Without stock data the multi-item case does nothing, since the picker is given a
                // stock model built from status.stock.
                if (null != status.stock) {
                    var view_addCart = findViewById<TextView>(ViewIds3.detail_bottombar_addcart)
                    var view_buy =findViewById<TextView>(ViewIds3.detail_bottombar_buy)
                    var sellTipParams2 = sellTipParams
                    // Bundles the add-cart and buy views with the sell-tip params for the picker
                    // under code 1000; onBuyClick passes 1001 instead.
                    val status1 = BottomBarStatus(1000, view_addCart, view_buy, sellTipParams2)
                    var zid = detailDeal!!.zid
                    var dealId = detailDeal!!.dealId
                    var jk = detailDeal!!.jk
                    var sku = DealSkuHelper.toProductSkuModel(product!!.sku)
                    var stock = DealSkuHelper.toStockModel(status.stock)
                    var skuStatus = detailDeal!!.skuStatus
                    var buyCount = detailDeal!!.buyCount
                    var static_key = detailDeal!!.static_key
                    SkuActivity.startSkuWithBottomBar(ViewUtils.findActivity(context), status1, zid, dealId, jk, sku, stock, skuStatus, buyCount, static_key)
                }
            } else {
                //如果只有一个sku则直接加入购物车
                var skuItem = SkuModelV2.SkuItem(DealSkuHelper.toProductSkuModel(product !!.sku).items[0])
                // The single item's property number and current price are what identify the cart
                // entry posted below.
                val skuPriId = skuItem.propertyNum
                var curPrice = skuItem.curPrice
                val mCartHelper = CartHelper.getInstance()
                // Callbacks for the async request: showMessage turns an error into a toast, and
                // hideLoading runs the success chain. Both bodies swallow every exception, so a
                // host context that is not a DetailActivity just skips the added-to-cart
                // notifications.
                var loadingview = object : LoadingView2 {
                    override fun showMessage(errmsg: String) {
                        try {
                            CommonUtils2.showToast(Application.getInstance(), errmsg)
                        } catch (ignored: Exception) {
                        }

                    }

                    override fun hideLoading() {
                        try {
                            clearState()
                            DealStatistics.trackShopCartClick(detailDeal !!.dealId, product !!.static_key)
                            (context as DetailActivity).onAddedToCart(if (skuItem != null) skuItem.smallImageUrl else "")
                            (context as DetailActivity).onAddCartFinished()
                        } catch (ignored: Exception) {
                        }
                    }
                }
                // Quantity is fixed at 1, while zid and jk come from detailDeal, so the deal must
                // already be set.
                mCartHelper.requestAsync(loadingview, detailDeal !!.zid, skuPriId, 1, curPrice, detailDeal !!.jk)
            }
        }
    }

    /**
     * Sends a logged-out user to login. Otherwise the SKU layout decides the path: two or more
     * items with stock open the picker unless the deal already holds a chosen skuItem, in which
     * case an order starts after a permission check. One item, or a null item list, with stock
     * starts an order with no skuItem. Without stock, nothing is ordered.
     */
    fun onBuyClick(status: Status) {
        val loggedIn = Tao800Application.isUserLoggedIn()
        if (loggedIn) {
            if (product == null) return
            // A product without SKU data does nothing here, and that includes the deposit tracking
            // below.
            if (null != product !!.sku) {
                if (null != product !!.sku !!.items && product !!.sku !!.items.size > 1) {
                    if (status.stock != null) {
                        val skuItem = detailDeal !!.skuItem
                        // With no preselected item, the user has to choose one in the picker
                        // before any order starts.
                        if (skuItem == null) {
                            val bottomBarStatus = BottomBarStatus(1001, findViewById<TextView>(ViewIds3.detail_bottombar_cart), findViewById<TextView>(ViewIds3.detail_bottombar_buy), sellTipParams)
                            SkuActivity.startSkuWithBottomBar(ViewUtils.findActivity(context), bottomBarStatus, detailDeal!!.zid, detailDeal!!.dealId, detailDeal!!.jk, DealSkuHelper.toProductSkuModel(product!!.sku), DealSkuHelper.toStockModel(status.stock), detailDeal!!.skuStatus, detailDeal!!.buyCount, detailDeal!!.static_key)
                        } else {
                            // A buyCount of 0 or less is raised to 1, so 0 becomes 1 and 3 stays
                            // 3; the single-item branch below passes buyCount unchanged.
                            val buyCount = if (detailDeal !!.buyCount > 0) detailDeal !!.buyCount else 1
                            // The permission helper reports an integer result, and every result
                            // other than 3 goes ahead with the order and buy tracking.
                            val skuListener: (Int) -> Unit = { result ->
                                if (result != 3) {
                                    DealSkuHelper.startDealOrder(context, detailDeal !!.dealId, product !!.sku !!, skuItem, status.stock !!.total, buyCount, detailDeal !!.jk)
                                    DealStatistics.trackBuyClick(detailDeal !!.dealId, product !!.static_key)
                                }
                            }
                            PermissionHelper.checkAndDoThings(context, skuListener)
                        }
                    }
                } else if (status.stock != null) {
                    // Orders with a null skuItem, using the stock total and the deal's raw
                    // buyCount.
                    DealSkuHelper.startDealOrder(context, detailDeal !!.dealId, product !!.sku !!, null, status.stock !!.total, detailDeal !!.buyCount, detailDeal !!.jk)
                    val buyButton = findViewById<TextView>(ViewIds3.detail_bottombar_buy)
                    // Buy tracking fires only when the label still equals the default set by
                    // setDefaultBuy, so a relabelled button is not counted here.
                    if (buyButton.text == "立即购买") {
                        DealStatistics.trackBuyClick(detailDeal !!.dealId, product !!.static_key)
                    }
                }
                // Runs after either branch and reads the label as it is at this moment; a label
                // containing the deposit text also logs a deposit click, on top of any buy
                // tracking above.
                val buyButton = findViewById<TextView>(ViewIds3.detail_bottombar_buy)
                val btnTxt  = buyButton.text
                if (btnTxt.contains("支付定金")) { // 预售待支付
                    // 打点
                    DealStatistics.trackDepositClick(detailDeal !!.dealId)
                }
            }
        }else{
            SchemeHelper.login(context, LoginSource.loginFromBuy())
        }
    }

    /**
     * Rewrites the label only when it currently shows one of the two reminder labels, so a buy or
     * deposit label is never overwritten.
     */
    fun updateRemindText(remindText: String) {
        if (!(findViewById<TextView>(ViewIds3.detail_bottombar_buy).text == "提醒我" || findViewById<TextView>(ViewIds3.detail_bottombar_buy).text == "取消提醒")) {
            return
        }
        findViewById<TextView>(ViewIds3.detail_bottombar_buy).text = remindText
    }

    /**
     * Asks DealManager for the saved favourite state and applies the favor flag whatever errCode
     * reports.
     */
    fun setFavorStatus(dealId: String?) {
        DealManager.getInstance().queryFavorStatus(dealId, object : QueryCallback {
            override fun queryFinished(errCode: Int, errMsg: String?, favor: Boolean) {
                setFavorFavored(favor)
            }
        })
    }

    /**
     * Replaces the favourite button's listener; a logged-out user is sent to login instead of
     * toggling.
     */
    fun setFavorListener(title: String?) {
        findViewById<TextView>(ViewIds3.detail_bottombar_favor).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if (Tao800Application.isUserLoggedIn()) {
                    toggleFavor(title)
                } else {
                    SchemeHelper.login(context, LoginSource.loginFromFavor())
                }
            }

        })
    }

    /**
     * Uses the tag written by setFavorFavored: "favorTrue" cancels and "favorFalse" adds. If the
     * tag was never set, because neither setFavorStatus nor setFavorFavored has run, a click does
     * nothing. The bean reads begin_time_selltip from detailDeal, so the deal must be set.
     */
    fun toggleFavor(title: String?) {
        if (!Tao800Application.isUserLoggedIn()) {
            return
        }
        if (findViewById<TextView>(ViewIds3.detail_bottombar_favor)!!.tag != null && findViewById<TextView>(ViewIds3.detail_bottombar_favor)!!.tag.toString() == "favorTrue") {
            val bean = ConfigBean()
            bean.title = title
            bean.subtitle = detailDeal!!.begin_time_selltip
            bean.type = 1

            // On success the icon flips and the buy label reverts to the remind-me text, but only
            // if it currently shows a reminder label; failure leaves everything unchanged.
            FavorManager.cancelFavor(bean, object : ResultCallback5 {
                override fun success(msg: String?) {
                    try {
                        setFavorFavored(false)
                        updateRemindText("提醒我") // 取消预约
                        DealStatistics.trackCollectionCancel(title.toString())
                    } catch (ignored: Exception) {
                    }
                }

                override fun failed() {

                }
            })
            return
        }
        if (findViewById<TextView>(ViewIds3.detail_bottombar_favor)!!.tag != null && findViewById<TextView>(ViewIds3.detail_bottombar_favor)!!.tag.toString() == "favorFalse") {
            val bean = ConfigBean()
            bean.title = title
            bean.subtitle = detailDeal!!.begin_time_selltip
            bean.type = 1

            // Unlike cancel, the add callback leaves the buy label alone and is not wrapped in a
            // try.
            FavorManager.addFavor(bean, object : ResultCallback5 {
                override fun success(msg: String?) {
                    setFavorFavored(true)
                    DealStatistics.trackCollectionSuccess(title.toString())
                }

                override fun failed() {

                }
            })
        }
    }

    /**
     * Is the only place in this class that writes the tag toggleFavor reads, and it swaps the top
     * compound drawable to match.
     */
    fun setFavorFavored(favored: Boolean) {
        findViewById<TextView>(ViewIds3.detail_bottombar_favor)!!.tag = if (favored) "favorTrue" else "favorFalse"
        val drawable = (if (favored) context.resources.getDrawable(DrawableResources2.detail_bottombar_favored) else context.resources.getDrawable(DrawableResources2.detail_bottombar_favor))
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set to
        // its minimum size first; left unset, the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        findViewById<TextView>(ViewIds3.detail_bottombar_favor).setCompoundDrawables(null, drawable, null, null)
    }

    /**
     * Returns the cart icon's position in window coordinates plus its measured size; both width
     * and height read 0 until the view has been measured.
     */
    fun getCartICONCoordinate(): AnimationHelper.ViewBounds {
        var props = IntArray(2)
        var viewBounds = AnimationHelper.ViewBounds()
        findViewById<TextView>(ViewIds3.detail_bottombar_cart).getLocationInWindow(props)
        viewBounds.x = props[0]
        viewBounds.y = props[1]
        viewBounds.width = findViewById<TextView>(ViewIds3.detail_bottombar_cart).measuredWidth
        viewBounds.height = findViewById<TextView>(ViewIds3.detail_bottombar_cart).measuredHeight
        return viewBounds
    }

    /**
     * Does the same computation for the add-to-cart button.
     */
    fun getAddCartCoordinate(): AnimationHelper.ViewBounds {
        var props = IntArray(2)
        var viewBounds = AnimationHelper.ViewBounds()
        findViewById<TextView>(ViewIds3.detail_bottombar_addcart).getLocationInWindow(props)
        viewBounds.x = props[0]
        viewBounds.y = props[1]
        viewBounds.width = findViewById<TextView>(ViewIds3.detail_bottombar_addcart).measuredWidth
        viewBounds.height = findViewById<TextView>(ViewIds3.detail_bottombar_addcart).measuredHeight
        return viewBounds
    }

    fun getCartNum(): TextView {
        return findViewById<TextView>(ViewIds3.detail_bottombar_cart_num)!!
    }

}
