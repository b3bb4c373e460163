/*
 * Shows product attributes as name/value rows in a two-column table: at most six rows at first,
 * plus a toggle that shows all of them. showProfiles stores the list in mProfiles and draws the
 * first six rows. toggleExpanded redraws every row from mProfiles and points the same toggle back
 * at showProfiles, so the two methods alternate on each tap. Every row is followed by a 0.5dp
 * white line. The view stays hidden until showProfiles is given a non-empty list.
 */
package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.okhttp.product.ProductProfiles
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.DrawableResources2
import unnamed.LayoutRes2
import unnamed.ViewIds3

class DetailProfiles : DetailBaseLinearLayout {
    /**
     * Last list passed to showProfiles; toggleExpanded redraws from it.
     */
    var mProfiles: ArrayList<ProductProfiles.ProfilesBean>? = null
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.detail_profiles, this)
        // The view and its toggle both start hidden.
        findViewById<TextView>(ViewIds3.detail_profiles_more).visibility = View.GONE
        visibility = View.GONE
    }

    /**
     * Each row has a fixed-width title cell and a value cell that takes the remaining width; index
     * sets the value cell's stripe colour.
     */
    fun createItemRow(profile: ProductProfiles.ProfilesBean, index: Int): LinearLayout {
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER_VERTICAL
        lp.weight = 1f
        val row = LinearLayout(context)
        row.layoutParams = lp
        row.orientation = LinearLayout.HORIZONTAL
        // String templates show a null name or value as the text "null".
        row.addView(createCell("${profile.name}", true, index))
        row.addView(createCell("${profile.value}", false, index))
        return row
    }

    private fun line(): View {
        val view = View(context)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(context, 0.5f))
        view.layoutParams = lp
        // White lines separate rows visually only where a neighbouring cell is tinted.
        view.setBackgroundColor(Color.WHITE)
        return view
    }

    fun createCell(text: String, isTitle: Boolean, index: Int): TextView {
        val itemText = TextView(context)
        var lp: LinearLayout.LayoutParams? = null
        // Title cells are 95dp wide and grey.
        if (isTitle) {
            lp = LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 95f),
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            itemText.setBackgroundColor(Color.parseColor("#f6f6f6"))
        } else {
            lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.weight = 1f
            // Value cells alternate: even indexes (0, 2, 4) get #fbfbfb and odd indexes get white.
            if (index % 2 == 0) {
                itemText.setBackgroundColor(Color.parseColor("#fbfbfb"))
            } else {
                itemText.setBackgroundColor(Color.WHITE)
            }
        }
        itemText.setTextColor(Color.parseColor("#666666"))
        itemText.maxLines = 1
        // Long text stays on one line and is cut with an ellipsis at the end.
        itemText.isSingleLine = true
        itemText.ellipsize = TextUtils.TruncateAt.END
        itemText.setLayoutParams(lp)
        // This setter takes scaled pixels, so the text is 11sp.
        itemText.textSize = 11f
        itemText.text = text
        itemText.setPadding(ScreenUtil.dip2px(context, 16f), ScreenUtil.dip2px(context, 6f),
                ScreenUtil.dip2px(context, 10f), ScreenUtil.dip2px(context, 6f))

        return itemText
    }

    fun showProfiles(profiles: ArrayList<ProductProfiles.ProfilesBean>) {
        // An empty list returns early and leaves the previous rows, mProfiles and visibility
        // unchanged.
        if (profiles.isEmpty()) {
            return
        }
        mProfiles = profiles
        findViewById<LinearLayout>(ViewIds3.detail_profiles_itemlayer).removeAllViews()
        val size = profiles.size
        // Draws min(size, 6) rows: size 4 gives rows 0..3, size 10 gives rows 0..5.
        for (i in 0..Math.min(size, 6) - 1) {
            findViewById<LinearLayout>(ViewIds3.detail_profiles_itemlayer).addView(createItemRow(profiles.get(i), i))
            findViewById<LinearLayout>(ViewIds3.detail_profiles_itemlayer).addView(line())
        }

        // The toggle appears only when some rows are hidden, and is wired to expand.
        if (profiles.size > 6) {
            findViewById<TextView>(ViewIds3.detail_profiles_more).text = "展示更多"
            findViewById<TextView>(ViewIds3.detail_profiles_more).setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableResources2.detail_profiles_more_up, 0)
            findViewById<TextView>(ViewIds3.detail_profiles_more).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds3.detail_profiles_more).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toggleExpanded()
                }
            })
        } else {
            findViewById<TextView>(ViewIds3.detail_profiles_more).visibility = View.GONE
        }

        visibility = View.VISIBLE
    }

    /**
     * Does nothing until showProfiles has stored a non-empty list.
     */
    fun toggleExpanded() {
        if (mProfiles == null || mProfiles!!.isEmpty()) {
            return
        }
        findViewById<LinearLayout>(ViewIds3.detail_profiles_itemlayer).removeAllViews()
        val size = mProfiles!!.size
        // Draws every stored row, including those past the first six.
        for (i in 0..size - 1) {
            findViewById<LinearLayout>(ViewIds3.detail_profiles_itemlayer).addView(createItemRow(mProfiles!!.get(i), i))
            findViewById<LinearLayout>(ViewIds3.detail_profiles_itemlayer).addView(line())
        }
        findViewById<TextView>(ViewIds3.detail_profiles_more).text = "收起"
        findViewById<TextView>(ViewIds3.detail_profiles_more).setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableResources2.detail_profiles_more_down, 0)
        findViewById<TextView>(ViewIds3.detail_profiles_more).visibility = View.VISIBLE
        // The toggle now collapses: showProfiles redraws six rows and rewires the toggle to
        // expand.
        findViewById<TextView>(ViewIds3.detail_profiles_more).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showProfiles(mProfiles!!)
            }
        })
        visibility = View.VISIBLE
    }
}
