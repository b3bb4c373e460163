/*
 * Fills a promotional price banner from a PricebannerBean. setActive first hides every optional
 * child, then reveals and fills each one whose data is present, colours the banner by
 * activityState (0 or 1), and starts a countdown toward the begin or end time. At the end it
 * measures what is visible and drops optional groups until the banner fits the screen width. For a
 * non-null bean, setActive dereferences product with !!, and detailDeal in the remind and link
 * paths, so the setters must run first. The listener switches the page's regular price display on
 * and off, and the countdown and remind paths cast the context to DetailActivity or Activity.
 */
package com.fenlezo.zhe800.detail.component.container

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.detail.activity.DetailActivity
import com.fenlezo.zhe800.detail.base.DetailBaseLinearLayout
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal
import com.fenlezo.zhe800.detail.bean.okhttp.pricebanner.PricebannerBean
import com.fenlezo.zhe800.detail.bean.okhttp.product.Product
import com.fenlezo.zhe800.detail.customview.DetailCountView
import com.fenlezo.zhe800.detail.customview.DetailProgress
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import com.fenlezo.zhe800.framework.develop.LogUtil
import java.text.SimpleDateFormat
import unnamed.ColorResources
import unnamed.DealStatistics
import unnamed.DetailBaseListener
import unnamed.DrawableResources2
import unnamed.ImageLoader2
import unnamed.LayoutRes2
import unnamed.PriceFormatter
import unnamed.SellTipHelper
import unnamed.ViewIds3
import unnamed.ViewUtils

/**
 * Price banner shown on the deal detail page.
 */
@SuppressLint("SimpleDateFormat")
class DetailPricebanner : DetailBaseLinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Read with !! when building the remind key, by the remind toggle and by link click
     * statistics; setActive also overwrites its begin_time and expire_time with the banner's
     * times.
     */
    private var detailDeal: DetailDeal? = null
    /**
     * Supplies the dealSoldText fallback for the stock label and the discountPriceStr label, both
     * read through !! on base.
     */
    private var product: Product? = null
    /**
     * Receives showPriceAndDiscount at the start of every setActive call, and hidePriceAndDiscount
     * when the bean sets showDetailPrice to false.
     */
    private var listener: DetailBaseListener? = null

    override fun initViews() {
        // Inflates the banner layout with this view as the root, so the children are found later
        // by id through this view's findViewById.
        LayoutInflater.from(context).inflate(LayoutRes2.detail_pricebanner, this)
        // Hidden until the banner data is set.
        visibility = View.GONE
    }

    /**
     * setDetailDeal, setListener and setProduct only store references; setActive reads them, so
     * they take effect on the next setActive call.
     */
    fun setDetailDeal(deal: DetailDeal) {
        detailDeal = deal
    }

    fun setListener(listener: DetailBaseListener) {
        this.listener = listener
    }

    fun setProduct(product: Product) {
        this.product = product
    }

    /**
     * Rebuilds the banner from the bean; it can be called again with new data because it resets
     * every child first. A null bean returns after the reset and the listener call, leaving this
     * view's own visibility as it was.
     */
    fun setActive(bean: PricebannerBean?) {
        // Every child that a bean may reveal; hiding them all first keeps items from an earlier
        // bean from lingering when the new bean lacks that field.
        val titleBtns = arrayOf<View?>(
                findViewById<TextView>(ViewIds3.detail_active_priceLabel),
                findViewById<ImageView>(ViewIds3.detail_active_priceIcon),
                findViewById<TextView>(ViewIds3.detail_active_bannerCurrPrices_red),
                findViewById<TextView>(ViewIds3.detail_active_bannerCurrPrices_black),
                findViewById<TextView>(ViewIds3.detail_active_bannerOrigPrices),
                findViewById<TextView>(ViewIds3.detail_pricebanner_stock),
                findViewById<TextView>(ViewIds3.detail_active_tag),
                findViewById<Button>(ViewIds3.detail_active_remind),
                findViewById<TextView>(ViewIds3.detail_active_timeText_right),
                findViewById<ImageView>(ViewIds3.detail_active_url),
                findViewById<DetailCountView>(ViewIds3.detail_active_countdown),
                findViewById<TextView>(ViewIds3.detail_active_salesCount),
                findViewById<TextView>(ViewIds3.detail_active_goodCommentRate),
                findViewById<TextView>(ViewIds3.detail_active_preheatText),
                findViewById<TextView>(ViewIds3.detail_active_countdown_left),
                findViewById<TextView>(ViewIds3.detail_active_countdown_right),
                findViewById<DetailProgress>(ViewIds3.detail_active_progressPercent),
                findViewById<TextView>(ViewIds3.detail_active_discountPriceStr),
                findViewById<TextView>(ViewIds3.detail_active_progressText)
        )
        ViewUtils.setViewsVisibility(View.GONE, *titleBtns)
        // These two groups are shown again because the width check at the end of a previous call
        // may have hidden them.
        ViewUtils.setViewsVisibility(View.VISIBLE, findViewById<LinearLayout>(ViewIds3.detail_active_goodLayout), findViewById<LinearLayout>(ViewIds3.detail_active_right_layer))
        // Replaces any click handler from an earlier call, so the banner only opens a link when
        // the current bean has a url.
        setOnClickListener { /* No op */ }
        if (listener != null) {
            // Shows the page's regular price first; the showDetailPrice check further down hides
            // it again when the banner takes its place.
            listener!!.showPriceAndDiscount()
        }

        if (bean == null) {
            return
        }

        if (!TextUtils.isEmpty(bean.priceLabel)) {
            findViewById<TextView>(ViewIds3.detail_active_priceLabel).text = bean.priceLabel
            findViewById<TextView>(ViewIds3.detail_active_priceLabel).visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(bean.priceIcon)) {
            // The icon loads asynchronously and becomes visible only on success; a failed load
            // leaves it hidden.
            ImageLoader2.fetchBitmap(context, bean.priceIcon, object : ImageLoader2.BitmapCallback {
                override fun onLoadSuccess(bitmap: Bitmap) {
                    try {
                        val layoutParams = findViewById<ImageView>(ViewIds3.detail_active_priceIcon).getLayoutParams()
                        // Scales the width so the icon's aspect ratio holds at a 22dp height. For
                        // example, a 60x20 bitmap where 22dp is 66px gives 60 * 66 / 20 = 198px.
                        // Multiplying before dividing keeps integer precision.
                        layoutParams.width = bitmap.width * ScreenUtil.dip2px(context, 22f) / bitmap.height
                        findViewById<ImageView>(ViewIds3.detail_active_priceIcon).setImageBitmap(bitmap)
                        findViewById<ImageView>(ViewIds3.detail_active_priceIcon).visibility = View.VISIBLE

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                override fun onLoadFailed(e: Throwable) {

                }
            })
        }

        // While running (state 1), the current price goes in the red label with the arguments 16
        // and 32; before the start (state 0, next block), it goes in the black label with 16 and
        // 16. A single price is passed as both ends of the range, and entries past the second are
        // ignored.
        if (bean.activityState == 1 && bean.bannerCurrPrices != null && !bean.bannerCurrPrices!!.isEmpty()) {
            if (bean.bannerCurrPrices!!.size == 1) {
                findViewById<TextView>(ViewIds3.detail_active_bannerCurrPrices_red).text = PriceFormatter.formatPriceRange(bean.bannerCurrPrices!!.get(0), bean.bannerCurrPrices!!.get(0), 16, 32)
            } else if (bean.bannerCurrPrices!!.size > 1) {
                findViewById<TextView>(ViewIds3.detail_active_bannerCurrPrices_red).text = PriceFormatter.formatPriceRange(bean.bannerCurrPrices!!.get(0), bean.bannerCurrPrices!!.get(1), 16, 32)
            }
            findViewById<TextView>(ViewIds3.detail_active_bannerCurrPrices_red).visibility = View.VISIBLE
        }
        if (bean.activityState == 0 && bean.bannerCurrPrices != null && !bean.bannerCurrPrices!!.isEmpty()) {
            if (bean.bannerCurrPrices!!.size == 1) {
                findViewById<TextView>(ViewIds3.detail_active_bannerCurrPrices_black).text = PriceFormatter.formatPriceRange(bean.bannerCurrPrices!!.get(0), bean.bannerCurrPrices!!.get(0), 16, 16)
            } else if (bean.bannerCurrPrices!!.size > 1) {
                findViewById<TextView>(ViewIds3.detail_active_bannerCurrPrices_black).text = PriceFormatter.formatPriceRange(bean.bannerCurrPrices!!.get(0), bean.bannerCurrPrices!!.get(1), 16, 16)
            }
            findViewById<TextView>(ViewIds3.detail_active_bannerCurrPrices_black).visibility = View.VISIBLE
        }
        // Original prices get the yuan sign, and a range is joined with a dash: ["99", "129"]
        // becomes "¥99-129".
        if (bean.bannerOrigPrices != null && !bean.bannerOrigPrices!!.isEmpty()) {
            if (bean.bannerOrigPrices!!.size == 1) {
                findViewById<TextView>(ViewIds3.detail_active_bannerOrigPrices).text = "\u00A5" + bean.bannerOrigPrices!!.get(0)
            } else if (bean.bannerOrigPrices!!.size > 1) {
                findViewById<TextView>(ViewIds3.detail_active_bannerOrigPrices).text = "\u00A5" + bean.bannerOrigPrices!!.get(0) + "-" + bean.bannerOrigPrices!!.get(1)
            }
            // Assigning flags replaces every existing paint flag with strike-through alone, which
            // is why anti-aliasing is switched back on in the next line.
            findViewById<TextView>(ViewIds3.detail_active_bannerOrigPrices).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
            findViewById<TextView>(ViewIds3.detail_active_bannerOrigPrices).paint.isAntiAlias = true//抗锯齿
            findViewById<TextView>(ViewIds3.detail_active_bannerOrigPrices).visibility = View.VISIBLE
        }

        // The stock line appears only when the banner replaces the page price. The bean's
        // stockText takes priority over the product's dealSoldText.
        if (!bean.showDetailPrice) {
            if (!TextUtils.isEmpty(bean.stockText)) {
                findViewById<TextView>(ViewIds3.detail_pricebanner_stock).setText(bean.stockText)
                findViewById<TextView>(ViewIds3.detail_pricebanner_stock).setVisibility(View.VISIBLE)
            } else if (!TextUtils.isEmpty(product?.base!!.dealSoldText)) {
                findViewById<TextView>(ViewIds3.detail_pricebanner_stock).setText(product?.base!!.dealSoldText)
                findViewById<TextView>(ViewIds3.detail_pricebanner_stock).setVisibility(View.VISIBLE)
            }
        }

        if (bean.tag != null && !TextUtils.isEmpty(bean.tag!!.text)) {
            findViewById<TextView>(ViewIds3.detail_active_tag).text = bean.tag!!.text
            findViewById<TextView>(ViewIds3.detail_active_tag).visibility = View.VISIBLE
        }

        // Only states 0 and 1 get a background; any other state keeps the one from the layout.
        if (bean.activityState == 0 /* not started */) {
            findViewById<LinearLayout>(ViewIds3.detail_active_bg).setBackgroundResource(DrawableResources2.detail_pricebanner_not_started)
        } else if (bean.activityState == 1 /* started */) {
            findViewById<LinearLayout>(ViewIds3.detail_active_bg).setBackgroundResource(DrawableResources2.detail_pricebanner_started)
        }

        if (bean.remind) {
            // The label comes from SellTipHelper, based on a key built from detailDeal and the
            // bean's begin time. Its style is then chosen by comparing it with the remind text and
            // the cancel text; any other label keeps the button's current look.
            findViewById<Button>(ViewIds3.detail_active_remind).text = SellTipHelper.remindText(SellTipHelper.remindKey(detailDeal!!), bean.beginTime)
            if (findViewById<Button>(ViewIds3.detail_active_remind).text == "提醒我") {
                findViewById<Button>(ViewIds3.detail_active_remind).setTextColor(Color.WHITE)
                findViewById<Button>(ViewIds3.detail_active_remind).background = context.resources.getDrawable(DrawableResources2.detail_redbg)
            } else if (findViewById<Button>(ViewIds3.detail_active_remind).text == "取消提醒") {
                findViewById<Button>(ViewIds3.detail_active_remind).setTextColor(context.resources.getColor(ColorResources.detail_red))
                findViewById<Button>(ViewIds3.detail_active_remind).background = context.resources.getDrawable(DrawableResources2.detail_redborder2)
            }

            // Copies the banner's times into detailDeal so that toggleRemind and SellTipHelper
            // work with this activity's begin and end times.
            detailDeal!!.begin_time = bean.beginTime//update begin,expire temp
            detailDeal!!.expire_time = bean.endTime
            findViewById<Button>(ViewIds3.detail_active_remind).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    toggleRemind()
                }
            })
            findViewById<Button>(ViewIds3.detail_active_remind).visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(bean.timeText)) {
            findViewById<TextView>(ViewIds3.detail_active_timeText_right).text = bean.timeText
            findViewById<TextView>(ViewIds3.detail_active_timeText_right).visibility = View.VISIBLE
        }


        if (!TextUtils.isEmpty(bean.progressText)) {
            findViewById<TextView>(ViewIds3.detail_active_progressText).text = bean.progressText
            findViewById<TextView>(ViewIds3.detail_active_progressText).visibility = View.VISIBLE
            // A percent of -1 or less leaves the bar hidden. Values under 12 are raised to 12 and
            // written back into the bean, so 5 shows as 0.12 of the bar.
            if (bean.progressPercent > -1) {
                //手动设置为12
                if (bean.progressPercent < 12) {
                    bean.progressPercent = 12
                }
                (findViewById<View>(ViewIds3.detail_active_progressPercent) as DetailProgress).setProgress(bean.progressPercent / 100f)
                findViewById<DetailProgress>(ViewIds3.detail_active_progressPercent).visibility = View.VISIBLE
            }
        }
        if (!TextUtils.isEmpty(bean.url)) {
            // Only a non-empty url makes the banner clickable. The click opens the scheme and
            // records statistics with the deal id, so detailDeal must be set.
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Statistics (activities)
                    SchemeHelper.startFromAllScheme(context, bean.url)
                    DealStatistics.trackActiveExchange(detailDeal!!.dealId)
                }
            })
            findViewById<ImageView>(ViewIds3.detail_active_url).visibility = View.VISIBLE
            (findViewById<View>(ViewIds3.detail_active_url) as ImageView).setImageDrawable(context.resources.getDrawable(DrawableResources2.detail_active_arrowwhite))
        }
        // Any exception in this block, including an unparseable time, is caught, and a failure
        // before the countdown is made visible leaves it hidden.
        if (!TextUtils.isEmpty(bean.countDownText)) {
            try {
                // Counts down to the end time while running, and to the start time otherwise.
                val time = if (bean.activityState == 1) bean.endTime else bean.beginTime
                // The "%s" marks where the countdown sits inside the text: "Ends in %s left" gives
                // the left label "Ends in " and the right label " left". Any other number of parts
                // leaves both side labels hidden, but the countdown still runs.
                val countdownTexts = bean.countDownText.split("%s")
                if (countdownTexts.size == 2) {
                    findViewById<TextView>(ViewIds3.detail_active_countdown_left).text = countdownTexts[0]
                    findViewById<TextView>(ViewIds3.detail_active_countdown_left).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds3.detail_active_countdown_right).text = countdownTexts[1]
                    findViewById<TextView>(ViewIds3.detail_active_countdown_right).visibility = View.VISIBLE
                }

                findViewById<DetailCountView>(ViewIds3.detail_active_countdown).setisShowHourReplaceDay(false)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = dateFormat.parse(time)
                val diff = date.time - System.currentTimeMillis()
                // A day or more remaining (86,400,000 ms) switches on the day field; 30 hours
                // shows days, and 23 hours does not.
                if (diff >= 24 * 60 * 60 * 1000) {
                    findViewById<DetailCountView>(ViewIds3.detail_active_countdown).setIsShowDay(true)
                } else {
                    findViewById<DetailCountView>(ViewIds3.detail_active_countdown).setIsShowDay(false)
                }

                findViewById<DetailCountView>(ViewIds3.detail_active_countdown).start(diff)
                findViewById<DetailCountView>(ViewIds3.detail_active_countdown).setOnCountdownEndListener(object : DetailCountView.OnCountdownEndListener {
                    override fun onCountdownEnd(cv: DetailCountView) {
                        // The end callback casts the context to DetailActivity; any exception from
                        // the cast or the call is caught and printed.
                        try {
                            (context as DetailActivity).onCountdownFinished()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })

                findViewById<DetailCountView>(ViewIds3.detail_active_countdown).visibility = View.VISIBLE
                // While the activity is running, also pass the remaining time to the activity's countdown bar.
                if (bean.activityState == 1) {
                    (context as DetailActivity).countdownBar.setCountDownText("距离结束还剩", 12f)
                    (context as DetailActivity).countdownBar.setCountTextVisible(View.VISIBLE)
                    (context as DetailActivity).countdownBar.startCountdown(diff)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        if (!TextUtils.isEmpty(bean.salesCount)) {
            findViewById<TextView>(ViewIds3.detail_active_salesCount).text = bean.salesCount
            findViewById<TextView>(ViewIds3.detail_active_salesCount).visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(bean.goodCommentRate)) {
            findViewById<TextView>(ViewIds3.detail_active_goodCommentRate).text = bean.goodCommentRate
            findViewById<TextView>(ViewIds3.detail_active_goodCommentRate).visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(bean.preheatText)) {
            findViewById<TextView>(ViewIds3.detail_active_preheatText).text = bean.preheatText
            findViewById<TextView>(ViewIds3.detail_active_preheatText).visibility = View.VISIBLE
        }
        // The banner's price replaces the page's regular price only when showDetailPrice is false.
        if (!bean.showDetailPrice && listener != null) {
            listener!!.hidePriceAndDiscount()
        }

        // Reads product and its base with !!, for every non-null bean, before checking
        // showDetailPrice.
        if (!TextUtils.isEmpty(product!!.base!!.discountPriceStr) && !bean.showDetailPrice) {
            findViewById<TextView>(ViewIds3.detail_active_discountPriceStr).text = product!!.base!!.discountPriceStr
            findViewById<TextView>(ViewIds3.detail_active_discountPriceStr).visibility = View.VISIBLE
        }

        val screenWidth = ScreenUtil.getWidth()
        // Sums the measured natural widths of the visible groups; hidden or null views add
        // nothing.
        var dis = sumVisibleWidths(findViewById<View>(ViewIds3.detail_pricebanner_base) as LinearLayout,
                findViewById<View>(ViewIds3.detail_active_timeText_right) as TextView,
                findViewById<View>(ViewIds3.detail_active_right_layer) as LinearLayout,
                findViewById<View>(ViewIds3.detail_active_goodLayout) as LinearLayout,
                findViewById<View>(ViewIds3.detail_active_remind) as Button,
                findViewById<View>(ViewIds3.detail_active_url) as ImageView)
        LogUtil.d("pricebanner", "dis:$dis")

        // If the remaining width is not enough, hide the remind button, then the good layout, then the right layer.
        if (findViewById<Button>(ViewIds3.detail_active_remind).visibility == View.VISIBLE || findViewById<ImageView>(ViewIds3.detail_active_url).visibility == View.VISIBLE) {
            if (screenWidth - ScreenUtil.dip2px(context, 20f) - dis < 0) {
                LogUtil.d("pricebanner", "detail_active_remind_ll:" + measureViewWidth(findViewById<Button>(ViewIds3.detail_active_remind)))
                dis -= measureViewWidth(findViewById<View>(ViewIds3.detail_active_remind) as Button)
                findViewById<Button>(ViewIds3.detail_active_remind).visibility = View.GONE
            }
        }

        if (findViewById<TextView>(ViewIds3.detail_active_goodCommentRate).visibility == View.VISIBLE || findViewById<TextView>(ViewIds3.detail_active_salesCount).visibility == View.VISIBLE) {
            if (screenWidth - ScreenUtil.dip2px(context, 20f) - dis < 0) {
                LogUtil.d("pricebanner", "detail_active_goodLayout:" + measureViewWidth(findViewById<View>(ViewIds3.detail_active_goodLayout) as LinearLayout))
                // Subtracted so that the next check sees the width without this group.
                dis -= measureViewWidth(findViewById<View>(ViewIds3.detail_active_goodLayout) as LinearLayout)
                findViewById<LinearLayout>(ViewIds3.detail_active_goodLayout).visibility = View.GONE
            }
        }

        if (findViewById<DetailCountView>(ViewIds3.detail_active_countdown).visibility == View.VISIBLE || findViewById<DetailProgress>(ViewIds3.detail_active_progressPercent).visibility == View.VISIBLE) {
            if (screenWidth - ScreenUtil.dip2px(context, 20f) - dis < 0) {
                LogUtil.d("pricebanner", "detail_active_right_layer:" + measureViewWidth(findViewById<View>(ViewIds3.detail_active_right_layer) as LinearLayout))
                // Last step, so dis is not reduced afterwards.
                findViewById<LinearLayout>(ViewIds3.detail_active_right_layer).visibility = View.GONE
            }
        }
        // The banner becomes visible only after a non-null bean has been fully applied.
        visibility = View.VISIBLE
    }

    /**
     * Toggles the remind status (remind me if it was not set, or cancel the remind if otherwise).
     */
    fun toggleRemind() {
        // Passes the remind button so SellTipHelper can act on it, along with the fixed argument
        // 1; the context must be an Activity, and detailDeal must already be set.
        SellTipHelper.toggleRemind(context as Activity, findViewById<Button>(ViewIds3.detail_active_remind), detailDeal!!, 1)
        DealStatistics.trackActiveFocusReminder(detailDeal!!.dealId)
    }

    /**
     * Measures with UNSPECIFIED in both directions, so the result is the width the content asks
     * for, not limited by the parent. A null or non-visible view counts as 0. Calling measure
     * replaces the view's measured size until the next layout pass.
     */
    fun measureViewWidth(view: View?): Int {
        if (view != null && view.visibility == View.VISIBLE) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return view.measuredWidth
        }

        return 0
    }

    /**
     * Non-visible views are filtered out first, and measureViewWidth checks visibility again; no
     * visible views give a sum of 0.
     */
    fun sumVisibleWidths(vararg views: View?): Int {
        // First calculate views needs to show.
        val visibleViews = views.filter { view -> view != null && view.visibility == View.VISIBLE }

        return visibleViews.sumBy { measureViewWidth(it) }
    }

    fun stopCountdown() {
        // Any exception from finding or stopping the countdown view is caught and printed, so
        // callers need no guard.
        try {
            findViewById<DetailCountView>(ViewIds3.detail_active_countdown).stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
