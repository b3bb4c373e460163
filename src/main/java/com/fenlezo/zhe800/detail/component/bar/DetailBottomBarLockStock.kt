/*
 * Adds a notice to the bottom bar saying how many orders for this item are still unpaid. It stays
 * hidden until a positive count arrives.
 */
package com.fenlezo.zhe800.detail.component.bar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import unnamed.LayoutRes
import unnamed.ViewIds

class DetailBottomBarLockStock : DetailBaseLinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle)

    override fun initViews() {
        // Hidden from the start and inflated on demand, so a deal with no unpaid orders takes no
        // layout work.
        visibility = GONE
    }


    @SuppressLint("RtlHardcoded")
    fun showLockStockCount(count: Int) {
        // Hiding first means a later call with zero or a negative count clears a notice shown
        // earlier.
        visibility = View.GONE
        if (count <= 0) return

        // The content view is checked first so that repeated calls don't inflate the layout twice.
        if (findViewById<View>(ViewIds.detail_bottombar_lockstock_content) == null) {
            LayoutInflater.from(context).inflate(LayoutRes.detail_bottombarlockstock, this)
        }
        // Example: count 3 puts 3 into the message, and the bar is then made visible.
        findViewById<View>(ViewIds.detail_bottombar_lockstock_content).let {
            (it as TextView).text = "该商品有" + count + "个尚未付款的订单，您还有机会~"
        }
        visibility = View.VISIBLE

    }
}
