/*
 * Shows delivery time and description rows for a GraphDelivery, and hides the whole view when both
 * are absent. The layout is inflated inside setDelivery. Each row's container is revealed only
 * when its value is present.
 */
package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.zhe800.detail.bean.okhttp.graph.GraphDelivery
import unnamed.LayoutRes2
import unnamed.ViewIds3

class DetailDelivery @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
        LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Returns true only when every argument is null. Only null is checked, so an empty string
     * counts as present: ("", null) gives false.
     */
    fun isAllEmpty(vararg objects: Any): Boolean {
        for (`object` in objects) {
            if (`object` != null) return false
        }
        return true
    }

    fun setDelivery(delivery: GraphDelivery?) {
        // A null delivery, or one with both fields null, hides the view before anything is
        // inflated.
        if (delivery == null || isAllEmpty(delivery.deliveryTime, delivery.deliveryDesc)) {
            visibility = View.GONE
            return
        }
        View.inflate(context, LayoutRes2.detail_delivery, this)
        // Each row is handled on its own, so a delivery with only a description shows just that
        // row.
        if (!isAllEmpty(delivery.deliveryTime)) {
            findViewById<View>(ViewIds3.time_container).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds3.detail_delivery_time).text = delivery.deliveryTime
        }

        if (!isAllEmpty(delivery.deliveryDesc)) {
            findViewById<View>(ViewIds3.desc_container).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds3.detail_delivery_desc).text = delivery.deliveryDesc
        }
        visibility = View.VISIBLE
    }
}
