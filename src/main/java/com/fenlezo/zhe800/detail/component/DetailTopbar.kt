/*
 * Runs the top bar of the deal detail screen: it inflates its layout, cross-fades a background
 * group against a set of *_0 icons, and hosts a countdown with a caption. The cross-fade is driven
 * by scroll distance through updateAlphaByScroll or set directly through setBarAlpha. The more
 * button opens a popup filled from the deal given to setDetailDeal, so that call must come before
 * the button is tapped. Finish and share clicks are left to the host through setter methods.
 */
package com.fenlezo.zhe800.detail.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenlezo.zhe800.common.components.TopbarMorePw
import com.fenlezo.zhe800.detail.activity.DetailActivity
import com.fenlezo.zhe800.detail.base.DetailBaseRelativeLayout
import com.fenlezo.zhe800.detail.bean.deal.DetailDeal
import com.fenlezo.zhe800.detail.customview.DetailCountView
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil
import unnamed.DealStatistics
import unnamed.LayoutRes
import unnamed.PreferenceUtil
import unnamed.SharedState
import unnamed.ViewIds

class DetailTopbar : DetailBaseRelativeLayout {

    enum class TagStatus {
        MESSAGE,
        HOME,
        HISTORY,
        ERROR,
        COLLECT
    }

    /**
     * Dereferenced with !! in showMorePopup, so a tap on the more button before setDetailDeal
     * throws.
     */
    private var dealInfo: DetailDeal? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initViews() {
        // Inflates into this layout itself, so every findViewById below looks up children of the
        // bar.
        LayoutInflater.from(context).inflate(LayoutRes.detail_topbar, this)

        // Setting any listener makes the bar clickable, which is what lets it consume the taps.
        setOnClickListener(NoOpClickListener)

        // These three start transparent, the same values updateAlphaByScroll gives once dy reaches
        // maxScrollDistance.
        findViewById<View>(ViewIds.detail_topbar_bg).alpha = 0f
        findViewById<DetailCountView>(ViewIds.detail_topbar_count).alpha = 0f
        findViewById<TextView>(ViewIds.detail_topbar_countText).alpha = 0f

        findViewById<RelativeLayout>(ViewIds.detail_topbar_more)
                .setOnClickListener {
                    this@DetailTopbar.showMorePopup()
                }

        // The unread mark is decided once here from the stored message count, and nothing in this
        // class updates it afterwards.
        findViewById<ImageView>(ViewIds.detail_topbar_more_mark)
                .visibility = if (PreferenceUtil.getInt("current_message_count") > 0) View.VISIBLE else View.GONE
    }

    /**
     * 显示更多操作的菜单
     */
    fun showMorePopup() {
        val bean = TopbarMorePw.MorePwBean().apply {
            setHomeVisible(true)
            setMessageVisible(true)//消息
            setCollectVisible(true)//收藏
            setErrorVisible(true)
            setHistoryVisible(true)//历史

            // The local copy shadows the field; title and firstImageUrl must also be non-null,
            // since each !! throws on null.
            val dealInfo = dealInfo!!
            setErrorId(dealInfo.dealId)
            setErrorSource(dealInfo.title!!)
            setErrorExtra(dealInfo.firstImageUrl!!)

            setPosType("detai")
            setPosValue("detai_${dealInfo.dealId}")
            setSourceKey(SharedState.value)
        }

        // The popup is anchored to the more button, and the statistic is sent after it is shown.
        TopbarMorePw.showMorePopup(findViewById<RelativeLayout>(ViewIds.detail_topbar_more), bean)
        DealStatistics.trackTitleBarMore(dealInfo!!.dealId)
    }

    /**
     * 设置分享红点是否展示
     */
    fun setShareMarkVisibility(visible: Int) {
        findViewById<ImageView>(ViewIds.detail_topbar_share_mark).visibility = visible
    }

    /**
     * -1 means the value has not been computed yet; the first updateAlphaByScroll call fills it,
     * and it is kept from then on.
     */
    private var maxScrollDistance = -1 // 最大滑动距离,用于控制标题栏的透明度

    /**
     * 根据滚动的距离来调整topbar的透明度(只调整数值，不会进行 View 的可见性调整)
     * @param dy 滚动的距离
     */
    fun updateAlphaByScroll(dy: Float) {
        //动态改变显示
        if (-1 == maxScrollDistance) {
            // Example: a 1080 px wide screen where dip2px gives 255 for 85 dp yields 825, so dy =
            // 412.5 gives alpha 0.5.
            maxScrollDistance = ScreenUtil.getWidth() - ScreenUtil.dip2px(context, 85f)
        }

        // Negative dy, such as overscroll, clamps to 0, and dy past the maximum clamps to 1.
        var alpha = dy / maxScrollDistance

        if (alpha < 0) {
            alpha = 0f
        }

        if (alpha > 1) {
            alpha = 1f
        }

        // The two groups move in opposite directions, so each background value and each icon value
        // always add up to 1.
        findViewById<View>(ViewIds.detail_topbar_bg).alpha = 1 - alpha
        findViewById<DetailCountView>(ViewIds.detail_topbar_count).alpha = 1 - alpha
        findViewById<TextView>(ViewIds.detail_topbar_countText).alpha = 1 - alpha

        findViewById<ImageView>(ViewIds.detail_topbar_finish_0).alpha = alpha
        findViewById<ImageView>(ViewIds.detail_topbar_more_0).alpha = alpha
        findViewById<ImageView>(ViewIds.detail_topbar_share_0).alpha = alpha
    }

    /**
     * Sets the bar's opacity directly: 1 shows the background and countdown fully and hides the
     * *_0 icons, the state updateAlphaByScroll reaches at dy = 0.
     */
    fun setBarAlpha(barAlpha: Float) {
        // Out-of-range input is clamped, so -0.2 acts as 0 and 1.5 acts as 1.
        val a = if (barAlpha < 0f) 0f else if (barAlpha > 1f) 1f else barAlpha
        findViewById<View>(ViewIds.detail_topbar_bg).alpha = a
        findViewById<DetailCountView>(ViewIds.detail_topbar_count).alpha = a
        findViewById<TextView>(ViewIds.detail_topbar_countText).alpha = a
        findViewById<ImageView>(ViewIds.detail_topbar_finish_0).alpha = 1 - a
        findViewById<ImageView>(ViewIds.detail_topbar_more_0).alpha = 1 - a
        findViewById<ImageView>(ViewIds.detail_topbar_share_0).alpha = 1 - a
    }

    /*只是用来拦截点击事件，防止点穿*/
    internal object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }


    /**
     * 开始倒计时
     */
    fun startCountdown(time: Long) {
        val countView = findViewById<DetailCountView>(ViewIds.detail_topbar_count).apply {
            setTime(time)
            // When the countdown ends, the host activity is told so it can react.
            setOnCountdownEndListener {
                // If the context is not a DetailActivity, the cast throws, the exception is
                // swallowed, and the end goes unreported.
                try {
                    (this@DetailTopbar.context as DetailActivity).onCountdownFinished()
                } catch (e: Exception) {
                }
            }
        }
        countView.visibility = View.VISIBLE
    }

    /**
     * Returns whatever caption setCountDownText last set, or the layout's initial text.
     */
    fun getCountTextString(): String {
        val textView = findViewById<TextView>(ViewIds.detail_topbar_countText)
        return textView.text.toString()
    }

    /**
     * Unlike startCountdown, this sets no end listener, so nothing is reported when the time runs
     * out.
     */
    fun showCountdown(time: Long) {
        findViewById<DetailCountView>(ViewIds.detail_topbar_count).setTime(time)
        findViewById<DetailCountView>(ViewIds.detail_topbar_count).visibility = View.VISIBLE
    }


    /**
     * 停止倒计时
     */
    fun stopCountdown() {
        try {
            // Any exception thrown by stop() is ignored, so this can be called whatever the
            // countdown's state.
            findViewById<DetailCountView>(ViewIds.detail_topbar_count).stop()
        } catch (e: Exception) {
        }
    }

    /**
     * 设置Countdown 的说明字段
     */
    fun setCountDownText(text: String, size: Float) {
        val textView = findViewById<TextView>(ViewIds.detail_topbar_countText)
        textView.text = text
        // TextView.setTextSize(float) reads the value as sp.
        textView.textSize = size
    }

    fun setCountTextVisible(visibility: Int) {
        findViewById<TextView>(ViewIds.detail_topbar_countText).visibility = visibility
    }

    fun setCountVisible(visibility: Int) {
        findViewById<DetailCountView>(ViewIds.detail_topbar_count).visibility = visibility
    }

    fun setDetailDeal(d: DetailDeal) {
        dealInfo = d
    }

    fun setFinishListener(listener: View.OnClickListener?) {
        // Passing null removes the handler; the host decides what finishing does.
        findViewById<RelativeLayout>(ViewIds.detail_topbar_finish)
                .setOnClickListener(listener)
    }

    fun setShareListener(listener: View.OnClickListener?) {
        findViewById<RelativeLayout>(ViewIds.detail_topbar_share)
                .setOnClickListener(listener)
    }

}
