/*
 * A horizontal LinearLayout wrapping one centred, single-line TextView that shows a comment tag as
 * a chip. The constructor applies the given layout params and builds tagTextView, so the view is
 * ready for setContentText and setSelected as soon as it is created. Selection swaps the chip
 * between white text on a red background and black text on a gray one.
 */
package com.fenlezo.zhe800.detail.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenlezo.zhe800.detail.bean.okhttp.comment.CommentStatistics
import com.fenlezo.zhe800.detail.customview.DetailFlowLayout
import unnamed.ColorRes
import unnamed.DetailResIds
import unnamed.DisplayUtil
import unnamed.ThemeColors

@SuppressLint("ViewConstructor")
class DetailCommentTagView(context: Context, params: Any) : LinearLayout(context) {
    lateinit var tagTextView: TextView

    init {
        applyLayoutParams(params)
    }

    /**
     * Only flow, linear and relative params are applied; any other object is ignored and the view
     * keeps its default params. Flow and linear params are centred first, while relative params
     * are used unchanged.
     */
    fun applyLayoutParams(o: Any) {
        if (o is DetailFlowLayout.LayoutParams) {
            o.gravity = Gravity.CENTER
            layoutParams = o
        } else if (o is LinearLayout.LayoutParams) {
            o.gravity = Gravity.CENTER
            layoutParams = o
        } else if (o is RelativeLayout.LayoutParams) {
            layoutParams = o
        }
        // dp is the pixel size of one density-independent pixel, and the paddings below are
        // multiples of it. If dip2px returns 3, the outer left padding is 15px and the chip's
        // inner left padding is 24px.
        val dp = DisplayUtil.dip2px(context, 1f)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setPadding(5 * dp, 4 * dp, 5 * dp, 5 * dp)

        tagTextView = TextView(context)
        tagTextView.gravity = Gravity.CENTER
        tagTextView.setBackgroundResource(DetailResIds.detail_commenttagbg_gray)
        tagTextView.setPadding(8 * dp, 3 * dp, 8 * dp, 3 * dp)
        tagTextView.setSingleLine(true)
        tagTextView.setTextColor(ThemeColors.instance.textColor())
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        addView(tagTextView)
    }

    /**
     * The count is appended only when it is at least 1. A tag named "Fit" with count 12 shows
     * "Fit(12)"; with count 0 it shows just "Fit".
     */
    fun setContentText(tag: CommentStatistics.CommmentTags) {
        val text = if (tag.count >= 1) {
            "${tag.tagName}(${tag.count})"
        } else tag.tagName
        tagTextView.text = text
    }

    /**
     * Only restyles the text view, and super is not called. Selected gives white text on the red
     * background; unselected gives black text on the gray one.
     */
    override fun setSelected(isSelected: Boolean) {
        tagTextView.setTextColor(context.resources.getColor(if (isSelected) ColorRes.white else ColorRes.black))
        tagTextView.background = context.resources.getDrawable(if (isSelected)
            DetailResIds.detail_commenttagbg_red
        else
            DetailResIds.detail_commenttagbg_gray)
    }
}
