/*
 * Rebuilds this view on each bind as a 44dp horizontal bar holding a white-on-red label, a
 * coloured price line, a right-aligned participant count and an arrow. The count fills the width
 * left after the label and price, which pushes the arrow to the end. When the offer has a URL,
 * tapping anywhere on the bar opens it through SchemeHelper and records a click for dealId.
 * Otherwise the click listener is cleared and the bar is made non-clickable, so a listener from an
 * earlier bind does not linger.
 */
package com.fenlezo.zhe800.detail.component.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.detail.bean.okhttp.operation.OperationPintuan
import com.fenlezo.zhe800.framework.app.Application
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.CategoryUtil
import unnamed.ColorResources
import unnamed.ColorTheme
import unnamed.DealStatistics
import unnamed.DrawableResources2

@SuppressLint("SetTextI18n")
class DetailPinTuan @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attr, defStyleAttr) {

    fun bindPintuan(pintuan: OperationPintuan, dealId: String) {
        // Clears the children of a previous bind so repeated binds don't stack rows.
        if (childCount > 0) {
            removeAllViews()
        }
        val dip44 = ScreenUtil.dip2px(context, 44f)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip44)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Overrides any layout params from the parent layout with full width and a fixed 44dp
        // height.
        layoutParams = lp

        val hPadding = ScreenUtil.dip2px(context, 10f)
        setPadding(hPadding, 0, hPadding, 0)

        val tag = TextView(context)
        tag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        tag.setTextColor(Color.WHITE)
        tag.setPadding(ScreenUtil.dip2px(context, 2f), ScreenUtil.dip2px(context, 1f), ScreenUtil.dip2px(context, 2f), ScreenUtil.dip2px(context, 1f))
        tag.setBackgroundColor(Color.parseColor("#ff4645"))
        tag.text = "拼团价"

        val tvPrice = TextView(context)
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        tvPrice.setPadding(ScreenUtil.dip2px(context, 6f), 0, 0, 0)
        // Three spans are appended: the label in the theme primary colour, the price in detail_red
        // and the reduction in primary. For example, curPrice 19.9 and subsidyPrice 5 give
        // "优惠价¥19.9  立减5元".
        val priceText = SpannableStringBuilder("")
        val priceTag = SpannableString("优惠价")
        priceTag.setSpan(ForegroundColorSpan(ColorTheme.theme.primaryColor()), 0, priceTag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceText.append(priceTag)
        // curPrice!! throws if the offer has no current price.
        val priceValue = SpannableString("¥" + pintuan.curPrice!!)
        priceValue.setSpan(ForegroundColorSpan(Application.getInstance().resources.getColor(ColorResources.detail_red)), 0, priceValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceText.append(priceValue)
        val priceReduce = SpannableString("  立减" + pintuan.subsidyPrice + "元")
        priceReduce.setSpan(ForegroundColorSpan(ColorTheme.theme.primaryColor()), 0, priceReduce.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        priceText.append(priceReduce)
        tvPrice.text = priceText

        val peopleCount = TextView(context)
        val lpPeople = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Weight 1 gives the count the space left over, and END gravity pushes its text against
        // the arrow.
        lpPeople.weight = 1f
        peopleCount.layoutParams = lpPeople
        peopleCount.gravity = Gravity.END
        peopleCount.setTextColor(ColorTheme.theme.primaryColor())
        peopleCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        peopleCount.setPadding(0, 0, ScreenUtil.dip2px(context, 6f), 0)
        peopleCount.text = "${pintuan.personNum}人拼团"

        val nextArrow = ImageView(context)
        nextArrow.setImageResource(DrawableResources2.detail_icon_arrow)

        addView(tag)
        addView(tvPrice)
        addView(peopleCount)
        addView(nextArrow)

        // A tap starts the scheme first, then records the pintuan click statistic.
        if (!CategoryUtil.isEmpty(pintuan.url)) {
            setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    SchemeHelper.startFromAllScheme(context, pintuan.url)
                    DealStatistics.trackPintuanClick(dealId)
                }
            })
        } else {
            // setOnClickListener makes the view clickable even when passed null, so isClickable
            // has to be set to false afterwards.
            setOnClickListener(null)
            isClickable = false
        }
    }
}
