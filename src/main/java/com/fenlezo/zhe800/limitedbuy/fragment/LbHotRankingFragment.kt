/*
 * Shows a scrollable ranking of deals, banners, coupons and showcases, with pull-to-refresh, paged
 * loading and click routing to deal pages or scheme links. A presenter owns the data. Its
 * `getDealBanners()` list is the same list the adapter, the load-more listener and
 * `fillShareDefaults` read. The presenter calls back through the view-callback methods here to
 * switch between the loading, error and content panels and to set the footer state. The steps must
 * run in order: `onCreate` builds the presenter, `onCreateView` inflates and caches the layout
 * once, and `onActivityCreated` wires the adapter and listeners once, then starts the first load.
 * A page statistic is sent whenever the fragment becomes visible through resume, the visibility
 * hint or unhiding.
 */
package com.fenlezo.zhe800.limitedbuy.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.fenlezo.zhe800.common.components.LoadingView
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.framework.app.Tao800Application
import com.fenlezo.zhe800.framework.expose.ExposeBean
import com.fenlezo.zhe800.limitedbuy.R
import com.fenlezo.zhe800.limitedbuy.activity.LbMainActivity
import com.fenlezo.zhe800.limitedbuy.model.LbDeal
import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner
import com.fenlezo.zhe800.limitedbuy.model.LbShowCase
import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey
import com.fenlezo.zhe800.limitedbuy.statistic.PinBaseRecyclerView
import com.fenlezo.zhe800.limitedbuy.view.AutoScrollViewPager
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView
import com.fenlezo.zhe800.limitedbuy.view.PinFloatToolsController
import com.fenlezo.zhe800.limitedbuy.view.materialRefresh.MaterialRefreshLayout
import unnamed.BrandStatisticsHelper
import unnamed.DealItemBinder
import unnamed.LbHotRankingAdapter as DealListAdapter
import unnamed.DealNavigator
import unnamed.DealStatisticsHelper
import unnamed.DensityUtil
import unnamed.ExposeTracker
import unnamed.LbHomeSizeHelper
import unnamed.LbHotRankingContract
import unnamed.LbHotRankingPresenter
import unnamed.LbStatistic
import unnamed.RefreshHandler
import unnamed.NetUtils
import unnamed.NetworkStatus
import unnamed.PagedScrollListener
import unnamed.BannerItem
import unnamed.DividerDecoration
import java.lang.reflect.Field

@NBSInstrumented
class LbHotRankingFragment : LbBaseFragment(), DealListAdapter.BannerClickListener, DealItemBinder.DealClickListener, LbHotRankingContract.ViewCallback, BaseLoadMoreFooterView.OnReLoadListener {
    private var limitNoLayout: LinearLayout? = null
    private var limitNoDataImage: ImageView? = null
    private var recyclerView: PinBaseRecyclerView? = null
    private var refreshLayout: MaterialRefreshLayout? = null
    private var floatToolsController: PinFloatToolsController? = null
    private var adapter: DealListAdapter? = null
    private lateinit var presenter: LbHotRankingPresenter
    /**
     * Read from the `extra_position` argument in `onCreate`. It stays 0 when there are no
     * arguments or the key is missing.
     */
    private var position: Int = 0
    /**
     * Set to true only when `setUserVisibleHint(true)` arrives after the view exists and reports
     * the page itself. `onResume` checks it so that the same visit is not reported twice.
     */
    private var hasUserVisible: Boolean = false
    private var scrollerField: Field? = null
    /**
     * Sent as `posValue` on the exposure bean built for banner clicks.
     */
    private var posValue = "xsq_onsale_hot"
    /**
     * Cached list area in pixels. 0 means not yet computed, so `fillShareDefaults` works it out
     * once from the screen height and reuses it afterward.
     */
    private var listHeight: Int = 0
    private var layoutManager: LinearLayoutManager? = null
    private var footerView: View? = null
    private var rootView: View? = null
    private var autoScrollViewPager: AutoScrollViewPager? = null
    private var backLayout: RelativeLayout? = null
    private var titleText: TextView? = null
    private var loadingView: LoadingView? = null
    private var loadingLayout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing key also yields 0, the same as having no arguments.
            this.position = arguments?.getInt("extra_position") ?: 0
        }
        try {
            this.scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            if (this.scrollerField != null) {
                this.scrollerField?.setAccessible(true)
            }
        } catch (e: Exception) {
        }

        // `presenter` is lateinit, so it must be built here, before `onActivityCreated` and the
        // listeners touch it.
        this.presenter = LbHotRankingPresenter(this, context, "xsq")
        setEnablePvOnResumeOnce(true)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.fenlezo.zhe800.limitedbuy.fragment.LbHotRankingFragment", container)
        // The view is inflated only the first time. Later calls return the cached `rootView`, so
        // the views and their listeners survive the fragment's view being recreated.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.lb_hot_ranking_fragment, container, false)
            this.recyclerView = this.rootView?.findViewById<View>(R.id.recycler_view) as PinBaseRecyclerView
            this.floatToolsController = this.rootView?.findViewById<View>(R.id.float_tools_controller) as PinFloatToolsController
            this.backLayout = this.rootView?.findViewById<View>(R.id.back_rl) as RelativeLayout
            this.titleText = this.rootView?.findViewById<View>(R.id.title_tv) as TextView
            this.titleText?.visibility = View.VISIBLE
            this.titleText?.setText(R.string.lb_hot_ranking)
            this.refreshLayout = this.rootView?.findViewById<View>(R.id.refresh_layout) as MaterialRefreshLayout
            this.refreshLayout?.setIsZheStyle(true)
            this.loadingLayout = this.rootView?.findViewById<View>(R.id.loading_layout) as LinearLayout
            this.loadingView = this.rootView?.findViewById<View>(R.id.loading_view) as LoadingView
            this.limitNoLayout = this.rootView?.findViewById<View>(R.id.limit_no_layout) as LinearLayout
            this.limitNoDataImage = this.rootView?.findViewById<View>(R.id.limit_no_data_net) as ImageView
            initViews(this.rootView!!)
        }
        val view = this.rootView
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.fenlezo.zhe800.limitedbuy.fragment.LbHotRankingFragment")
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null adapter marks the first setup. Later calls only redraw the existing list instead
        // of adding duplicate listeners and decorations.
        if (this.adapter == null) {
            this.refreshLayout?.setMaterialRefreshListener(object : RefreshHandler() {
                override fun onRefresh(materialRefreshLayout: MaterialRefreshLayout) {
                    // A pull refresh starts a reload only when the network is up and no page load
                    // is running. It passes false so the full-screen loading panel stays hidden
                    // behind the pull indicator.
                    if (NetUtils.isNetworkAvailable(activity) && !presenter.isLoadingMore()) {
                        reloadData(false)
                        return
                    }
                    // With no network the indicator is closed at once and a toast is shown. With
                    // network but a page load in progress, the pull is ignored.
                    if (!NetUtils.isNetworkAvailable(activity)) {
                        materialRefreshLayout.finishRefresh()
                        showToast(getString(R.string.app_no_net_crabs))
                    }
                }
            })
            // The listener shares the presenter's live list, so items the presenter appends are
            // seen without handing over a new list.
            val loadMoreListener = LoadMoreScrollListener(this.presenter.getDealBanners(), 2)
            this.recyclerView?.addOnScrollListener(loadMoreListener)
            loadMoreListener.setRecyclerView(this.recyclerView)
            this.layoutManager = LinearLayoutManager(mActivity)
            val dividerDecoration = DividerDecoration.Builder.create()
                    .setContext(context!!)
                    .setDrawHeader(true)
                    .setSize(DensityUtil.dip2px(mActivity, 15.0f))
                    .setOrientation(1)
                    .build()
            this.recyclerView?.addItemDecoration(dividerDecoration)
            this.recyclerView?.layoutManager = this.layoutManager
            this.recyclerView?.isNestedScrollingEnabled = true
            this.adapter = DealListAdapter(mActivity, presenter.getDealBanners(), this)
            this.adapter?.setBannerClickListener(this)
            this.adapter?.setDealClickListener(this)
            this.recyclerView?.adapter = adapter
            // The float tools get the same recycler view and adapter, so their back-to-top and
            // page-number state follows this list.
            this.floatToolsController?.setRecyclerView(this.recyclerView)
            this.floatToolsController?.setAdapter(this.adapter)
            this.floatToolsController?.setBackToTopListener(BackToTopListener)
            this.recyclerView?.addOnScrollListener(ScrollStateListener())
        } else {
            this.adapter?.notifyDataSetChanged()
        }
        // Run after the adapter exists, because the footer height only counts when
        // `adapter.hasFooter()` is true.
        fillShareDefaults()
        // The first refresh is deferred past the view's layout pass and then one more main-thread
        // message. The `isLoaded` check skips fetching again when the view is recreated over data
        // that is already loaded.
        this.view?.post(object : Runnable {
            override fun run() {
                Handler().post(object : Runnable {
                    override fun run() {
                        if (!presenter.isLoaded()) {
                            presenter.refresh()
                        }
                    }
                })
            }
        })

        this.backLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                val activity = mActivity
                // Only a host of type `LbMainActivity` can switch tabs. Under any other host the
                // back button does nothing.
                if (activity is LbMainActivity) {
                    activity.showFirstTab()
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        this.limitNoDataImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // The same image serves both the network-error and the empty-data states, so
                // tapping it retries in either case and shows the loading panel first.
                reloadData(true)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.fenlezo.zhe800.limitedbuy.fragment.LbHotRankingFragment")
        super.onResume()
        // Covers a visibility hint that arrived before the view existed. `setUserVisibleHint` then
        // left `hasUserVisible` false and sent nothing, so the page is reported here instead.
        if (!this.hasUserVisible && userVisibleHint) {
            reportPage()
        }
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.fenlezo.zhe800.limitedbuy.fragment.LbHotRankingFragment")
    }

    private fun reloadData(isShowLoading: Boolean) {
        if (isShowLoading) {
            showLoading()
        }
        // The footer is reset first, so a NO_MORE or ERR state from the last page does not carry
        // over to the fresh list.
        this.adapter?.resetLoadMore()
        this.presenter.refresh()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        setEnablePVOnUserVisibleHint(true)
        super.setUserVisibleHint(isVisibleToUser)
        // Reports only when the view already exists. Otherwise the flag stays false and `onResume`
        // sends the report.
        if (this.view != null && isVisibleToUser) {
            this.hasUserVisible = true
            reportPage()
        } else {
            this.hasUserVisible = false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onHiddenState(hidden)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter drop its work before the adapter releases its banners.
        this.presenter.release()
        this.autoScrollViewPager?.stopAutoScroll()
        this.adapter?.releaseBanners()
    }

    private fun onHiddenState(hidden: Boolean) {
        if (!hidden) {
            reportPage()
        }
    }

    private fun reportPage() {
        val statisticKey = LbStatisticKey()
        statisticKey.pageid = "onsale_hot"
        LbStatistic.sendPage(statisticKey)
    }

    /**
     * The loading, error and content states each set both the loading panel and the no-data panel,
     * so exactly one state is on screen after any of these calls.
     */
    override fun showLoading() {
        this.loadingLayout?.visibility = View.VISIBLE
        this.loadingView?.setLoading(true)
        this.limitNoLayout?.visibility = View.GONE
    }

    override fun hideLoading() {
        this.loadingLayout?.visibility = View.GONE
        this.loadingView?.setLoading(false)
        this.limitNoLayout?.visibility = View.GONE
    }

    override fun showNetErrorView() {
        this.loadingLayout?.visibility = View.GONE
        this.loadingView?.setLoading(false)
        this.limitNoLayout?.visibility = View.VISIBLE
        this.limitNoDataImage?.setImageResource(R.drawable.app_net_no)
    }

    override fun showDataErrorView() {
        this.loadingLayout?.visibility = View.GONE
        this.loadingView?.setLoading(false)
        this.limitNoLayout?.visibility = View.VISIBLE
        this.limitNoDataImage?.setImageResource(R.drawable.app_data_null)
    }

    override fun showContentView() {
        hideLoading()
    }

    override fun hidePullRefresh() {
        this.refreshLayout?.finishRefresh()
    }

    override fun hideLoadMore() {
        this.adapter?.resetLoadMore()
    }

    /**
     * `type` is not used. Every call redraws the whole list.
     */
    override fun notifyAdapter(type: Int) {
        this.adapter?.notifyDataSetChanged()
    }

    override fun triggerFirstExpose() {
        if (this.view != null && userVisibleHint) {
            // Scrolling down 1 pixel and straight back leaves the list in place but fires the
            // scroll listeners, so exposure tracking runs for the first rows. It runs only while
            // the view exists and is visible.
            this.recyclerView?.scrollBy(0, 1)
            this.recyclerView?.scrollBy(0, -1)
        }
    }

    override fun enableLoadMore(enable: Boolean) {
        this.refreshLayout?.setLoadMore(enable)
    }

    override fun updateTotalItemCount(totalCount: Int) {
        this.floatToolsController?.setTotalCounts(totalCount)
    }

    override fun showFooterLoadingView() {
        this.adapter?.setFooterState(BaseLoadMoreFooterView.STATE.LOADING)
    }

    override fun showFooterNoMoreView() {
        this.adapter?.setFooterState(BaseLoadMoreFooterView.STATE.NO_MORE)
    }

    override fun showFooterErrView() {
        this.adapter?.setFooterState(BaseLoadMoreFooterView.STATE.ERR)
    }

    override fun onReLoad() {
        this.presenter.retry()
    }

    /**
     * `position` arrives in adapter coordinates and is shifted by the header count before use.
     * With 1 header and `position` 3, it becomes 2 and `modelItemIndex` is "3". Type 1 opens the
     * deal, type 3 asks for login only for a coupon with status 1 when no user is logged in, and
     * type 2 tracks the exposure bean and follows the banner link. Any other type does nothing.
     */
    override fun onBannerClicked(banner: LbDealBanner?, position: Int) {
        if (banner == null) {
            return
        }
        var position = position
        position -= this.adapter?.headerCount ?: 0
        val bean = ExposeBean()
        bean.isNeedExpose = true
        bean.posType = "xsq"
        bean.posValue = posValue
        bean.modelItemIndex = (position + 1).toString()
        if (banner.type == 1) {
            DealStatisticsHelper.recordClick(position, banner.deal)
            DealNavigator(mActivity).openDeal(banner.deal)
        } else if (banner.type == 3) {
            val coupon = banner.coupon
            if (coupon.coupon_status == 1 && !Tao800Application.isLoggedIn()) {
                SchemeHelper.login(mActivity)
            }
        } else if (banner.type == 2) {
            val bannerBean = banner.banner
            bean.modelname = "banner"
            bean.modelId = bannerBean.id.toString()
            bean.modelIndex = "2"
            ExposeTracker.track(bean)
            val jump_type = bannerBean.jump_type
            if (jump_type == 2) {
                // For jump type 2 the link field holds a brand id, which is put into the
                // brand-detail scheme with source `xsq`.
                SchemeHelper.startFromAllScheme(mActivity, "zhe800://m.zhe800.com/deal/brand/detail?brand_id=" + bannerBean.jump_url + "&source=xsq")
            } else if (jump_type == 4 || jump_type == 5 || jump_type == 6) {
                val intent = Intent()
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                SchemeHelper.startFromAllScheme(mActivity, bannerBean.jump_url, intent)
            } else {
                SchemeHelper.startFromAllScheme(mActivity, bannerBean.jump_url)
            }
        }
    }

    override fun onDealClicked(i: Int, dealBean: LbDeal) {
        // The reported position is 1-based, so item 0 is sent as 1.
        LbStatistic.report("opmodule", 11, i + 1, dealBean.static_key, "page_exchange")
        DealNavigator(mActivity).openDeal(dealBean)
    }

    /**
     * A null showcase is ignored. Otherwise the click is reported with position 0 and routed by
     * the same jump-type rules as banners.
     */
    override fun onShowCaseClicked(showCase: LbShowCase?) {
        if (showCase != null) {
            LbStatistic.report("opmodule", 12, 0, showCase.static_key, "page_exchange")
            val jump_type = showCase.jump_type
            if (jump_type == 2) {
                SchemeHelper.startFromAllScheme(mActivity, "zhe800://m.zhe800.com/deal/brand/detail?brand_id=" + showCase.jump_url + "&source=xsq")
            } else if (jump_type == 4 || jump_type == 5 || jump_type == 6) {
                val intent = Intent()
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                SchemeHelper.startFromAllScheme(mActivity, showCase.jump_url, intent)
            } else {
                SchemeHelper.startFromAllScheme(mActivity, showCase.jump_url)
            }
        }
    }

    override fun finishRefreshDelayed(delayMillis: Long) {
        // The footer view is removed from the adapter's headers once and then cleared, so a later
        // call does not try to remove it again.
        if (!(this.footerView == null || this.adapter == null)) {
            if (this.adapter != null) {
                this.adapter?.removeHeaderView(this.footerView)
            }
            this.footerView = null
        }
        if (this.refreshLayout != null) {
            this.refreshLayout?.postDelayed(object : Runnable {
                override fun run() {
                    // The field is read again when the delayed task runs, because it is the
                    // fragment's current value at that moment that is used.
                    if (refreshLayout != null) {
                        refreshLayout?.finishRefresh()
                    }
                }
            }, delayMillis)
        }
    }

    override fun getObjectName(): String {
        // Falls back to an empty string when the fragment has no tag.
        val objectName = tag
        return objectName ?: ""
    }

    // Gives the adapter the screen height left below the content, at least 10.
    override fun fillShareDefaults() {
        // Sums the height of the status bar, the tab bar and every item: banner height for type 2,
        // deal height for any other type. For example, status 50 + tab 100 + two banners of 200 +
        // one deal of 300 gives 850. With a list height of 1600 the adapter gets 750. If the items
        // add up to 1700, the result is -100 and is raised to 10.
        var h = 0 + LbHomeSizeHelper.instance(mActivity).statusBarHeight
        h += LbHomeSizeHelper.instance(mActivity).tabBarHeight
        for (data in this.presenter.getDealBanners()) {
            h = if (data.type == 2) {
                h + LbHomeSizeHelper.instance(mActivity).bannerHeight
            } else {
                h + LbHomeSizeHelper.instance(mActivity).dealHeight
            }
        }
        if (!(this.adapter == null || !this.adapter!!.hasFooter())) {
            h += LbHomeSizeHelper.instance(mActivity).footerHeight
        }
        // Computed only once. `DensityUtil` is initialized first if its screen height is still 0,
        // so the subtraction does not start from 0.
        if (this.listHeight == 0) {
            if (DensityUtil.screenHeight == 0) {
                DensityUtil.init(mActivity)
            }
            this.listHeight = DensityUtil.screenHeight - LbHomeSizeHelper.instance(mActivity).headerMargin - LbHomeSizeHelper.instance(mActivity).footerMargin - LbHomeSizeHelper.instance(mActivity).topMargin - LbHomeSizeHelper.instance(mActivity).bottomMargin
        }
        val remainHeight = this.listHeight - h
        this.adapter?.setListHeight(if (remainHeight >= 10) remainHeight else 10)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.fenlezo.zhe800.limitedbuy.fragment.LbHotRankingFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.fenlezo.zhe800.limitedbuy.fragment.LbHotRankingFragment")
    }

    inner class LoadMoreScrollListener(mListData: List<BannerItem>, i: Int) : PagedScrollListener(mListData, i) {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The item count and the threshold come from the fragment's layout manager and
            // adapter, not from the `recyclerView` argument.
            val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
            // A page loads only on a downward scroll that reaches the adapter's load-more
            // position, with a connection, more data left and no load already running. The last
            // check stops repeated scroll events from firing duplicate requests. With no adapter
            // the threshold falls back to -5, which any visible position, even -1 for an empty
            // list, passes.
            if (dy > 0 && (adapter?.loadMorePosition ?: -5) <= lastVisibleItemPosition && NetworkStatus.isConnected() && presenter.hasMoreData() && !presenter.isLoadingMore()) {
                showFooterLoadingView()
                presenter.loadMore()
            }
        }
    }

    /**
     * Stateless and shared by every instance. It only reports the back-to-top click with the brand
     * statistics key.
     */
    object BackToTopListener : PinFloatToolsController.BackToTopListener {
        override fun onBackToTop() {
            LbStatistic.report("top", 10, 1, BrandStatisticsHelper.getStaticKey(), "page_clicks")
        }
    }

    inner class ScrollStateListener : BaseRecyclerOnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            floatToolsController?.updateBackTopButton(mFirstItem, mVisibleItemCount, newState)
            // A new state of 0 is `RecyclerView`'s idle state, so the adapter is told it is
            // scrolling during both dragging and settling.
            adapter?.setScrolling(newState != 0)
        }

        override fun onScroll(recyclerView: RecyclerView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            if (floatToolsController != null && adapter != null) {
                floatToolsController?.updatePageStatus(firstVisibleItem, visibleItemCount)
                val hasCoupon = if (adapter?.currentCoupon != null) 1 else 0
                val couponIndex: Int
                // Works out how many coupon, banner and showcase rows near the last visible
                // position to leave out of the page number. If a banner is last, the result is 3
                // when a coupon sits two rows above it, else 2. If a showcase is last, it is 2
                // when a coupon sits just above it, else 1. A coupon alone in last place gives 1.
                if (adapter?.let { it.isBannerAt(firstVisibleItem + visibleItemCount - 1) } == true) {
                    if (adapter?.let { it.isCouponAt(firstVisibleItem + visibleItemCount - 3) } == true) {
                        couponIndex = 3
                    } else {
                        couponIndex = 2
                    }
                } else if (adapter?.let { it.isShowCaseAt(firstVisibleItem + visibleItemCount - 1) } == true) {
                    if (adapter?.let { it.isCouponAt(firstVisibleItem + visibleItemCount - 2) } == true) {
                        couponIndex = 2
                    } else {
                        couponIndex = 1
                    }
                } else if (adapter?.let { it.isCouponAt(firstVisibleItem + visibleItemCount - 1) } == true) {
                    couponIndex = 1
                } else {
                    couponIndex = 0
                }
                val headerCount = adapter?.headerCount ?: 0
                // For example, first 5 and visible 4 give a last index of 8. A banner at 8 with a
                // coupon at 6 gives `couponIndex` 3. With 1 header and a current coupon, the
                // offset passed is -1 - 1 - 3 = -5.
                floatToolsController?.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount, -headerCount - hasCoupon - couponIndex)
            }
        }
    }

    companion object
}
