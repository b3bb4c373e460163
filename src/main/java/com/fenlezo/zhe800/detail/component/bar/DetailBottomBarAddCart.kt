/*
 * Adds a cart icon to the detail bottom bar. A tap on the icon opens the cart through a fixed
 * scheme URL and records a statistic tagged with the id from setDealId.
 */
package com.fenlezo.zhe800.detail.component.bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import unnamed.DealStatistics
import unnamed.LayoutRes

/**
 * 购物车图标
 */
class DetailBottomBarAddCart : DetailBaseLinearLayout {

    /**
     * Stays empty until setDealId is called, and the statistic sends whatever value is held at tap
     * time.
     */
    private var dealId: String = ""

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun initViews() {
        View.inflate(context, LayoutRes.detail_bottombar_addcart, this)
        setOnClickListener {
            SchemeHelper.startFromAllScheme(context, "shopapp://m.shop.example/mid/cart/home")
            DealStatistics.trackShopCartBalance(dealId)
        }
    }

    fun setDealId(s: String) {
        dealId = s
    }
}
