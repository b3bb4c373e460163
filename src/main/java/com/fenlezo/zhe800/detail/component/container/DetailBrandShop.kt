/*
 * A detail-page block that shows a brand or shop: a title row with icon and entry link, a discount
 * line, three rating rows, a bottom shop row and a horizontal strip of product cards that ends in
 * a "more" card. initViews hides the block, and setBrandShopTitle or a non-null setShopBase makes
 * it visible. setBrandProducts and setShopProducts rebuild the strip, record every product card in
 * items, and then call trackVisibleItems. That method registers one scroll listener, which reports
 * each card the first time it scrolls into view. The listener is kept in scrollListener, so
 * attaching and detaching the view can add or remove it.
 */
package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.okhttp.brand.BrandProducts
import com.fenlezo.zhe800.detail.bean.okhttp.shop.ShopBase
import com.fenlezo.zhe800.detail.bean.okhttp.shop.ShopProducts
import com.fenlezo.zhe800.detail.customview.DetailBrandShopItem
import com.fenlezo.zhe800.detail.image.DetailImageView

import unnamed.ClickHelper
import unnamed.ColorTheme
import unnamed.DealStatistics
import unnamed.DrawableHelper
import unnamed.R
import unnamed.TextHelper

class DetailBrandShop : DetailBaseLinearLayout {

    /**
     * One entry per product card, in display order, not counting the trailing "more" card; both
     * product setters clear and refill it, and the scroll listener reads it.
     */
    private val items: ArrayList<RecommendItem> = ArrayList()

    /**
     * The scroll listener currently registered; keeping it lets trackVisibleItems drop the
     * previous one before adding a new one, so repeated product setters do not stack listeners.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Inflates the layout into this view and hides both the rating layer and the whole block, so
     * nothing shows until a setter reveals it.
     */
    override fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.detail_brandshop, this)

        val layer = findViewById<LinearLayout>(R.id.detail_brandshop_shop_layer)
        layer.visibility = GONE
        visibility = GONE
    }


    /**
     * Shows the whole block and the title row; a null title leaves the text empty but still
     * reveals the row.
     */
    fun setBrandShopTitle(title: String?) {
        findViewById<TextView>(R.id.detail_brandshop_title).text = title
        visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.detail_brandshop_title_layer).visibility = View.VISIBLE
    }

    /**
     * The title row and the enter text open the same scheme, but they record different statistics:
     * a tap on the row counts as a second click and a tap on the enter text as a first click.
     */
    fun setBrandShopEnter(schemeUrl: String?, enter_text: String? , dealId : String, sK : String,
                          moduleName: String , moduleItemIndex : String, moduleId : String) {
        findViewById<TextView>(R.id.detail_brandshop_enter).text = enter_text
        findViewById<LinearLayout>(R.id.detail_brandshop_title_layer).setOnClickListener {
            SchemeHelper.startFromAllScheme(context, schemeUrl)
            DealStatistics.trackModuleSecondClick(dealId, sK, moduleName, moduleItemIndex, moduleId)
        }
        findViewById<TextView>(R.id.detail_brandshop_enter).setOnClickListener {
            SchemeHelper.startFromAllScheme(context, schemeUrl)
            DealStatistics.trackModuleFirstClick(dealId, sK, moduleName, moduleItemIndex, moduleId)
        }

    }

    /**
     * The caller must pass a non-null resource id; a null value throws at the !! operator.
     */
    fun setBrandShopICON(icon: Int?) {
        findViewById<DetailImageView>(R.id.detail_brandshop_title_icon).setImageRes(icon!!)
    }

    fun setBrandShopICONBg() {
        findViewById<RelativeLayout>(R.id.detail_brandshop_title_icon_layer).setBackgroundDrawable(context.resources.getDrawable(R.drawable.detail_brand_session_icon))
    }

    /**
     * Loads the icon from a string source instead of a resource; this string must also be
     * non-null.
     */
    fun setBrandShopICON(icon: String?) {
        findViewById<DetailImageView>(R.id.detail_brandshop_title_icon).loadImage(icon!!)
    }

    /**
     * disc3 comes first and disc2 is added after " | ": with disc3="A" and disc2="B" the text is
     * "A | B", with only "A" it is "A", and with only "B" it is "B".
     */
    fun setBrandShopDiscount(disc1: String?, disc2: String?, disc3: String?) {
        var allTex: String = ""
        if (TextHelper.hasText(disc3)) {
            allTex = allTex + disc3
            if (TextHelper.hasText(disc2)) {
                allTex += " | "
                allTex += disc2
            }
        } else {
            if (TextHelper.hasText(disc2)) {
                allTex += disc2
            }
        }

        // When neither part has text, the whole discount layer is hidden instead of showing an
        // empty line.
        if (TextHelper.hasText(allTex)) {
            findViewById<TextView>(R.id.detail_brandshop_discount_content).text = allTex
            findViewById<TextView>(R.id.detail_brandshop_discount_content).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.detail_brandshop_discount_layer).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.detail_brandshop_discount_layer).visibility = View.GONE
        }

    }


    //设置ShopBase数据，如果数据是空的，则Gone那块布局
    fun setShopBase(shop: ShopBase?, dealId: String, sK: String ,
              moduleName: String , moduleItemIndex : String, moduleId : String) {
        // A null shop hides only the bottom row; the block's own visibility is left as it was.
        // Tapping the row opens shop.url and records a first click.
        if (shop != null) {
            visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.detail_brandshop_bottom).visibility = View.VISIBLE
            findViewById<TextView>(R.id.detail_brandshop_bottom_title).text = shop.name
            findViewById<DetailImageView>(R.id.detail_brandshop_bottom_icon).setImageRes(R.drawable.detail_shop_icon)
            findViewById<RelativeLayout>(R.id.detail_brandshop_bottom).setOnClickListener {
                SchemeHelper.startFromAllScheme(context, shop.url)
                DealStatistics.trackModuleFirstClick(dealId, sK, moduleName, moduleItemIndex, moduleId)
            }
        } else {
            findViewById<RelativeLayout>(R.id.detail_brandshop_bottom).visibility = View.GONE
        }

    }

    /**
     * Each setDsr call fills one score and reveals the rating layer that initViews hid, so any
     * single call is enough to show the layer.
     */
    fun setDsr0(dsr: String?) {
        findViewById<TextView>(R.id.detail_brandshop_dsr0).text = dsr
        findViewById<LinearLayout>(R.id.detail_brandshop_shop_layer).visibility = View.VISIBLE
    }

    fun setDsr1(dsr: String?) {
        findViewById<TextView>(R.id.detail_brandshop_dsr1).text = dsr
        findViewById<LinearLayout>(R.id.detail_brandshop_shop_layer).visibility = View.VISIBLE
    }

    fun setDsr2(dsr: String?) {
        findViewById<TextView>(R.id.detail_brandshop_dsr2).text = dsr
        findViewById<LinearLayout>(R.id.detail_brandshop_shop_layer).visibility = View.VISIBLE
    }


    /**
     * Each setRatingType call styles the badge for the matching score row through
     * applyRatingStyle.
     */
    fun setRatingType0(rating: Int?) {
        val rating_view = findViewById<TextView>(R.id.detail_brandshop_rating0)
        applyRatingStyle(rating, rating_view)

    }

    fun setRatingType1(rating: Int?) {
        val rating_view = findViewById<TextView>(R.id.detail_brandshop_rating1)
        applyRatingStyle(rating, rating_view)
    }

    fun setRatingType2(rating: Int?) {
        val rating_view = findViewById<TextView>(R.id.detail_brandshop_rating2)
        applyRatingStyle(rating, rating_view)
    }


    /**
     * 设置品牌的商品列表
     */
    fun setBrandProducts(products: List<BrandProducts>, staticKey: String, schemeUrl: String?,
                         dealId: String, sK: String , moduleName: String , moduleItemIndex : String, moduleId : String) {

        // Old cards are removed before the rebuild; clearing items right after keeps the list in
        // step with the new cards.
        if (findViewById<LinearLayout>(R.id.detail_comment_recommend_container).childCount > 0) {
            findViewById<LinearLayout>(R.id.detail_comment_recommend_container).removeAllViews()
        }
        items.clear()
        for (brandProduct in products.indices) {
            // The loop index is passed as the position, which the card's click statistics turn
            // into a 1-based number.
            val item = createBrandItem(products[brandProduct], staticKey, brandProduct)
            findViewById<LinearLayout>(R.id.detail_comment_recommend_container).addView(item)
            items.add(RecommendItem(item, products[brandProduct], false))
        }

        // The "more" card is added only when at least one product card exists, so an empty list
        // leaves the strip empty. It is never added to items, so scroll tracking never reports it.
        if (findViewById<LinearLayout>(R.id.detail_comment_recommend_container).childCount > 0) {
            val item = DetailBrandShopItem(context)
            item.setImg(R.drawable.detail_shopbrand_recommend_more)
            item.setOnClickListener {
                SchemeHelper.startFromAllScheme(context, schemeUrl)
                DealStatistics.trackModuleThirdClick(dealId, sK, moduleName, moduleItemIndex, moduleId)
            }
            findViewById<LinearLayout>(R.id.detail_comment_recommend_container).addView(item)
        }
        // Replaces any earlier scroll listener, so viewing is tracked only for the cards just
        // built.
        trackVisibleItems(staticKey)
    }


    /**
     * 监听横向滑动变化，更新数据
     */
    private fun trackVisibleItems(sD: String) {
        // Scratch rectangle; getLocalVisibleRect overwrites it for every card inside the listener.
        val location = Rect()
        findViewById<HorizontalScrollView>(R.id.detail_comment_recommend_scroll).isHorizontalScrollBarEnabled = false
        findViewById<HorizontalScrollView>(R.id.detail_comment_recommend_scroll).isHorizontalFadingEdgeEnabled = false
        findViewById<HorizontalScrollView>(R.id.detail_comment_recommend_scroll).getHitRect(location)
        // Called once here without using its result; the listener below skips any scroll event for
        // which this call returns true.
        ClickHelper.isFastClick()

        // On each scroll change, every card with any visible part that is not yet tagged is tagged
        // and reported once as viewed, with sD. A rebuild creates new entries with isTagged false,
        // so cards can be reported again after each product setter.
        val listener = object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                if (items.size > 0) {
                    if (!ClickHelper.isFastClick()) {
                        var item_item: RecommendItem
                        for (i in 0..items.size - 1) {
                            item_item = items[i]
                            if (item_item.item_view!!.getLocalVisibleRect(location)) {
                                if (!item_item.isTagged) {
                                    item_item.isTagged = true
                                    // item_data is typed Any, so the product kind is checked
                                    // before its dealId is read; data of any other type is tagged
                                    // but not reported.
                                    if (item_item.item_data is BrandProducts) {
                                        val item_data = item_item.item_data as BrandProducts
                                        DealStatistics.trackDealListView("${item_data.dealId}", sD)
                                    } else if (item_item.item_data is ShopProducts) {
                                        val item_data = item_item.item_data as ShopProducts
                                        DealStatistics.trackDealListView("${item_data.dealId}", sD)
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        val observer = findViewById<HorizontalScrollView>(R.id.detail_comment_recommend_scroll).viewTreeObserver
        // Removing the previous listener before adding the new one keeps exactly one registration
        // from this component.
        scrollListener?.let { observer.removeOnScrollChangedListener(it) }
        scrollListener = listener
        observer.addOnScrollChangedListener(listener)
    }

    /**
     * Removing the listener before re-adding it on attach stops it from being registered twice if
     * it is still present.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scrollListener?.let {
            val observer = viewTreeObserver
            observer.removeOnScrollChangedListener(it)
            observer.addOnScrollChangedListener(it)
        }
    }

    /**
     * Removes the listener before detaching so it does not keep firing for a view that is off
     * screen.
     */
    override fun onDetachedFromWindow() {
        scrollListener?.let { viewTreeObserver.removeOnScrollChangedListener(it) }
        super.onDetachedFromWindow()
    }


    /**
     * 设置店铺商品列表
     */
    fun setShopProducts(products: List<ShopProducts>, staticKey: String, schemeUrl: String?,
                        dealId: String, sK: String , moduleName: String , moduleItemIndex : String, moduleId : String) {
        // Works the same as setBrandProducts, but builds the cards with createShopItem from shop
        // products.
        if (findViewById<LinearLayout>(R.id.detail_comment_recommend_container).childCount > 0) {
            findViewById<LinearLayout>(R.id.detail_comment_recommend_container).removeAllViews()
        }

        items.clear()
        for (recommend_product in products.indices) {
            val item = createShopItem(products[recommend_product], staticKey, recommend_product)
            findViewById<LinearLayout>(R.id.detail_comment_recommend_container).addView(item)
            items.add(RecommendItem(item, products[recommend_product], false))
        }
        //添加最后更多按钮
        if (findViewById<LinearLayout>(R.id.detail_comment_recommend_container).childCount > 0) {
            val item = DetailBrandShopItem(context)
            item.setImg(R.drawable.detail_shopbrand_recommend_more)
            item.setOnClickListener {
                SchemeHelper.startFromAllScheme(context, schemeUrl)
                DealStatistics.trackModuleThirdClick(dealId, sK, moduleName, moduleItemIndex, moduleId)
            }
            findViewById<LinearLayout>(R.id.detail_comment_recommend_container).addView(item)
        }
        trackVisibleItems(staticKey)
    }


    /**
     * Builds one card; image, priceV2 and listPrice must be non-null, and both prices are shown
     * with a "¥" prefix. A goodsType of 5 opens the pina detail scheme with zid and deal_id; any
     * other value opens zdetail with dealid, goods_type and source_type. The click is recorded at
     * position + 1, so the third card reports "3".
     */
    private fun createBrandItem(product: BrandProducts, sD: String, position: Int): DetailBrandShopItem {

        val item = DetailBrandShopItem(context)
        item.setImg(product.image!!)
        item.setPrice("¥" + product.priceV2!!)
        item.setmOrgprice("¥" + product.listPrice!!)
        item.setOnClickListener {
            if (product.goodsType == 5) {
                SchemeHelper.startFromAllScheme(context, "shopapp://m.shop.example/mid/pina/detail?zid=" + product.zid + "&deal_id=" + product.dealId)
            } else {
                SchemeHelper.startFromAllScheme(context, "shopapp://m.shop.example/mid/zdetail?zid=" + product.zid
                        + "&dealid=" + product.dealId
                        + "&goods_type=" + product.goodsType
                        + "&source_type=" + product.sourceType)
            }
            DealStatistics.trackDealListClick("${product.dealId}", product.sourceType, (position + 1).toString())
        }
        return item
    }


    /**
     * Same card construction and click routing as createBrandItem, applied to a shop product.
     */
    private fun createShopItem(product: ShopProducts, sD: String, position: Int): DetailBrandShopItem {
        val item = DetailBrandShopItem(context)
        item.setImg(product.image!!)
        item.setPrice("¥" + product.priceV2!!)
        item.setmOrgprice("¥" + product.listPrice!!)
        item.setOnClickListener {
            if (product.goodsType == 5) {
                SchemeHelper.startFromAllScheme(context, "shopapp://m.shop.example/mid/pina/detail?zid=" + product.zid + "&deal_id=" + product.dealId)
            } else {
                SchemeHelper.startFromAllScheme(context, "shopapp://m.shop.example/mid/zdetail?zid=" + product.zid
                        + "&dealid=" + product.dealId
                        + "&goods_type=" + product.goodsType
                        + "&source_type=" + product.sourceType)
            }
            DealStatistics.trackDealListClick("${product.dealId}", product.sourceType, (position + 1).toString())
        }
        return item
    }

    /**
     * 内部类，用于监听滑动变化
     */
    inner class RecommendItem(v: View, d: Any, var isTagged: Boolean) {
        val item_view: View? = v
        val item_data: Any = d
    }


    /**
     * Level 1 shows "高", 0 shows "中" and -1 shows "低", each with its ColorTheme color used for
     * both the text and the round background. Null or any other level hides the badge.
     */
    private fun applyRatingStyle(rating_level: Int?, rating_view: TextView) {

        if (rating_level != null) {
            when (rating_level) {
                1 -> {
                    rating_view.text = "高"
                    rating_view.setTextColor(ColorTheme.highColor())
                    rating_view.background = DrawableHelper.createRoundDrawable(Color.WHITE, ColorTheme.highColor(), 4)
                    rating_view.visibility = View.VISIBLE
                }
                0 -> {
                    rating_view.text = "中"
                    rating_view.visibility = View.VISIBLE
                    rating_view.setTextColor(ColorTheme.midColor())
                    rating_view.background = DrawableHelper.createRoundDrawable(Color.WHITE, ColorTheme.midColor(), 4)
                }
                -1 -> {
                    rating_view.text = "低"
                    rating_view.setTextColor(ColorTheme.lowColor())
                    rating_view.background = DrawableHelper.createRoundDrawable(Color.WHITE, ColorTheme.lowColor(), 4)
                    rating_view.visibility = View.VISIBLE
                }
                else -> {
                    rating_view.visibility = View.GONE
                }
            }
        } else {
            rating_view.visibility = View.GONE
        }
    }


}
