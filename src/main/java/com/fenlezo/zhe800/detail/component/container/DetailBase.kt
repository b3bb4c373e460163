/*
 * Fills a detail header layout with prices, benefit tags, title, subtitle, badge and status texts,
 * each setter writing to one child of the layout inflated in initViews. Every lookup goes through
 * findCachedView and is cast to a non-null view type, so calling a setter before inflation throws.
 * Most text setters hide their view when given no text. The hidePrice/showPrice and
 * hideDiscountPrice/showDiscountPrice pairs toggle rows without touching their text. setTitle and
 * setJingXuanTitle both write the title view, so the one that runs last decides its text, and
 * setTitle after setJingXuanTitle drops the transparent badge prefix.
 */
package com.fenlezo.zhe800.detail.component.container

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.okhttp.benefit.Benefit
import com.fenlezo.zhe800.detail.bean.okhttp.product.ProductBestQuality
import com.fenlezo.zhe800.detail.customview.DetailFlowLayout
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.CategoryUtil
import unnamed.ColorParser
import unnamed.ColorRes
import unnamed.LayoutRes
import unnamed.ListUtil
import unnamed.PriceFormatter
import unnamed.TextCopyHelper
import unnamed.ViewIds
import unnamed.ViewUtils

class DetailBase:DetailBaseLinearLayout {
    /**
     * Lazily created map from view id to the view found for it; only findCachedView fills it.
     */
    private var viewCache: HashMap<Int, View?>?=null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes.detail_base, this)
    }

    /**
     * Creates the map on first use, then returns the stored view, or falls back to findViewById
     * and stores that. A null result is stored too, but it reads back as a miss, so the search
     * repeats on the next call.
     */
    private fun findCachedView(viewid: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![viewid]
        if (view == null) {
            view = findViewById<View>(viewid)
            viewCache!![viewid] = view
        }
        return view
    }

    /**
     * 创建带边框的背景
     * @param colorSolid   边框内充满的颜色值
     * @param colorBorder    边框的的颜色值
     * @param radius 圆角半径
     */
    fun createBorderDrawable(colorSolid: String, colorBorder: String, radius: Int): GradientDrawable? {
        val drawableBg = GradientDrawable()
        // If parsing fails the -1 stays, which as an ARGB int is opaque white; the same fallback
        // applies to the border colour.
        var colorBg = -1
        var colorFrame = -1
        try {
            colorBg = ColorParser.parseColor(colorSolid)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            colorFrame = ColorParser.parseColor(colorBorder)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            drawableBg.shape = GradientDrawable.RECTANGLE //设置形状为矩形
            drawableBg.setColor(colorBg)
            // Stroke width and corner radius are passed as raw pixels, not converted from dp.
            drawableBg.setStroke(2, colorFrame)
            drawableBg.cornerRadius = radius.toFloat()
            return drawableBg
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when configuring the drawable throws.
        return null
    }

    /**
     * Hides the current price and the original-price row; showPrice makes both visible again.
     */
    fun hidePrice() {
        val priceTextView = findCachedView(ViewIds.detail_price) as TextView
        priceTextView.visibility = View.GONE
        val orgPriceView = findCachedView(ViewIds.detail_orgprice_sold_ll) as LinearLayout
        orgPriceView.visibility = View.GONE
    }

    fun hideDiscountPrice() {
        val discountPriceStr = findCachedView(ViewIds.detail_base_discountPriceStr) as TextView
        discountPriceStr.visibility = View.GONE
    }

    fun showPrice() {
        if ((findCachedView(ViewIds.detail_price) as TextView).visibility != View.VISIBLE) {
            (findCachedView(ViewIds.detail_price) as TextView).visibility = View.VISIBLE
        }

        if ((findCachedView(ViewIds.detail_orgprice_sold_ll) as LinearLayout).visibility != View.VISIBLE) {
            (findCachedView(ViewIds.detail_orgprice_sold_ll) as LinearLayout).visibility = View.VISIBLE
        }
    }

    fun showDiscountPrice() {
        // Stays hidden while the text is empty, so this never reveals a blank view left by
        // setDiscountPriceStr.
        if ((findCachedView(ViewIds.detail_base_discountPriceStr) as TextView).visibility != View.VISIBLE && (findCachedView(ViewIds.detail_base_discountPriceStr) as TextView).length()!=0) {
            (findCachedView(ViewIds.detail_base_discountPriceStr) as TextView).visibility = View.VISIBLE
        }
    }

    /**
     * Passes the first element twice unless the list has exactly two: ["9.9"] gives ("9.9", "9.9")
     * and ["9.9", "19.9"] gives both. Lists of three or more also reuse the first, and an empty
     * list throws.
     */
    fun setPrice(price: List<String>) {
        (findCachedView(ViewIds.detail_price) as TextView).text = PriceFormatter.formatPrice(price[0], price[((if(price.size==2) 1 else 0))], 18, 30)
    }

    fun setOrgPrice(listPrice: String) {
        val orgPrice = findCachedView(ViewIds.detail_orgprice) as TextView
        // Assigning flags replaces every paint flag, including anti-aliasing, which is why the
        // next line turns it back on.
        orgPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        orgPrice.paint.isAntiAlias = true
        orgPrice.text = "¥" + listPrice
    }

    fun setBenefit(benefits: List<Benefit>) {
        // The first two children belong to the layout and are kept. Older tags are removed at
        // index 2 repeatedly because each removal shifts the rest down; five children mean three
        // removals, leaving two.
        if ((findCachedView(ViewIds.detail_base_benefitcontainer) as
                DetailFlowLayout).childCount>2) {
            IntRange(2, (findCachedView(ViewIds.detail_base_benefitcontainer) as
                    DetailFlowLayout).childCount - 1).forEach { i ->
                (findCachedView(ViewIds.detail_base_benefitcontainer) as
                        DetailFlowLayout).removeViewAt(2) }
        }
        // Each benefit becomes a bottom-aligned wrapper holding one single-line, end-ellipsized
        // tag; an empty list only clears the old tags.
        var length=benefits.size
        for (i in 0..length-1) {
            val data = benefits[i]
            val llBenefit = LinearLayout(context)
            var lp = DetailFlowLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT)
            // Leaves a 5dp gap above and to the right of each tag.
            lp.setMargins(0, ScreenUtil.dip2px(context, 5f), ScreenUtil.dip2px(context, 5f), 0)
            llBenefit.layoutParams = lp
            llBenefit.gravity = Gravity.BOTTOM

            val benefitTextView = TextView(context)
            lp=DetailFlowLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            benefitTextView.layoutParams = lp

            benefitTextView.setPadding(ScreenUtil.dip2px(context, 2f), ScreenUtil.dip2px(context, 0.5f), ScreenUtil.dip2px(context, 2f), ScreenUtil.dip2px(context, 0.5f))
            benefitTextView.textSize = 9f
            val text = data.text
            benefitTextView.setText(text)
            benefitTextView.setSingleLine(true)
            benefitTextView.ellipsize = TextUtils.TruncateAt.END
            // Text colour, fill, border and radius come from the benefit data through ViewUtils.
            ViewUtils.applyTextColor(data.color, benefitTextView)
            ViewUtils.applyBackground(data.bgColor, data.borderColor, data.radius, benefitTextView)

            llBenefit.addView(benefitTextView)
            (findCachedView(ViewIds.detail_base_benefitcontainer) as
                    DetailFlowLayout).addView(llBenefit)

           }
    }

    /**
     * Each call replaces the title's touch and long-click listeners, which then capture the new
     * titleStr.
     */
    fun setTitle(titleStr: String) {
        (findCachedView(ViewIds.detail_title) as TextView).text = titleStr
        //添加长按复制
        val coordinate = FloatArray(2)
        (findCachedView(ViewIds.detail_title))?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // Records the raw touch position so the long-click handler can place the copy
                // helper where the finger was.
                coordinate[0] = motionEvent.rawX
                coordinate[1] = motionEvent.rawY
                // Returning false leaves the event unconsumed, so the view can still detect the
                // long press.
                return false
            }
        })
        (findCachedView(ViewIds.detail_title))?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                val helper = TextCopyHelper(context)
                // Copies titleStr as given, not the title view's current text, which
                // setJingXuanTitle may have prefixed.
                helper.show((findCachedView(ViewIds.detail_title)) as TextView, coordinate, titleStr)
                // Consuming the long click keeps it from also counting as a normal click.
                return true
            }

        })
    }

    fun setDiscountPriceStr(discountPriceStr: String) {
        // CategoryUtil.hasText decides whether the view is shown; when it is hidden, the previous
        // text stays in place.
        if (CategoryUtil.hasText(discountPriceStr)) {
            (findCachedView(ViewIds.detail_base_discountPriceStr) as
                    TextView).text = discountPriceStr
            (findCachedView(ViewIds.detail_base_discountPriceStr) as
                    TextView).visibility = View.VISIBLE
        } else {
            (findCachedView(ViewIds.detail_base_discountPriceStr) as
                    TextView).visibility = View.GONE
        }
    }

    /**
     * Follows the same show-or-hide rule as setDiscountPriceStr.
     */
    fun setExclusiveText(exclusiveText: String) {
        if (CategoryUtil.hasText(exclusiveText)) {
            (findCachedView(ViewIds.detail_base_exclusiveText) as
                    TextView).text = exclusiveText
            (findCachedView(ViewIds.detail_base_exclusiveText) as
                    TextView).visibility = View.VISIBLE
        } else {
            (findCachedView(ViewIds.detail_base_exclusiveText) as
                    TextView).visibility = View.GONE
        }
    }

    /**
     * Follows the same show-or-hide rule as setDiscountPriceStr.
     */
    fun setSoldText(dealSoldText: String) {
        if (CategoryUtil.hasText(dealSoldText)) {
            (findCachedView(ViewIds.detail_sold) as TextView).text = dealSoldText
            (findCachedView(ViewIds.detail_sold) as TextView).visibility = View.VISIBLE
        } else {
            (findCachedView(ViewIds.detail_sold) as TextView).visibility = View.GONE
        }
    }

    /**
     * The view is shown when either string is non-empty. The clickable title follows the subtitle
     * and a space, or stands alone.
     */
    fun setSubtitle(subtitle: String?, qiaoxuanTitle: String?, link: String?) {
        if ((subtitle != null && subtitle.length > 0) || (qiaoxuanTitle != null && qiaoxuanTitle.length > 0)) {
            val builder = SpannableStringBuilder()
            if (qiaoxuanTitle != null && qiaoxuanTitle.length > 0) {
                // Opens the link with ACTION_VIEW when something resolves it and does nothing for
                // a null link; otherwise it shows a long toast.
                val action = {
                    // The app counts as installed when something on the device opens the link.
                    if (link == null || Intent(Intent.ACTION_VIEW, Uri.parse(link)).resolveActivity(context.packageManager) != null) {
                        if (link != null) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                            context.startActivity(intent)
                        }
                    } else {
                        Toast.makeText(context, "还没有下载巧选app", Toast.LENGTH_LONG).show()
                    }
                }

                val spannable = SpannableString(qiaoxuanTitle)
                val spanClick = QiaoxuanClickSpan(action)
                // Both the red colour and the click span cover the whole clickable title.
                spannable.setSpan(ForegroundColorSpan(resources.getColor(ColorRes.detail_red)), 0, qiaoxuanTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(spanClick, 0, qiaoxuanTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (subtitle != null && subtitle.length > 0) {
                    // With a subtitle present, a tap anywhere on the view also runs the action,
                    // not only a tap on the span.
                    builder.append(subtitle).append(" ").append(spannable)
                    (findCachedView(ViewIds.detail_subtitle) as TextView).setOnClickListener(SubtitleClickListener(action))
                } else {
                    builder.append(spannable)
                }
                (findCachedView(ViewIds.detail_subtitle) as TextView).movementMethod = LinkMovementMethod.getInstance()
            } else {
                // Plain subtitle only; no click handling is added in this branch.
                builder.append(subtitle)
            }
            (findCachedView(ViewIds.detail_subtitle) as TextView).text = builder
            (findCachedView(ViewIds.detail_subtitle) as TextView).visibility = View.VISIBLE
        } else {
            (findCachedView(ViewIds.detail_subtitle) as TextView).visibility = View.GONE
        }
    }

    /**
     * Shows the badge only when the status is 200 and the data marks the item as best. Data is
     * asserted non-null there, so a 200 without data throws. Otherwise the badge is hidden and the
     * title text is left as it was.
     */
    fun setJingXuanTitle(title: String,productBestQuality: ProductBestQuality) {
        if (productBestQuality.status == 200 && productBestQuality.data!!.isBest){
            val text = StringBuilder()
            val name =  productBestQuality.data!!.bestContent
            // The badge name's length picks how many placeholder characters go before the title: 1
            // gives 3, 2 gives 4, 3 gives 5, and anything else, including 0, gives 6.
            val fs = name.length
            // 标题前用透明的占位字符给标签留出位置
            when (fs) {
            1 -> text.append("233")
           2 -> text.append("2333")
           3 -> text.append("23333")
           else -> text.append("233333")
            }
            // Counts only the placeholder run, so the transparent span ends where the title
            // starts; a two-character name gives prefixLength 4.
            val prefixLength = text.length
            text.append(title)


            (findCachedView(ViewIds.tv_before_title) as TextView).setText(name)
            (findCachedView(ViewIds.tv_before_title) as TextView).setTextColor(ColorParser.parseColor( productBestQuality.data!!.fontColor))
              (findCachedView(ViewIds.tv_before_title) as TextView).background = createBorderDrawable( productBestQuality.data!!.bgColor,  productBestQuality.data!!.borderColor,4)
            val spannable = SpannableStringBuilder(text.toString())
            val color = ForegroundColorSpan(Color.TRANSPARENT)
            // Covers indices 0 until prefixLength, making the placeholders invisible while they
            // still take up width.
            spannable.setSpan(color,0,prefixLength,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            (findCachedView(ViewIds.detail_title) as TextView).setText(spannable)
            (findCachedView(ViewIds.tv_before_title) as TextView).visibility = View.VISIBLE
        }else{
            (findCachedView(ViewIds.tv_before_title) as TextView).visibility = View.GONE
        }
    }

    /**
     * Follows the same show-or-hide rule as the other text setters, for the instalment line.
     */
    fun setInstallment(subTitle: String) {
        if (CategoryUtil.hasText(subTitle)) {
            (findCachedView(ViewIds.detail_subtitle_installment) as TextView).text = subTitle
            (findCachedView(ViewIds.detail_subtitle_installment) as TextView).visibility = View.VISIBLE
        } else {
            (findCachedView(ViewIds.detail_subtitle_installment) as TextView).visibility = View.GONE
        }
    }

    /**
     * Always shows the view, even for an empty string; nothing here hides it again.
     */
    fun setPresell(presellText: String) {
        (findCachedView(ViewIds.detail_presell) as TextView).text = presellText
        (findCachedView(ViewIds.detail_presell) as TextView).visibility = View.VISIBLE
    }

}
