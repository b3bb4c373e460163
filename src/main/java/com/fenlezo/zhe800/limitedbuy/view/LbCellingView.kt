/*
 * A RelativeLayout that holds one centered two-line TextView showing a fixed two-part title, with
 * the first line larger than the second, and switches its text color and background between a
 * selected and an unselected look. The one- and two-argument constructors delegate to the
 * three-argument one, which runs initView, so content is set before setSelectedStyle can be
 * called. Each title getter builds a new SpannableString through tvSpannable, so color spans from
 * earlier calls never pile up on one string.
 */
package com.fenlezo.zhe800.limitedbuy.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenlezo.zhe800.R
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil

/**
 * @fileoverview 限时抢的 Tab 视图
 */

class LbCellingView : RelativeLayout {
    private lateinit var content: TextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * 获取被选中状态的文案样式
     */
    private val selectedStyledTitle: CharSequence
        get() {
            val ss = tvSpannable
            // The white color span runs from 0 to the full length, so it covers both lines and the
            // newline between them.
            ss.setSpan(ForegroundColorSpan(Color.parseColor("#ffffff")), 0, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return ss
        }

    /**
     * The text is 8 chars: indices 0 to 3 get 17dp, index 4 is the newline with no size span, and
     * indices 5 to 7 get 14dp.
     */
    private val tvSpannable: SpannableString
        get() {
            val text = "热销排行" + "\n" + "已开抢"
            val ss = SpannableString(text)

            val spanSize = AbsoluteSizeSpan(17, true)
            ss.setSpan(spanSize, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val span2 = AbsoluteSizeSpan(14, true)
            ss.setSpan(span2, 5, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return ss
        }

    /**
     * 获取被反选状态后的文案样式
     */
    private val unSelectedStyledTitle: CharSequence
        get() {
            val ss = tvSpannable
            ss.setSpan(ForegroundColorSpan(Color.parseColor("#bfbfbf")), 0, ss.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return ss
        }

    fun initView() {
        content = TextView(context)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        content.gravity = Gravity.CENTER
        // Converts 3dp of extra line spacing to pixels with integer math, e.g. 3 * 480 / 160 = 9px
        // at 480 dpi.
        content.setLineSpacing((3 * ScreenUtil.DENSITY_DPI / 160).toFloat(), 1.0f)
        content.setLines(2)
        // The 7dp bottom padding uses the same dpi conversion, e.g. 21px at 480 dpi.
        content.setPadding(0, 0, 0, 7 * ScreenUtil.DENSITY_DPI / 160)

        // Overrides the MATCH_PARENT width with a quarter of the screen width, while the height
        // stays MATCH_PARENT.
        params.width = ScreenUtil.getWidth() / 4
        content.isFocusable = true
        addView(content, params)
    }

    /**
     * Sets both the text and the background in one call, so the two always match the same state.
     */
    fun setSelectedStyle(select: Boolean) {

        if (select) {
            content.text = selectedStyledTitle
            setBackgroundResource(R.drawable.select_title_bg)
        } else {
            content.text = unSelectedStyledTitle
            setBackgroundResource(R.drawable.lb_bg_center_tab)
        }
    }
}
