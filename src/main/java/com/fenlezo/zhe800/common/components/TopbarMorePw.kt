/*
 * Builds and shows a dropdown menu under a top-bar view, with up to five entries (home, messages,
 * favourites, footprints, error report) chosen by flags in a MorePwBean. showMorePopup creates a
 * TopbarMorePwContainer, then appends one TopbarMorePwItem per enabled flag in a fixed order, with
 * a divider before each entry after home. It wraps the container in a popup, stores it in
 * currentPopup and shows it on a later turn of the UI thread. Clicking an entry dismisses and
 * clears currentPopup, opens a scheme, login or error page, then reports the click through
 * sendStatistic.
 */
package com.fenlezo.zhe800.common.components

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import unnamed.StatisticContext.PageInfo
import com.fenlezo.zhe800.common.statistic.model.StatisticModel
import com.fenlezo.zhe800.framework.app.Tao800Application
import unnamed.DensityUtil
import unnamed.DrawableIds
import unnamed.ErrorCorrectionUtil
import unnamed.LayoutRes
import unnamed.StatisticContext as PageManager
import unnamed.PageStatistics
import unnamed.PopupUtils
import unnamed.PreferenceUtil
import unnamed.ViewIdResources

/**
 * 在TopBar中点击更多按钮的弹出窗口。
 */
object TopbarMorePw {

    /**
     * Only one popup reference is kept: each showMorePopup call overwrites it, and each item click
     * dismisses it and sets it back to null.
     */
    private var currentPopup: PopupWindow? = null

    //bean定义了在使用时可以传入的参数。
    class MorePwBean {
        /**
         * The visibility flags start false but are nullable; showMorePopup unwraps them with !!,
         * so setting any of them to null makes the call throw a NullPointerException before
         * anything is shown.
         */
        private var homeVisible: Boolean? = false
        private var messageVisible: Boolean? = false
        private var collectVisible: Boolean? = false
        private var historyVisible: Boolean? = false
        private var errorVisible: Boolean? = false
        /**
         * The error fields are passed to ErrorCorrectionUtil.open as they are, nulls included. The
         * pos and source fields are unwrapped with !! inside each click's try block, so a null
         * there only skips the statistic and is printed.
         */
        private var errorId: String? = ""
        private var errorSource: String? = ""
        private var errorExtra: String? = ""
        private var posType: String? = ""
        private var posValue: String? = ""
        private var sourceKey: String? = ""

        fun getHomeVisible(): Boolean? {
            return homeVisible
        }

        fun getMessageVisible(): Boolean? {
            return messageVisible
        }

        fun getCollectVisible(): Boolean? {
            return collectVisible
        }

        fun getHistoryVisible(): Boolean? {
            return historyVisible
        }

        fun getErrorVisible(): Boolean? {
            return errorVisible
        }

        fun getErrorId(): String? {
            return errorId
        }

        fun getErrorExtra(): String? {
            return errorExtra
        }

        fun getPosValue(): String? {
            return posValue
        }

        fun getPosType(): String? {
            return posType
        }

        fun getSourceKey(): String? {
            return sourceKey
        }

        fun getErrorSource(): String? {
            return errorSource
        }

        fun setHomeVisible(homeVisible: Boolean?) {
            this.homeVisible = homeVisible
        }

        fun setMessageVisible(messageVisible: Boolean?) {
            this.messageVisible = messageVisible
        }

        fun setCollectVisible(collectVisible: Boolean?) {
            this.collectVisible = collectVisible
        }

        fun setHistoryVisible(historyVisible: Boolean?) {
            this.historyVisible = historyVisible
        }

        fun setErrorVisible(errorVisible: Boolean?) {
            this.errorVisible = errorVisible
        }

        fun setErrorId(errorId: String?) {
            this.errorId = errorId
        }

        fun setErrorExtra(errorExtra: String?) {
            this.errorExtra = errorExtra
        }

        fun setPosValue(posValue: String?) {
            this.posValue = posValue
        }

        fun setPosType(posType: String?) {
            this.posType = posType
        }

        fun setSourceKey(sourceKey: String?) {
            this.sourceKey = sourceKey
        }

        fun setErrorSource(errorSource: String?) {
            this.errorSource = errorSource
        }
    }

    /**
     * Returns without sending only when both sourceKey and posType are empty. For example,
     * sourceKey "" with posType "home" still sends. modelIndex is always "1", and modelItemIndex
     * is the entry's position "1" to "5" as passed by each click handler.
     */
    private fun sendStatistic(posType: String, posValue: String, sourceKey: String, modelName: String, modelItemIndex: String) {
        if (TextUtils.isEmpty(sourceKey) && TextUtils.isEmpty(posType)) {
            return
        }
        val model = StatisticModel()
        model.posType = posType
        model.posValue = posValue
        model.modelId = ""
        model.modelItemIndex = modelItemIndex
        model.modelIndex = "1"
        model.modelName = modelName
        model.refer = PageManager.getRefer()
        // skid and iaid are both read from the page that PageManager reports as current at click
        // time, not when the popup was built.
        val currentPage: PageInfo = PageManager.getCurrentPage()
        model.skid = currentPage.skid
        val page: PageInfo = PageManager.getCurrentPage()
        model.iaid = page.iaid
        model.visitType = "page_exchange"
        model.staticKey = sourceKey + ""
        PageStatistics.sendWithReferInfo(model, 3)
    }

    /**
     * Each item's view tag is set to one of these values. Nothing in this file reads the tags
     * back.
     */
    enum class TagStatus {
        MESSAGE, HOME, HISTORY, ERROR, COLLECT
    }

    /**
     * 展示popup的点击事件。
     * bean 显示popupwindow必须要的参数
     */
    fun showMorePopup(view :View, bean: MorePwBean) {
        // A new container and new items are built on every call, so the menu reflects the bean and
        // the stored message count at the moment it is shown.
        val tagContainer = TopbarMorePwContainer(view.context)

        // Home is the only entry added without a leading divider. If home is hidden, the first
        // visible entry still gets one: with home=false and message=true, the container receives a
        // divider and then the message row.
        if (bean.getHomeVisible()!!) {
            val homeItem = TopbarMorePwItem(view.context)
            homeItem.setTagImageView(DrawableIds.topbar_more_pw_home)
            homeItem.setTagText("首页")
            homeItem.setOnClickListener {
                if (currentPopup != null) {
                    currentPopup!!.dismiss()
                    currentPopup = null
                }
                // Navigation happens before the statistic. The try block keeps a failing statistic
                // from affecting the click, which has already navigated.
                SchemeHelper.startFromAllScheme(view.context, "dealapp://m.dealapp.example/mid/home?tab=1")
                try {
                    sendStatistic(bean.getPosType()!!, bean.getPosValue()!!, bean.getSourceKey()!!, "titlebar_home", "1")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            homeItem.tag = TagStatus.HOME
            tagContainer.addItem(homeItem)
        }

        // This message entry is held in a local named historyItem.
        if (bean.getMessageVisible()!!) {
            tagContainer.addItem(createDivider(view.context))
            val historyItem = TopbarMorePwItem(view.context)
            historyItem.setTagImageView(DrawableIds.topbar_more_pw_msg)
            historyItem.setTagText("消息")
            historyItem.setRedPointVisibility(View.VISIBLE)
            historyItem.setOnClickListener {
                if (currentPopup != null) {
                    currentPopup!!.dismiss()
                    currentPopup = null
                }
                // The message center opens only when Tao800Application.isUserOpen() is true.
                // Otherwise the login flow starts with request code 161.
                if (Tao800Application.isUserOpen()) {
                    SchemeHelper.startFromAllScheme(view.context,
                            "dealapp://m.dealapp.example/mid/account/mcenter",
                            186)
                } else {
                    SchemeHelper.login(view.context, 161)
                }
                try {
                    sendStatistic(bean.getPosType()!!, bean.getPosValue()!!, bean.getSourceKey()!!, "titlebar_mymessage", "2")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            historyItem.tag = TagStatus.MESSAGE
            //根据消息数量显示红点
            historyItem.setRedPointVisibility(PreferenceUtil.getInt("current_message_count"))
            tagContainer.addItem(historyItem)
        }

        if (bean.getCollectVisible()!!) {
            tagContainer.addItem(createDivider(view.context))
            val collectItem = TopbarMorePwItem(view.context)
            collectItem.setTagImageView(DrawableIds.topbar_more_pw_collect)
            collectItem.setTagText("收藏夹")
            collectItem.setOnClickListener {
                if (currentPopup != null) {
                    currentPopup!!.dismiss()
                    currentPopup = null
                }
                // Favourites are gated on isUserLoggedIn, a different check from the message
                // entry's isUserOpen. Without login, the login flow starts with request code 115.
                if (Tao800Application.isUserLoggedIn()) {
                    SchemeHelper.startFromAllScheme(view.context, "dealapp://m.dealapp.example/mid/deal/favorites")
                } else {
                    SchemeHelper.login(view.context, 115)
                }
                try {
                    sendStatistic(bean.getPosType()!!, bean.getPosValue()!!, bean.getSourceKey()!!, "titlebar_myfav", "3")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            collectItem.tag = TagStatus.COLLECT
            tagContainer.addItem(collectItem)
        }

        if (bean.getHistoryVisible()!!) {
            tagContainer.addItem(createDivider(view.context))
            val historyItem = TopbarMorePwItem(view.context)
            historyItem.setTagImageView(DrawableIds.topbar_more_pw_foot)
            historyItem.setTagText("足迹")
            historyItem.setOnClickListener {
                if (currentPopup != null) {
                    currentPopup!!.dismiss()
                    currentPopup = null
                }
                SchemeHelper.startFromAllScheme(view.context, "dealapp://m.dealapp.example/mid/account/history")
                try {
                    sendStatistic(bean.getPosType()!!, bean.getPosValue()!!, bean.getSourceKey()!!, "titlebar_footprint", "4")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            historyItem.tag = TagStatus.HISTORY
            tagContainer.addItem(historyItem)
        }

        if (bean.getErrorVisible()!!) {
            tagContainer.addItem(createDivider(view.context))
            val errorItem = TopbarMorePwItem(view.context)
            errorItem.setTagImageView(DrawableIds.topbar_more_pw_errorcorrection)
            errorItem.setTagText("商品纠错")
            errorItem.setOnClickListener {
                if (currentPopup != null) {
                    currentPopup!!.dismiss()
                    currentPopup = null
                }
                // The fixed "1" and the bean's error id, source and extra are forwarded unchanged.
                ErrorCorrectionUtil.open(view.context, bean.getErrorId(), "1",
                        bean.getErrorSource(), bean.getErrorExtra())
                try {
                    sendStatistic(bean.getPosType()!!, bean.getPosValue()!!, bean.getSourceKey()!!, "titlebar_errorcheck", "5")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            errorItem.tag = TagStatus.ERROR
            tagContainer.addItem(errorItem)
        }
        // The popup is created once all items are added, so the container already holds its final
        // rows.
        currentPopup = PopupUtils.createPopupWindow(tagContainer, true)
        // Showing is queued on the anchor view's message queue instead of run immediately. The
        // lambda reads currentPopup when it runs, so it shows whatever popup the field holds at
        // that time.
        view.post {
            currentPopup!!.showAsDropDown(view)
        }
    }

    /**
     * 创建一个分割线
     */
    fun createDivider(context: Context): View {
        val dividerView = View(context)
        // The divider is 154dp wide (converted to pixels through DensityUtil) and exactly 1 pixel
        // tall, drawn in solid grey.
        val lp = LinearLayout.LayoutParams(DensityUtil.dip2px(context, 154f), 1)
        dividerView.layoutParams = lp
        dividerView.setBackgroundColor(Color.parseColor("#7E7E7E"))
        return dividerView
    }


    /**
     * One menu row, consisting of an icon, a label and a red-point image. Every constructor chains
     * to the three-argument one, which inflates the row. The setters below unwrap the views with
     * !!, which holds because inflation always runs during construction.
     */
    class TopbarMorePwItem : LinearLayout {

        var tagImage: ImageView? = null

        var tagText: TextView? = null

        private val context: Context

        var redPoint: ImageView? = null

        constructor(context: Context) : this(context, null)

        constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            this.context = context
            initViews()
        }

        /**
         * Inflates the row layout into this view. The layout must contain the three ids with these
         * view types; a missing id or a different type makes the cast fail.
         */
        fun initViews() {
            inflate(context, LayoutRes.topbar_more_pw_item, this)
            tagImage = findViewById<View>(ViewIdResources.detail_popu_item_img) as ImageView
            tagText = findViewById<View>(ViewIdResources.detail_popu_item_text) as TextView
            redPoint = findViewById<View>(ViewIdResources.detail_popu_item_point) as ImageView
        }

        fun setTagText(text: String) {
            tagText!!.text = text
        }

        fun setTagImageView(tagRes: Int) {
            tagImage!!.setImageResource(tagRes)
        }

        /**
         * Takes a count, not a View visibility constant: any value above 0 shows the point, and 0
         * or below hides it with GONE.
         */
        fun setRedPointVisibility(visibility:Int){
            redPoint!!.visibility = if (visibility > 0) View.VISIBLE else View.GONE
        }

    }

    /**
     * Root view of the popup. Rows go into an inner LinearLayout, so the menu order is the order
     * of addItem calls: home, messages, favourites, footprints, error report.
     */
    class TopbarMorePwContainer : RelativeLayout {
        private var itemContainer: LinearLayout? = null
        private val context: Context

        constructor(context: Context) : this(context, null)

        constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
            this.context = context
            initView()
        }

        /**
         * Relies on initView having set itemContainer, which the constructor always does before
         * returning.
         */
        fun addItem(child: View) {
            itemContainer!!.addView(child)
        }

        fun initView() {
            inflate(context, LayoutRes.topbar_more_pw_container, this)
            itemContainer = findViewById<View>(ViewIdResources.detail_popu_tag_container_con) as LinearLayout
        }
    }
}
