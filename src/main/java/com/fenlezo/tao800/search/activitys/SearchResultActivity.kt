/*
 * Shows search results for one keyword as a ViewPager2 of tabs, where the set of tabs depends on a
 * remote switch config fetched at startup. onCreate reads the intent extras and any deep link into
 * mKey, binds the views and page-change statistics, then calls loadSwitchConfig; its network
 * callback builds SearchResultAdapter and attaches the tab strip. scrollListener, handed to the
 * adapter, sums scroll distance to slide the top search bar in or out by animating its top margin.
 * onActivityResult routes filter, coupon and login results to fragments taken lazily from the
 * adapter, and the static onSearchResultActivityListener is consulted on back, finish and result
 * code 114.
 */
package com.fenlezo.tao800.search.activitys

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenlezo.tao800.R
import com.fenlezo.tao800.bll.MainActivity
import com.fenlezo.tao800.search.fragment.PddSearchResultFragment
import com.fenlezo.tao800.search.fragment.SearchResultFragment
import com.fenlezo.tao800.search.models.FilterModel
import com.fenlezo.zhe800.common.components.LoadingView
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3
import com.fenlezo.zhe800.common.statistic.model.StatisticModel
import com.fenlezo.zhe800.framework.app.Tao800Application
import com.fenlezo.zhe800.framework.net.NetworkWorker
import com.fenlezo.zhe800.limitedbuy.model.AnimObject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import org.greenrobot.eventbus.EventBus

import unnamed.ConfigKeys
import unnamed.Controllable
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import unnamed.SwitchConfig
import unnamed.PreferenceUtil
import unnamed.SearchListUtil
import unnamed.StringUtil
import unnamed.NetworkUtils
import unnamed.SearchResultFragmentListener
import androidx.fragment.app.FragmentManager as FragmentManagerBase
import unnamed.SwitchModeEvent
import unnamed.StatisticHelper3
import unnamed.StatisticContext as PageManager
import unnamed.JsonObjectWrapper
import unnamed.ListTypeUtil
import unnamed.CommonUtils2
import unnamed.ScrollListener
import unnamed.SearchResultAdapter
import unnamed.TabChangeListener

/**
 * Acts as a coroutine scope on the main dispatcher, tied to job, and as the TabChangeListener
 * whose changeTab maps tab types to pager positions.
 */
class SearchResultActivity : BaseContainerActivity3(), CoroutineScope,
    View.OnClickListener,
    TextView.OnEditorActionListener, TabChangeListener {
    /**
     * Parent of coroutineContext; onDestroy cancels it, which cancels every coroutine launched in
     * this scope.
     */
    private val job = Job()
    private var disposer = DisposableBag()
    override val coroutineContext: CoroutineContext
        get() = (Dispatchers.Main + job)

    private lateinit var mLayerLoadingView: RelativeLayout
    private lateinit var mLoadingView: LoadingView
    private lateinit var brandTipTv: TextView
    private lateinit var mDivider: View
    private var viewPager2: ViewPager2? = null
    private lateinit var adapter: SearchResultAdapter
    private var fromJuhe: Boolean = false
    private var mTopBarLayout: View? = null
    /**
     * Read from a dimension resource in onCreate; hideTopBar moves the bar's top margin to the
     * negative of this value.
     */
    private var titleBarHeight = 0
    private var titleVisible = true
    /**
     * Scroll distance summed only in the direction that would flip titleVisible; it is reset to 0
     * on every show or hide.
     */
    private var scrollOffset = 0
    /**
     * Target of the "val" property animations; the new margin is applied through the update
     * listeners, not through this object.
     */
    private val animObject = AnimObject() //动画对象

    //关键词
    private var mKey: String? = null
    /**
     * showTb comes from SwitchConfig in initExtra, while showJd and showPdd come from the switch
     * response; together they set the tab count and the positions used in changeTab.
     */
    private var showTb = false
    private var showJd = false
    private var showPdd = false
    private var pddBenefitType = 0
    /**
     * Set to true as soon as a 200 response with a body arrives, before parsing, so it stays true
     * even if parsing throws.
     */
    private var isJdSwitchOk = false

    /**
     * 0 or 1; the switcher click toggles it and onCreate seeds it from ListTypeUtil.
     */
    private var gridMode = 0

    /**
     * Suppresses the statistic for the first onPageSelected, which the pager fires when the
     * adapter is attached, not because of a user swipe.
     */
    private var skipFirstStat = true

    internal lateinit var fm: FragmentManagerBase
    /**
     * Assigned lazily from the adapter in onActivityResult; clickHotSelect reads it directly, so
     * it must be assigned before that call or the lateinit access throws.
     */
    internal lateinit var fragment: SearchResultFragment

    internal lateinit var pddFragment: PddSearchResultFragment

    private lateinit var mSearchEditText: EditText

    /**
     * Worked example with the bar shown and scrollY past 200: dy values 80, 80, 80 raise
     * scrollOffset to 80, 160 and 240; on the next call 240 > 200, so the bar hides and the offset
     * resets. The check runs before dy is added, so hiding happens one event after the threshold
     * is crossed.
     */
    private val scrollListener: ScrollListener = object : ScrollListener {
        override fun onScrollListener(scrollY: Int, dy: Int) {
            // Near the top, the threshold on scrollOffset does not apply: any upward or zero dy
            // brings the bar straight back.
            if (scrollY < SCROLL_THRESHOLD) {
                //没滚出屏幕时的处理
                if (!titleVisible && dy <= 0) {
                    showTopBar()
                    titleVisible = true
                    scrollOffset = 0
                }
            } else {
                //滚出屏幕顶部，处理滚动速度，决定 topbar 显隐
                if (scrollOffset > SCROLL_THRESHOLD && titleVisible) {
                    hideTopBar()
                    titleVisible = false
                    scrollOffset = 0
                } else if (scrollOffset < -SCROLL_THRESHOLD && !titleVisible) {
                    showTopBar()
                    titleVisible = true
                    scrollOffset = 0
                }
            }
            // Movement against the pending toggle is ignored rather than subtracted, so scrolling
            // back and forth does not cancel progress toward the threshold.
            if (titleVisible && dy > 0 || !titleVisible && dy < 0) {
                scrollOffset += dy
            }
            // Resting at the very top with the bar shown clears any leftover offset.
            if (titleVisible && dy == 0 && scrollY == 0) {
                scrollOffset = 0
            }
        }
    }

    /**
     * 隐藏搜索栏 修改 mTopBarLayout 的 top margin
     */
    fun hideTopBar() {
        // With a single target value, ObjectAnimator takes its start value from animObject's
        // current "val", so the bar slides from wherever it is to fully above, over 300 ms.
        // mTopBarLayout must be non-null and laid out in a LinearLayout, or the listener throws.
        ObjectAnimator.ofInt(animObject, "val", -titleBarHeight)
            .setDuration(300)
            .apply {
                addUpdateListener { animation ->
                    val `val` = animation.animatedValue as Int
                    val lp : LinearLayout.LayoutParams  = mTopBarLayout!!.layoutParams as LinearLayout.LayoutParams
                    lp.setMargins(0, `val`, 0, 0)
                    mTopBarLayout!!.layoutParams = lp
                }
                start()
            }
    }

    /**
     * 显示搜索栏 修改 mTopBarLayout 的 top margin
     */
    fun showTopBar() {
        // Reverse of hideTopBar: animates the top margin back to 0 so the bar sits in its normal
        // place.
        ObjectAnimator.ofInt(animObject, "val", 0)
            .setDuration(300)
            .apply {
                addUpdateListener { animation ->
                    val `val` = animation.animatedValue as Int
                    val lp : LinearLayout.LayoutParams  = mTopBarLayout!!.layoutParams as LinearLayout.LayoutParams
                    lp.setMargins(0, `val`, 0, 0)
                    mTopBarLayout!!.layoutParams = lp
                }
                start()
            }
    }

    /**
     * Shows the loading layer with a random brand tip, then fetches the switch flags. Everything
     * that depends on them (the adapter, the current tab, the tab strip) is built inside the
     * callback, so adapter stays uninitialized until the response arrives.
     */
    private fun loadSwitchConfig() {
        SearchListUtil.setRandomBrandTip(mLayerLoadingView, brandTipTv)
        mLoadingView.setLoading(true)
        mLayerLoadingView.visibility = View.VISIBLE
        NetworkWorker.getInstance().get(NetworkUtils.getNetwork().SEARCH_JD_SWITCH_URL, NetworkWorker.ICallback { status, result ->
            if (200 == status && !TextUtils.isEmpty(result)) {
                try {
                    isJdSwitchOk = true
                    val vm = JsonObjectWrapper(result)
                    showJd = vm.optBoolean("showJd")
                    showPdd = vm.optBoolean("showPdd2")
                    pddBenefitType = vm.optInt("pddBenanType")
                    // Stored in preferences under the same key name so the value can be read back
                    // outside this activity.
                    PreferenceUtil.putInt("pddBenanType", pddBenefitType)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // On a non-200 status or an empty body, only the JD and PDD tabs are turned off;
                // showTb keeps its SwitchConfig value.
                showJd = false
                showPdd = false
            }
            mLayerLoadingView.visibility = View.GONE
            mLoadingView.setLoading(false)
            // mKey must be non-null here, or the !! throws inside the callback. The three flags
            // decide which tab pages the adapter creates.
            adapter = SearchResultAdapter(
                this@SearchResultActivity, mKey!!, scrollListener, this@SearchResultActivity,
                showTb, showJd, showPdd, 0, mPushId, isFromScheme,
                fromJuhe
            )
            viewPager2?.adapter = adapter
            // Restores the tab type kept in SearchListUtil, for example the one saved before the
            // user left to edit the query.
            changeTab(SearchListUtil.currentTabType)
            // With no optional tab there is a single page, so the tab strip and its divider are
            // hidden.
            if (!showTb && !showJd && !showPdd) {
                mDivider.visibility = View.GONE
                findViewById<TabLayout>(R.id.tabs)?.visibility = View.GONE
            } else {
                // Tab titles come from the adapter by position; attach links the strip and the
                // pager both ways.
                TabLayoutMediator(
                    findViewById(R.id.tabs), viewPager2!!
                ) { tab, position ->
                    tab.text = adapter.getTabTitle(position)
                }.attach()
                mDivider.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Tab types 1 to 4 match the statistic names all, cpc, jd and pdd used in onPageSelected.
     * Types 1 and 2 sit at fixed positions, and later ones shift left for each optional tab that
     * is off: type 4 lands at 1 plus one for each of showTb and showJd. Example: showTb false and
     * showJd true puts type 4 at position 2. Any other value, such as -1, leaves the page
     * unchanged.
     */
    override fun changeTab(tabType: Int) {
        when (tabType) {
            1 -> {
                viewPager2?.currentItem = 0
            }
            2 -> {
                viewPager2?.currentItem = 1
            }
            3 -> {
                if (showTb) viewPager2?.currentItem = 2
                else viewPager2?.currentItem = 1
            }
            4 -> {
                if (showTb && showJd) viewPager2?.currentItem = 3
                else if (showTb || showJd) viewPager2?.currentItem = 2
                else {
                    viewPager2?.currentItem = 1
                }
            }
        }
    }


    /**
     * Forwards a hot-filter selection to the main result fragment; fragment must already be
     * assigned.
     */
    fun clickHotSelect(nameID: String, valueId: String) {
        fragment.clickHotSelectFilter(nameID, valueId)
    }

    /**
     * The listener's stop is wrapped so a failure there cannot block finishing. MainActivity is
     * opened first when a push id is present, or when launched from a scheme with
     * isGoHomeAfterBack; && binds tighter than ||.
     */
    override fun finish() {
        try {
            if (onSearchResultActivityListener != null) {
                onSearchResultActivityListener!!.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!TextUtils.isEmpty(mPushId)
            || isFromScheme && isGoHomeAfterBack
        ) {
            MainActivity.invoke(this)
        }
        super.finish()
    }

    fun getmKey(): String? {
        return mKey
    }

    private fun goToWish() {
        if (onSearchResultActivityListener == null) {
        }
    }

    private fun initCallBack() {
        SearchResultFragment.setOnSearchResultFragmentListener(
            object : SearchResultFragmentListener {

            }
        )
    }

    /**
     * isFromJuhe is true when the extra is present, whatever its value. The key comes from the
     * "searchkey" extra, falls back to the saved preference key, and initScheme may still replace
     * it.
     */
    private fun initExtra() {
        showTb = SwitchConfig.tbSuperSearchSingleTab
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("isFromJuhe")) {
                fromJuhe = true
            }
            val search_style = if (intent.hasExtra("search_style")) {
                intent.getIntExtra("search_style", -1)
            } else {
                -1
            }
            if (search_style == 1) {
                setTheme(R.style.ContentOverlayForceNoAnimation)
            }
            // Static, so the flag set here is visible to other code through the companion object.
            isFromHomeSearchBubbleViewFirst =
                intent.getBooleanExtra("fromSearchBubbleView", false)
            mKey = if (intent.getSerializableExtra("searchkey") == null) {
                PreferenceUtil.getString(ConfigKeys.PREF_SEARCH_KEY)
            } else {
                intent.getSerializableExtra("searchkey") as String?
            }
            initScheme(intent)
        }
    }

    /**
     * Returns early when there is no intent or no data uri; only the listed search links are
     * parsed.
     */
    private fun initScheme(intent: Intent?) {
        if (intent == null) {
            return
        }
        val uri = intent.data ?: return
        val uriStr = uri.toString()
        // This link and the router's (deal/search) are handled. A present "keyword" parameter replaces mKey.
        if (uriStr.startsWith("appscheme://m.shop.example/deal/search") || uriStr.startsWith("zhe800://m.zhe800.com/deal/search")) {
            mKey = uri.getQueryParameter("keyword") ?: mKey
            val typeStr = uri.getQueryParameter("type")
            if (!TextUtils.isEmpty(typeStr)) {
                // An unparsable type only prints a stack trace; parsing continues to
                // schemeAnalysis.
                try {
                    typeStr!!.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
            schemeAnalysis(uri, intent)
        }
    }

    /**
     * Results are dispatched by request code: 1038 filter and 172 coupon need RESULT_OK, result
     * code 114 restarts the listener for any request, and 217 runs on any result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1038) {
                // Assumes an OK result for 1038 always carries an intent; a null data would throw
                // here.
                if (data!!.hasExtra("filter_result")) {
                    val callback =
                        data.getSerializableExtra("filter_result") as FilterModel.FilterCallback
                    // If the adapter is not built yet, because the switch config is still loading,
                    // fragment stays unassigned and the result is dropped.
                    if (!::fragment.isInitialized && ::adapter.isInitialized) {
                        fragment = adapter.getSearchResultFragment()
                    }
                    if (::fragment.isInitialized) {
                        fragment.setFilterActBackData(callback)
                    }
                }
            }
            if (requestCode == 172) {
                if (!::fragment.isInitialized && ::adapter.isInitialized) {
                    fragment = adapter.getSearchResultFragment()
                }
                if (::fragment.isInitialized) {
                    fragment.goReceiveCoupon()
                }
            }
        }
        // Checked whatever the request code was; without a registered listener nothing happens.
        if (resultCode == 114) {
            if (onSearchResultActivityListener == null) return
            onSearchResultActivityListener!!.start()
        }

        // Runs for any result code, but only reloads when the user is logged in after returning.
        if (requestCode == 217){
            if (!::pddFragment.isInitialized && ::adapter.isInitialized) {
                pddFragment = adapter.getPddSearchResultFragment()
            }
            if (::pddFragment.isInitialized && Tao800Application.isLogin()){
                val user = Tao800Application.getCurrentUser()
                val showPddHead =
                    PreferenceUtil.getBoolean(user.id.toString() + "pdd_status", false)
                if (showPddHead){
                    pddFragment.revertPddHeaderUI()
                }
                //重新加载，true表示已登录
                pddFragment.initPddData(true)
            }
        }
    }

    /**
     * Three targets: back, the search text (which reopens the search page), and the list/grid
     * switcher.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.search_back_layout -> {
                // Ignores rapid repeat taps so finish is not triggered twice.
                if (SearchListUtil.isDoubleClick()) {
                    return
                }
                // Setting the tab type to -1 means the next results page keeps its default tab,
                // since changeTab ignores -1.
                SearchListUtil.currentTabType = -1
                finish()
            }
            R.id.et_search_prompt_text -> {
                SearchListUtil.saveSearchKey(mKey)
                // Saves the current tab type so the results page opened after the new search can
                // return to it through changeTab.
                viewPager2?.currentItem?.let {
                    if (::adapter.isInitialized) SearchListUtil.currentTabType =
                        adapter.getTabType(it)
                }
                SearchPageActivity.invoke(this@SearchResultActivity, mKey, 3)
                finish()
            }
            R.id.iv_list_grid_switcher -> {
                if (gridMode == 0) {
                    gridMode = 1
                    initIvSwitcher(1)

                } else {
                    gridMode = 0
                    initIvSwitcher(0)
                }


                // Other components receive the list/grid change through this event; this class
                // only updates its own icon.
                EventBus.getDefault().post(SwitchModeEvent())
            }
        }
    }

    /**
     * Order matters: initExtra must fill mKey and fromJuhe before setAnalysisParam builds the page
     * id, views must be found after setView, and loadSwitchConfig runs last because its callback
     * uses those views and mKey.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSearchPage(true)
        setShowPopupWindow(true)
        if (intent?.getIntExtra("search_style", -1) == 1) {
            setTheme(R.style.ContentOverlayForceNoAnimation)
        }
        setView(R.layout.layout_search, true)
        titleBar.visibility = View.GONE//取消它的titlebar显示
        initExtra()
        setActivityNameForABTest("6")
        fm = supportFragmentManager
        initCallBack()
        setAnalysisParam()
        setEnablePV(true)
        mLayerLoadingView = findViewById<RelativeLayout>(R.id.loading_view_layer)
        mLoadingView = findViewById<LoadingView>(R.id.loading_view_search)
        brandTipTv = findViewById<TextView>(R.id.tv_brand_tip)
        mDivider = findViewById<View>(R.id.search_float_divider)
        viewPager2 = findViewById(R.id.viewpager2)
        viewPager2!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only fires once an adapter is attached, so adapter is assigned by then.
                SearchListUtil.currentTabType = adapter.getTabType(position)
                if (!skipFirstStat) {//跳过第一次切换页面的pv，因为第一次切换页面是默认不操作
                    var modelName = "deallist_all"
                    when (SearchListUtil.currentTabType) {
                        1 -> {
                            modelName = "deallist_all"
                        }
                        2 -> {
                            modelName = "deallist_cpc"
                        }
                        3 -> {
                            modelName = "deallist_jd"
                        }
                        4 -> {
                            modelName = "deallist_pdd"
                        }
                    }
                    val extraParam = JsonObjectWrapper()
                    // The page id holds the keyword cut by limitLength to 10, the same form used
                    // in setAnalysisParam.
                    extraParam.put("pageid", CommonUtils2.limitLength(mKey, 10))
                    val keyJson = extraParam.toString()
                    val statModel3 = StatisticModel()
                    statModel3.posType = "searc"
                    statModel3.modelName = modelName
                    statModel3.modelItemIndex = ""
                    statModel3.modelIndex = modelIndex
                    statModel3.visitType = "page_clicks"

                    statModel3.lastPosValue = PageManager.getLastPosValue()
                    statModel3.staticKey = keyJson
                    statModel3.skid = PageManager.getCurrentPage().skid

                    StatisticHelper3.dispatchStatistic(statModel3, 3)
                } else {
                    skipFirstStat = false
                }
            }
        })
        mTopBarLayout = findViewById<View>(R.id.rlayout_search)
        titleBarHeight = resources.getDimensionPixelOffset(R.dimen.title_bg_height)
        findViewById<View>(R.id.search_back_layout).setOnClickListener(this)
        mSearchEditText = findViewById(R.id.et_search_prompt_text)
        mSearchEditText.setOnClickListener(this)
        findViewById<View>(R.id.iv_list_grid_switcher).setOnClickListener(this)

        // With no key listener the field cannot be typed into; tapping it goes through onClick to
        // the search page instead.
        findViewById<EditText>(R.id.et_search_prompt_text).keyListener =
            null
        findViewById<EditText>(R.id.et_search_prompt_text).setText(mKey)
        ivListGridSwithcer = findViewById(R.id.iv_list_grid_switcher)
        // Reads the saved mode under "6", the same id passed to setActivityNameForABTest.
        gridMode = if (ListTypeUtil.isListMode("6")) 1 else 0
        initIvSwitcher(gridMode)
        loadSwitchConfig()
    }


    override fun handleTitleBarEvent(event: Int) {

    }

    /**
     * Stores a fixed flag value in preferences, then releases subscriptions and cancels the
     * coroutine job.
     */
    override fun onDestroy() {
        super.onDestroy()
        PreferenceUtil.putString(ConfigKeys.SEARCH_RESULT_FLAG, "2147483646")
        disposer.dispose()
        job.cancel()
    }

    /**
     * A query that trims to empty is not consumed. Only IME_ACTION_DONE searches, after hiding the
     * keyboard and the cursor.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val edit = mSearchEditText.text.toString()
        val newEdit = edit.trim()
        if (StringUtil.isEmpty(newEdit)) {
            return false
        }
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val imm: InputMethodManager =
                textView?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(textView!!.windowToken, 0)
            mSearchEditText.isCursorVisible = false
            SearchListUtil.search(newEdit)
            return true
        }
        return false
    }


    /**
     * Handles only the first back press of a key repeat. With no listener it just finishes; with a
     * listener that is not running it returns false without calling super; otherwise it clears the
     * saved tab type and finishes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {

            if (onSearchResultActivityListener == null) {
                finish()
                return true
            }
            if (!onSearchResultActivityListener!!.isRunning()) {
                return false
            }

            SearchListUtil.currentTabType = -1

            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Example: mKey "abc" gives page id "searc_abc", or "searc_abc_brandconverge" when fromJuhe is
     * true.
     */
    private fun setAnalysisParam() {
        setPageName("searc")
        setPageId(
            if (fromJuhe) "searc_" + CommonUtils2.limitLength(
                mKey,
                10
            ) + "_brandconverge" else "searc_" + CommonUtils2.limitLength(mKey, 10)
        )
    }


    companion object {
        /**
         * Used both as the scrollY limit for being near the top and as the scroll distance needed
         * to toggle the bar.
         */
        private const val SCROLL_THRESHOLD = 200 //滚动阈值，显隐topbar

        val REQUEST_CODE_LOGIN = 1

        /**
         * Static and shared by every instance; finish, onKeyDown and onActivityResult call it only
         * when it is non-null.
         */
        @JvmStatic
        var onSearchResultActivityListener: Controllable? = null

        @JvmStatic
        var isFromHomeSearchBubbleViewFirst: Boolean = false

        /**
         * A null activity builds the intent but starts nothing.
         */
        @JvmStatic
        fun invoke(activity: Activity?, key: String) {
            val intent = Intent(activity, SearchResultActivity::class.java)
            intent.putExtra("searchkey", key)
            activity?.startActivity(intent)
        }

        /**
         * search_style 1 makes the activity use the no-animation overlay theme.
         */
        @JvmStatic
        fun invoke(activity: Activity, key: String, search_style: Int) {
            val intent = Intent(activity, SearchResultActivity::class.java)
            intent.putExtra("searchkey", key)
            intent.putExtra("search_style", search_style)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun invoke(activity: Activity, key: String, mSourceType: String) {
            val intent = Intent(activity, SearchResultActivity::class.java)
            intent.putExtra("searchkey", key)
            intent.putExtra("mSourceType", mSourceType)
            activity.startActivity(intent)
        }

        /**
         * bol is not used; the isFromJuhe extra is always added, and only its presence is checked.
         */
        @JvmStatic
        fun invoke(activity: Activity, key: String, bol: Boolean) {
            val intent = Intent(activity, SearchResultActivity::class.java)
            intent.putExtra("isFromJuhe", "isFromJuhe")
            intent.putExtra("searchkey", key)
            activity.startActivity(intent)
        }

        /**
         * Sets fromSearchBubbleView, which initExtra copies into isFromHomeSearchBubbleViewFirst.
         */
        @JvmStatic
        fun invokeFromHomeSearchBubbleView(activity: Activity, key: String) {
            val intent = Intent(activity, SearchResultActivity::class.java)
            intent.putExtra("searchkey", key)
            intent.putExtra("fromSearchBubbleView", true)
            activity.startActivity(intent)
        }
    }
}
