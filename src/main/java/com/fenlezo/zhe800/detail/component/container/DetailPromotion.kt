/*
 * Builds the promotion section of a deal detail screen: a row of coupon chips and a stack of
 * discount lines, with the whole section kept hidden until one of them gets content. setCoupon
 * walks four coupon groups in a fixed order (new user, platform, brand, shop), records which
 * groups exist in promotionChild, and passes each coupon's text to addPromotionItem, which
 * measures each chip and stops adding once the row width is used up. setDiscount collects up to
 * four discount kinds, sorts them with DetailDiscountOrder, adds one line for each plus an
 * optional points line, and puts the arrow only on the first line. Each area opens its own dialog
 * when tapped, and clearPromotionViews resets the width bookkeeping, which otherwise carries over
 * into the next fill.
 */
package com.fenlezo.zhe800.detail.component.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal
import com.fenlezo.zhe800.detail.bean.okhttp.product.Product
import com.fenlezo.zhe800.detail.bean.okhttp.promition.Promotion
import com.fenlezo.zhe800.detail.bean.other.DetailDiscountOrder
import com.fenlezo.zhe800.detail.component.dialog.DetailPromotionCouponDialog
import com.fenlezo.zhe800.framework.app.Tao800Application
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import unnamed.DealStatistics
import unnamed.DiscountType
import unnamed.DrawableResources2
import unnamed.LayoutRes2
import unnamed.PreferenceUtil
import unnamed.PromotionDiscountDialog
import unnamed.ViewIds3

/**
 * 促销信息区
 *
 */
class DetailPromotion : DetailBaseLinearLayout {

    /**
     * contentLayout holds the coupon chips, and couponLayout is the tappable coupon row whose
     * visibility also decides whether the discount divider is shown.
     */
    private var contentLayout: LinearLayout? = null
    private var couponLayout: LinearLayout? = null//优惠券
    /**
     * discountLayout holds the discount lines, and discountLayerLayout is the tappable wrapper
     * that opens the discount dialog.
     */
    private var discountLayout: LinearLayout? = null//折扣
    private var discountLayerLayout: LinearLayout? = null
    private var labelView: TextView? = null

    /**
     * usedWidth is the sum of the measured widths of every chip tried since the last clear,
     * including a chip that was rejected. maxWidth is computed once on the first add and then
     * cached, and itemCount counts only the chips actually added.
     */
    private var usedWidth: Int = 0
    private var maxWidth: Int = 0
    private var itemCount: Int = 0

    /**
     * Created lazily by findCachedView and filled one id at a time.
     */
    var viewCache: HashMap<Int, View>? = null

    /**
     * One instance lives with this view and is handed to the coupon dialog. setCoupon sets its
     * flags to true, and this class never sets them back to false.
     */
    private val promotionChild = PromotionChild()

    /**
     * Set to false by the first overflowing chip and back to true only by clearPromotionViews.
     * While it is false, setCoupon skips its loops.
     */
    private var hasRoom = true

    /**
     * Every read builds a new 36dp-high horizontal row, so each local val layout = discountLayer
     * gets its own view. Reading the property twice gives two different rows.
     */
    private val discountLayer: LinearLayout
        get() {
            var layout = LinearLayout(context)
            layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 36f))
            layout.orientation = LinearLayout.HORIZONTAL
            layout.gravity = Gravity.CENTER_VERTICAL
            return layout
        }

    /**
     * Every read builds a new arrow ImageView, so the arrow can be added to a row without already
     * having a parent.
     */
    private val imageMore: ImageView
        get() {
            val imageView = ImageView(context)
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            imageView.layoutParams = layoutParams
            imageView.setImageDrawable(context.resources.getDrawable(DrawableResources2.detail_icon_arrow))
            return imageView
        }

    /**
     * Inner class, so each instance holds a reference to the enclosing view. The ids are stored as
     * strings taken from the deal in setCoupon.
     */
    inner class PromotionChild : Serializable {
        var isHasNewUser: Boolean = false/// 表明是否有新手券
        var isHasPlatform: Boolean = false/// 表明是否有平台券
        var isHasBrand: Boolean = false/// 表明是否有品牌券
        var isHasShop: Boolean = false/// 表明是否有商店券
        var isHasGlobal: Boolean = false/// 表明是否有全球购条拥有条
        var sellerId: String? = ""
        var productId: String? = ""
        var dealId: String? = ""
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Inflates the layout into this view and caches its parts. The section starts as GONE, so it
     * only appears once setCoupon or setDiscount finds content.
     */
    override fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.detail_promotion, this)
        contentLayout = findViewById<LinearLayout>(ViewIds3.detail_promotion_content) as LinearLayout
        couponLayout = findViewById<LinearLayout>(ViewIds3.detail_promotion_coupon) as LinearLayout
        discountLayout = findViewById<LinearLayout>(ViewIds3.detail_promotion_discount) as LinearLayout
        discountLayerLayout = findViewById<LinearLayout>(ViewIds3.detail_promotion_discount_layer) as LinearLayout
        labelView = findViewById<TextView>(ViewIds3.detail_promotion_label) as TextView
        visibility = GONE
    }

    /**
     * On the first call, maxWidth is the screen width minus 44dp of side margins minus the label's
     * unconstrained width. For example, a 1080px screen at density 3 with a 150px label gives 1080
     * - 132 - 150 = 798. The chip's status is 1 when activeCount is positive and 0 otherwise.
     */
    fun addPromotionItem(text: String, activeCount: Int) {
        if (maxWidth == 0) {
            labelView!!.measure(0, 0)
            maxWidth = ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 22f + 22f) - labelView!!.measuredWidth
        }
        val itemTextView = PromotionItemTextView(context, text, if (activeCount > 0) 1 else 0)
        itemTextView.measure(0, 0)
        // The width is added before the check, so a rejected chip still counts. With maxWidth 798
        // and chips of 300, 300 and 250, the third chip brings the total to 850, so it is dropped
        // and hasRoom becomes false.
        usedWidth += itemTextView.measuredWidth
        // The first item is always added, even if it is wider than the row. After that, the first
        // item that overflows sets hasRoom to false, and no further item is added until
        // clearPromotionViews.
        if (usedWidth > maxWidth) {
            if (itemCount != 0) {
                hasRoom = false

                return
            }
        }

        contentLayout!!.addView(itemTextView)
        itemCount++
    }

    /**
     * Removes all chips and discount lines and resets the width counters. It leaves visibility,
     * maxWidth, the click listeners and the promotionChild flags unchanged.
     */
    fun clearPromotionViews() {
        if (contentLayout!!.childCount > 0) {
            contentLayout!!.removeAllViews()
        }
        if (discountLayout!!.childCount > 0) {
            discountLayout!!.removeAllViews()
        }
        hasRoom = true
        usedWidth = 0
        itemCount = 0
    }

    /**
     * The MATCH_PARENT width with weight 1 lets the text fill the rest of the horizontal row.
     * Because the text is single-line and ellipsized at the end, a long discount is cut short
     * instead of wrapping.
     */
    fun createDiscountText(text: String): TextView {
        val discountTextView = TextView(context)
        discountTextView.textSize = 12f
        discountTextView.setTextColor(Color.parseColor("#E60044"))
        discountTextView.text = text
        discountTextView.setSingleLine(true)
        discountTextView.ellipsize = TextUtils.TruncateAt.END
        discountTextView.setPadding(ScreenUtil.dip2px(context, 5f), 0, 0, 0)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.weight = 1f
        discountTextView.layoutParams = layoutParams
        return discountTextView
    }

    /**
     * Returns true only for one of the four coupon types whose list is non-empty. Null, or any
     * other type, gives false.
     */
    fun hasCoupons(any: Any?): Boolean {
        if (any != null) {
            if (any is Promotion.NewUserCoupon && hasItems(any.coupons)) {
                return true
            } else if (any is Promotion.PlatformCoupon && hasItems(any.coupons)) {
                return true
            } else if (any is Promotion.BrandCoupon && hasItems(any.coupons)) {
                return true
            } else if (any is Promotion.ShopCoupon && hasItems(any.coupons)) {
                return true
            }
        }
        return false
    }

    /**
     * Null and empty lists both give false.
     */
    fun hasItems(coupons: List<*>?): Boolean {
        return if (coupons == null || coupons.isEmpty() || coupons.isEmpty()) {
            false
        } else {
            true
        }
    }

    /**
     * A null promotion returns without touching any state. Otherwise sellerId must be non-null,
     * and each coupon's useQuato must be non-null for the chip to be added.
     */
    fun setCoupon(promotion: Promotion?, detailDeal: DetailDeal) {

        if (promotion == null) {
            return
        }
        promotionChild.sellerId = detailDeal.sellerId!!.toString()
        promotionChild.productId = detailDeal.zid
        promotionChild.dealId = detailDeal.dealId
        // hasCoupons ensures the list has at least one element, so the range 0..size-1 is never
        // empty. The group flag is set even when hasRoom is already false, so the dialog still
        // learns about groups that got no chips.
        if (hasCoupons(promotion.newuserCoupon)) {
            promotionChild.isHasNewUser = true
            if (hasRoom) {
                // This local itemCount shadows the field of the same name and only bounds the
                // loop.
                val itemCount = promotion.newuserCoupon!!.coupons!!.size - 1

                for (i in 0..itemCount) {
                    // addPromotionItem may clear hasRoom partway through a group; this check stops
                    // the remaining coupons in this group and, through the outer hasRoom checks,
                    // in all later groups.
                    if (!hasRoom) {
                        break
                    }
                    val bean = promotion.newuserCoupon!!.coupons!![i]
                    addPromotionItem(bean.useQuato!!, bean.activeCount)
                }
            }
        }

        if (hasCoupons(promotion.platformCoupon)) {
            promotionChild.isHasPlatform = true
            if (hasRoom) {
                val itemCount = promotion.platformCoupon!!.coupons!!.size - 1
                for (i in 0..itemCount) {
                    if (!hasRoom) {
                        break
                    }
                    val bean = promotion.platformCoupon!!.coupons!![i]
                    addPromotionItem(bean.useQuato!!, bean.activeCount)
                }
            }
        }

        if (hasCoupons(promotion.brandCoupon)) {
            promotionChild.isHasBrand = true
            if (hasRoom) {
                val itemCount = promotion.brandCoupon!!.coupons!!.size - 1
                for (i in 0..itemCount) {
                    if (!hasRoom) {
                        break
                    }
                    val bean = promotion.brandCoupon!!.coupons!![i]
                    addPromotionItem(bean.useQuato!!, bean.activeCount)
                }

            }
        }

        if (hasCoupons(promotion.shopCoupon)) {
            promotionChild.isHasShop = true
            if (hasRoom) {
                val itemCount = promotion.shopCoupon!!.coupons!!.size - 1

                for (i in 0..itemCount) {
                    if (!hasRoom) {
                        break
                    }
                    val bean = promotion.shopCoupon!!.coupons!![i]
                    addPromotionItem(bean.useQuato!!, bean.activeCount)
                }
            }
        }

        // The section and coupon row are shown only if at least one chip was added. Each call
        // replaces the click listener, which logs the tap and opens the dialog with
        // promotionChild.
        if (contentLayout!!.childCount > 0) {
            visibility = View.VISIBLE
            couponLayout!!.visibility = View.VISIBLE
            couponLayout!!.setOnClickListener {
                DealStatistics.trackGetCoupon(detailDeal.dealId)
                DetailPromotionCouponDialog(context, promotionChild).show()
            }


        }
    }

    /**
     * Each non-null discount is added along with its order value, and the list is then sorted with
     * the comparator built by DetailDiscountOrder(). The text of the first line after sorting is
     * stored as detailDeal.sharePromotion.
     */
    fun setDiscount(promotion: Promotion?, product: Product?, detailDeal: DetailDeal) {
        val list = ArrayList<DetailDiscountOrder>()
        if (promotion != null) {
            if (promotion.platformDiscount != null)
                list.add(DetailDiscountOrder(DiscountType.platformType(), promotion.platformDiscount!!, promotion.platformDiscount!!.order))
            if (promotion.shopDiscount != null)
                list.add(DetailDiscountOrder(DiscountType.shopType(), promotion.shopDiscount!!, promotion.shopDiscount!!.order))
            if (promotion.brandDiscount != null)
                list.add(DetailDiscountOrder(DiscountType.brandType(), promotion.brandDiscount!!, promotion.brandDiscount!!.order))
            if (promotion.globalRebate != null)
                list.add(DetailDiscountOrder(DiscountType.globalRebateType(), promotion.globalRebate!!, promotion.globalRebate!!.order))
            Collections.sort(list, DetailDiscountOrder())

            if (list.size > 0) {
                var promotionList = ""
                val orderBeens = list
                val itemCount = orderBeens.size
                for (i in 0..itemCount - 1) {
                    // All four branches do the same thing with a different model type. The arrow
                    // goes only on a row added while discountLayout is empty, which is the first
                    // line since the last clear.
                    if (orderBeens[i].type == DiscountType.platformType()) {

                        val platformDiscount = orderBeens[i].model as Promotion.PlatformDiscount
                        val layout = discountLayer
                        layout.addView(createDiscountText(platformDiscount.text!!))
                        if (TextUtils.isEmpty(promotionList)) {
                            promotionList = platformDiscount.text!!
                        }
                        if (discountLayout!!.childCount == 0) {
                            layout.addView(imageMore)
                        }
                        discountLayout!!.addView(layout)
                    }

                    if (orderBeens[i].type == DiscountType.brandType()) {

                        val brandDiscount = orderBeens[i].model as Promotion.BrandDiscount
                        val layout = discountLayer
                        layout.addView(createDiscountText(brandDiscount.text!!))
                        if (TextUtils.isEmpty(promotionList)) {
                            promotionList = brandDiscount.text!!
                        }
                        if (discountLayout!!.childCount == 0) {
                            layout.addView(imageMore)
                        }
                        discountLayout!!.addView(layout)
                    }

                    if (orderBeens[i].type == DiscountType.shopType()) {

                        val shopDiscount = orderBeens[i].model as Promotion.ShopDiscount
                        val layout = discountLayer
                        layout.addView(createDiscountText(shopDiscount.text!!))
                        if (TextUtils.isEmpty(promotionList)) {
                            promotionList = shopDiscount.text!!
                        }
                        if (discountLayout!!.childCount == 0) {
                            layout.addView(imageMore)
                        }
                        discountLayout!!.addView(layout)
                    }

                    if (orderBeens[i].type == DiscountType.globalRebateType()) {

                        val globalRebate = orderBeens[i].model as Promotion.GlobalRebate
                        val layout = discountLayer
                        layout.addView(createDiscountText(globalRebate.text!!))
                        if (TextUtils.isEmpty(promotionList)) {
                            promotionList = globalRebate.text!!
                        }
                        if (discountLayout!!.childCount == 0) {
                            layout.addView(imageMore)
                        }
                        discountLayout!!.addView(layout)
                    }
                }
                detailDeal.sharePromotion = promotionList
            }

        }
        // For the points line, a logged-out user gets index 0. A logged-in user gets the stored
        // grade minus 1, with a floor of 0 and a cap of 5, so grade 3 gives index 2 and grade 8
        // gives index 5.
        if (product != null && product.score != null) {
            var mGrade = 0
            if (Tao800Application.isUserLoggedIn()) {
                mGrade = PreferenceUtil.getInt("user_point_mall_activity_grade") - 1
                if (mGrade <= 0) {
                    mGrade = 0
                }
            }
            try {
                mGrade = if (mGrade > 5) 5 else mGrade
                // If values is null or shorter than mGrade + 1, the exception is swallowed, no
                // points line is added and curScore keeps its old value.
                val curScore = product.score!!.values!![mGrade]
                detailDeal.curScore = curScore
                val layout = discountLayer
                layout.addView(createDiscountText("购买最多送" + curScore + "积分"))

                if (discountLayout!!.childCount == 0) {
                    layout.addView(imageMore)
                }
                discountLayout!!.addView(layout)
            } catch (e: Exception) {
            }

        }
        // The dialog gets the sorted discount list, which does not include the points line. The
        // divider is shown only if the coupon row is already visible, so setCoupon has to run
        // before setDiscount for the divider to appear.
        if (discountLayout!!.childCount > 0) {
            visibility = View.VISIBLE
            discountLayerLayout!!.visibility = View.VISIBLE
            discountLayerLayout!!.setOnClickListener {
                PromotionDiscountDialog(context, list, product, detailDeal).show()
                DealStatistics.trackDiscountClick(detailDeal.dealId)
            }
            val line = findCachedView(ViewIds3.detail_promotion_discount_line) as View
            line.visibility = if (couponLayout!!.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    /**
     * Inflates the item layout into itself and sets the chip text in the fixed red. The width that
     * addPromotionItem uses comes from measuring this outer layout.
     */
    @SuppressLint("ViewConstructor")
    internal inner class PromotionItemTextView(context: Context, text: String, status: Int) : LinearLayout(context) {

        init {
            LayoutInflater.from(context).inflate(LayoutRes2.detail_promotion_item, this)
            val textView = findViewById<View>(ViewIds3.detail_promotion_item_textview) as TextView
            textView.text = text
            textView.setTextColor(Color.parseColor("#E60044"))
            textView.measure(0, 0)
        }
    }

    /**
     * Looks up each id with findViewById only until a view is found, then returns it from the map.
     * If no view has that id, the final !! throws.
     */
    fun findCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view!!
    }
}
