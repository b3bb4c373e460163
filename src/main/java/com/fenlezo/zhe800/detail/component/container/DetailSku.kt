/*
 * Drives a detail-page block with three tappable rows: a description with sku text, a size row and
 * a product parameters row, separated by dividers. Callers supply text and click listeners, and a
 * tap on the parameters row opens a dialog listing the given profiles and records a statistics
 * event. Each row's visibility setter calls updateLineVisibility, which recomputes all three
 * dividers from the current row states. That keeps the dividers in line with whichever rows are
 * showing, whatever order the setters are called in.
 */
package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.okhttp.product.ProductProfiles

import unnamed.ViewIds3
import unnamed.LayoutRes2
import unnamed.DealStatistics
import unnamed.ProfilesDialog

class DetailSku : DetailBaseLinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * No rows or dividers are hidden here. Dividers keep their layout state until a visibility
     * setter runs updateLineVisibility.
     */
    override fun initViews() {
        context.run {
            LayoutInflater.from(this).inflate(LayoutRes2.detail_sku, this@DetailSku)
        }
    }

    fun setSkuDesc(skuDesc: String) {
        (findViewById(ViewIds3.detail_sku_desc) as TextView).setText(skuDesc)
    }

    fun setSkuSizeClickListener(listener: View.OnClickListener) {
        (findViewById(ViewIds3.detail_sku_profiles_size) as LinearLayout).setOnClickListener(listener)
    }

    fun setSkuClickListener(listener: View.OnClickListener) {
        (findViewById(ViewIds3.detail_sku_sku) as LinearLayout).setOnClickListener(listener)
    }

    fun setSkuSizeVisible(visible: Int) {
        (findViewById(ViewIds3.detail_sku_profiles_size) as LinearLayout).visibility = visible
        updateLineVisibility()
    }

    fun setSkuVisible(visible: Int) {
        (findViewById(ViewIds3.detail_sku_sku) as LinearLayout).visibility = visible
        updateLineVisibility()
    }

    /**
     * The click handler keeps the given profiles list and dealId. Each tap opens a dialog over
     * that list and sends one tracking event for the deal.
     */
    fun setProfilesBeans(profiles: ArrayList<ProductProfiles.ProfilesBean>, dealId: String) {
        (findViewById(ViewIds3.detail_sku_profiles) as LinearLayout).setOnClickListener(
                View.OnClickListener {
                    ProfilesDialog(context, profiles).show()
                    DealStatistics.trackParameterClick(dealId)
                }
        )
    }

    fun setProfilesVisible(visible: Int) {
        (findViewById(ViewIds3.detail_sku_profiles) as LinearLayout).visibility = visible
        updateLineVisibility()
    }

    // Shows each divider only when the sections around it are visible
    fun updateLineVisibility() {
        (findViewById<View>(ViewIds3.detail_sku_line)).visibility = View.GONE
        (findViewById<View>(ViewIds3.detail_sku_profiles_line_size)).visibility = View.GONE
        (findViewById<View>(ViewIds3.detail_sku_profiles_line)).visibility = View.GONE
        // The top divider shows when any of the three rows is visible. Both branches set it, so
        // only all rows being hidden leaves it gone.
        if ((findViewById(ViewIds3.detail_sku_sku) as LinearLayout).visibility == View.VISIBLE
                || (findViewById(ViewIds3.detail_sku_profiles_size) as LinearLayout).visibility == View.VISIBLE) {
            findViewById<View>(ViewIds3.detail_sku_line).visibility = View.VISIBLE
        } else if ((findViewById(ViewIds3.detail_sku_profiles) as LinearLayout).visibility == View.VISIBLE) {
            findViewById<View>(ViewIds3.detail_sku_line).visibility = View.VISIBLE
        }
        // The divider between the sku and size rows needs both of them showing. For example, if
        // the sku row is visible and the size row is gone, it stays hidden.
        if ((findViewById(ViewIds3.detail_sku_sku) as LinearLayout).visibility == View.VISIBLE
                && (findViewById(ViewIds3.detail_sku_profiles_size) as LinearLayout).visibility == View.VISIBLE) {
            findViewById<View>(ViewIds3.detail_sku_profiles_line_size).visibility = View.VISIBLE
        }
        // The divider above the parameters row shows only when that row and at least one row
        // before it are visible. For example, sku visible, size gone and parameters visible gives
        // the top and parameters dividers but not the size divider.
        if ((findViewById(ViewIds3.detail_sku_sku) as LinearLayout).visibility == View.VISIBLE
                || (findViewById(ViewIds3.detail_sku_profiles_size) as LinearLayout).visibility == View.VISIBLE) {
            if ((findViewById(ViewIds3.detail_sku_profiles) as LinearLayout).visibility == View.VISIBLE) {
                findViewById<View>(ViewIds3.detail_sku_profiles_line).visibility = View.VISIBLE
            }
        }
    }
}
