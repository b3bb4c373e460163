/*
 * Builds one row of the other-order tip by inflating order_item_other_order_tip into itself in the
 * three-argument constructor. The one- and two-argument constructors delegate to that constructor,
 * so every way of creating the view inflates the layout exactly once.
 */
package com.fenlezo.zhe800.order.otherordertip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.fenlezo.zhe800.R

class OtherOrderTipItemView : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.order_item_other_order_tip, this)

        val ivOrderIcon = findViewById<SimpleDraweeView>(R.id.iv_order_icon)
        val tvOrderTitle = findViewById<TextView>(R.id.tv_order_title)
    }

}
