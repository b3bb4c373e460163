/*
 * Shows the limited-buy encore list: a pull-to-refresh, paged RecyclerView of deal and banner
 * items, with an optional auto-scrolling banner header and a countdown header, as the view half of
 * an EncoreContract pair. EncorePresenter is built in onCreate from the "extra_encore" argument.
 * It owns the deal and banner lists that the adapter and scroll listener share, and it calls back
 * into the View methods here to drive loading, footer, refresh and countdown state.
 * onActivityCreated wires everything in a fixed order (adapter, banner header, time header,
 * listeners) and then defers the first page load. Scrolling triggers prefetching, toggles the
 * pinned countdown bar and feeds the float tools' page and back-to-top state.
 */
package com.fenlezo.zhe800.limitedbuy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.limitedbuy.activity.LbMainActivity;
import com.fenlezo.zhe800.limitedbuy.model.LbBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbEncore;
import com.fenlezo.zhe800.limitedbuy.model.MiddleBanner;
import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey;
import com.fenlezo.zhe800.limitedbuy.statistic.PinBaseRecyclerView;
import com.fenlezo.zhe800.limitedbuy.view.AutoScrollViewPager;
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;
import com.fenlezo.zhe800.limitedbuy.view.LBCountDownView;
import com.fenlezo.zhe800.limitedbuy.view.PinFloatToolsController;
import com.fenlezo.zhe800.limitedbuy.view.materialRefresh.MaterialRefreshLayout;
import com.fenlezo.zhe800.limitedbuy.view.viewpagerIndicator.LoopBezierAutoScrollPageIndicator;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.BannerPagerAdapter;
import unnamed.DurationScroller;
import unnamed.LimitedBuyNavigator;
import unnamed.LbDealTracker;
import unnamed.EncoreAdapter;
import unnamed.EncoreContract;
import unnamed.EncorePresenter;
import unnamed.EncoreScrollListener;
import unnamed.LbStatistic;
import unnamed.RefreshHandler;
import unnamed.NetworkStatus;
import unnamed.NetworkUtil;
import unnamed.R;
import unnamed.ScreenHelper;

@NBSInstrumented
public class LbEncoreFragment extends LbBaseFragment implements View.OnClickListener,
        BannerPagerAdapter.OnBannerClickListener, EncoreAdapter.Callback,
        EncoreContract.View, BaseLoadMoreFooterView.OnReLoadListener, MaterialRefreshLayout.OnPullListener {

    private Context activity;
    private RelativeLayout backLayout;
    private PinFloatToolsController floatToolsController;
    private PinBaseRecyclerView recyclerView;
    private TextView titleView;
    private ImageView noDataImage;
    private LinearLayout noDataLayout;

    private MaterialRefreshLayout refreshLayout;
    private EncoreAdapter adapter;
    private LoadingView loadingView;
    private LinearLayout loadingLayout;
    private LinearLayoutManager layoutManager;

    /**
     * Pinned countdown bar outside the list; it starts GONE and FloatToolsScrollListener shows it
     * once the in-list time header scrolls to the top.
     */
    private LinearLayout timerHead;//顶部的倒计时
    private TextView timeTipView;
    private TextView timeTipTextView;
    /**
     * Countdown inside the in-list time header, set by addTimeHeader; countDownView below is its
     * copy in the pinned bar, and showCountDown keeps both in step.
     */
    private LBCountDownView headerCountDownView;
    private LBCountDownView countDownView;
    private View headerView;
    private AutoScrollViewPager bannerPager;
    private LoopBezierAutoScrollPageIndicator bannerIndicator;

    private BannerPagerAdapter bannerAdapter;
    /**
     * Holds ViewPager's private scroller field, looked up by reflection in setupBannerHeader.
     */
    private Field scrollerField;
    private EncorePresenter presenter;
    private String backSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and hold an LbEncore under "extra_encore"; a null Bundle
        // throws here.
        LbEncore lbEncore = (LbEncore) getArguments().getSerializable("extra_encore");
        backSource = "xsq_back";
        // The presenter is created before any view exists, so onActivityCreated can read its deal
        // and banner lists when building the adapter.
        presenter = new EncorePresenter(hostActivity, this, lbEncore);
        setEnablePvOnResumeOnce(true);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.fenlezo.zhe800.limitedbuy.fragment.LbEncoreFragment", container);
        View mRootView = inflater.inflate(R.layout.lb_encore_fragment, container, false);
        activity = getActivity();
        backLayout = (RelativeLayout) mRootView.findViewById(R.id.back_rl);
        refreshLayout = (MaterialRefreshLayout) mRootView.findViewById(R.id.refresh_layout);
        recyclerView = (PinBaseRecyclerView) mRootView.findViewById(R.id.recycler_view);

        floatToolsController = (PinFloatToolsController) mRootView.findViewById(R.id.float_tools_controller);

        titleView = (TextView) mRootView.findViewById(R.id.title_tv);
        titleView.setVisibility(View.VISIBLE);

        loadingLayout = (LinearLayout) mRootView.findViewById(R.id.loading_layout);
        loadingView = (LoadingView) mRootView.findViewById(R.id.loading_view);

        noDataLayout = (LinearLayout) mRootView.findViewById(R.id.limit_no_layout);
        noDataImage = (ImageView) mRootView.findViewById(R.id.limit_no_data_net);

        //顶部倒计时
        timerHead = (LinearLayout) mRootView.findViewById(R.id.timer_head);
        timeTipTextView = (TextView)mRootView.findViewById(R.id.time_tip_tv);
        countDownView = (LBCountDownView) mRootView.findViewById(R.id.count_down_view);
        refreshLayout.setIsZheStyle(true);
        // Hidden until the list scrolls past the headers; see FloatToolsScrollListener.onScroll.
        timerHead.setVisibility(View.GONE);

        initViews(mRootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.fenlezo.zhe800.limitedbuy.fragment.LbEncoreFragment");
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView.setText(R.string.lb_encore);
        layoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter and the scroll listener below both hold presenter.getDeals(), so the
        // presenter's additions show up after a notify with no copying.
        adapter = new EncoreAdapter(hostActivity, presenter.getDeals(), this);

        List<LbBanner> banners = presenter.getBanners();
        // Must run after the adapter exists, because bindBanners calls adapter.addHeaderView;
        // running it before addTimeHeader puts the banner header above the time header.
        bindBanners(banners);

        // Sets timeTipView and headerCountDownView, which setTimeTip and showCountDown use, and
        // asks the presenter to fill the time header.
        addTimeHeader();

        backLayout.setOnClickListener(this);
        noDataLayout.setOnClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setCallback(this);

        floatToolsController.setRecyclerView(recyclerView);
        floatToolsController.setAdapter(adapter);
        floatToolsController.setBackToTopListener(new PinFloatToolsController.BackToTopListener() {
            @Override
            public void onBackToTop() {
                LbStatistic.sendClick("top", 10, 1, "", "page_clicks");
            }
        });

        recyclerView.addOnScrollListener(new FloatToolsScrollListener());

        refreshLayout.setMaterialRefreshListener(new RefreshHandler() {
            @Override
            public void onRefresh(MaterialRefreshLayout refreshLayout) {
                // When the network is up but a load is already running, neither branch runs, so
                // the refresh indicator is not stopped here.
                if (NetworkUtil.isNetworkAvailable() && !presenter.isLoading()) {
                    reloadData(false);
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    refreshLayout.finishRefresh();
                    showToast(getString(R.string.app_no_net_crabs));
                }
            }
        });
        refreshLayout.setOnPullListener(this);

        // The header count is passed once at construction, after both headers have been added.
        EncoreScrollListener scrollListener = new EncoreScrollListener(presenter.getDeals(), adapter.getHeaderCount()) {
             @Override
              public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Tells the adapter whether the list is moving (any state other than IDLE), so it
                // can react to fling or drag.
                if 

(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.setScrolling(false);
                } else {
                    adapter.setScrolling(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int count = adapter.getDataCount();
                // Prefetches when scrolling down within five items of the data end: with 40 data
                // items, a last visible position of 35 or more (40 - 5 = 35) starts loadMore, but
                // only if the presenter has more and is not already loading.
                if (dy > 0 && count - 5 <= lastCompletelyVisibleItemPosition && NetworkStatus.isAvailable()) {
                    if (presenter.hasMore() && !presenter.isLoading()) {
                        showFooterLoadingView();
                        presenter.loadMore();
                    }
                }

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        scrollListener.setRecyclerView(recyclerView);

        showLoading();
        // Defers the first load until after the view's queued work and one more main-loop message,
        // so the layout and headers are attached before data arrives.
        getView().post(() -> new Handler().post(() -> presenter.loadFirstPage()));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sends the page view again each time the fragment is shown after being hidden.
        if (!hidden) handleVisibility(hidden);
    }

    private void handleVisibility(boolean hidden) {
        if (!hidden) {
            sendPageStatistic();
        }
    }

    private void sendPageStatistic() {
        LbStatisticKey statisticKey = new LbStatisticKey();
        statisticKey.setPageid("xsqencore");
        LbStatistic.sendPage(statisticKey);
    }

    private void setupBannerHeader(List<LbBanner> banners) {
        headerView = LayoutInflater.from(hostActivity).inflate(R.layout.lb_encore_item_header, recyclerView, false);
        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.banner_pager);
        bannerIndicator = (LoopBezierAutoScrollPageIndicator) headerView.findViewById(R.id.banner_indicator);

        // The pager height comes from ScreenHelper and overrides the layout's own height.
        int bannerHeight = ScreenHelper.from(hostActivity).getBannerHeight();
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        params.height = bannerHeight;
        bannerPager.setLayoutParams(params);
        bannerAdapter = new BannerPagerAdapter(hostActivity, banners);
        bannerAdapter.setOnBannerClickListener(this);
        bannerPager.setAdapter(bannerAdapter);

        bannerPager.setStopScrollWhenTouch(true);
        bannerPager.setInterval(5000);
        try {
            // Swaps ViewPager's private scroller for a DurationScroller with 1100 as its duration
            // argument, to change how auto-scroll page changes animate; if the reflection fails,
            // the exception is swallowed and the default scroller stays.
            scrollerField = androidx.viewpager.widget.ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            DurationScroller scroller = new DurationScroller(bannerPager.getContext(), null, 1100);
            scrollerField.set(bannerPager, scroller);
        } catch (Exception e) {
        }

        bannerIndicator.setViewPager(bannerPager);
        // Gives the indicator the adapter's real banner count, not the pager's item count.
        bannerIndicator.setRealCount(bannerAdapter.getRealCount());
    }

    private void reloadData(boolean showLoadingView) {
        if (showLoadingView) showLoading();
        // Clears the old items before the reload, so the list is empty until the presenter
        // delivers the first page.
        adapter.clearData();

        presenter.loadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bannerPager is only created when banners exist, hence the null check before stopping its
        // auto-scroll.
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter lives from onCreate to onDestroy, longer than the view, so it is released
        // here and not in onDestroyView.
        presenter.release();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.back_rl) {
            // Only an LbMainActivity host can switch tabs; any other host ignores the back tap.
            if (hostActivity != null && hostActivity instanceof LbMainActivity) {
                ((LbMainActivity) hostActivity).showFirstTab();
            }
        } else if (view.getId() == R.id.limit_no_layout) {

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showContentView() {

    }

    @Override
    public void showDataErrorView() {

    }

    @Override
    public void showNetErrorView() {

    }

    /**
     * Drives the float tools (back-to-top button and page number) and the pinned countdown bar
     * from scroll position; onScroll caches the first and visible counts for onScrollStateChanged
     * to use.
     */
    public class FloatToolsScrollListener extends BaseRecyclerOnScrollListener {
        private int visibleItemCount;
        private int firstVisibleItem;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
            if (floatToolsController != null) {
                floatToolsController.updateBackTopButton(firstVisibleItem, visibleItemCount, scrollState);
            }
        }

        @Override
        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;

            // With headerCount 2 (banner plus time header), the bar appears once position 1, the
            // time header, is the first visible item, that is once the banner has scrolled off.
            if (adapter != null&&firstVisibleItem >=adapter.getHeaderCount()-1) {
                timerHead.setVisibility(View.VISIBLE);
            } else {
                timerHead.setVisibility(View.GONE);
            }


            if (floatToolsController != null && adapter != null) {
                floatToolsController.updatePageStatus(firstVisibleItem, visibleItemCount);

                // Counts the non-deal rows at the visible end so the page number skips them.
                // Example: first 10, visible 5, last index 14; if 14 is the footer and 12 is a
                // deal, fixOffset is 3, and the offset passed is -headerCount - 3.
                int fixOffset = 0;
                if (adapter.isFooterItem(firstVisibleItem + visibleItemCount - 1)) {//当前显示的最后一条
                    fixOffset = adapter.isDealItem(firstVisibleItem + visibleItemCount - 1 - 2)?3:2;
                } else if (adapter.isBannerItem(firstVisibleItem + visibleItemCount - 1)) {
                    fixOffset = adapter.isDealItem(firstVisibleItem + visibleItemCount - 1 - 1)?2:1;
                }else if (adapter.isDealItem(firstVisibleItem + visibleItemCount - 1)) {
                    fixOffset = 1;
                }
                floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount, -adapter.getHeaderCount() - fixOffset);
            }
        }
    }

    @Override
    public void showCountDown(boolean showCountDown, long resetTime) {
        if(showCountDown){
            // Both countdowns get the same reset time, so the in-list header and the pinned bar
            // show the same value.
            headerCountDownView.setVisibility(View.VISIBLE);
            headerCountDownView.updateCountdown(resetTime);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.updateCountdown(resetTime);
        }else {
            headerCountDownView.setVisibility(View.GONE);
            countDownView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTimeTip(String tip) {
        // Both tip views must exist: timeTipView is only set in addTimeHeader, so this needs
        // onActivityCreated to have run.
        timeTipView.setText(tip);
        timeTipTextView.setText(tip);
    }

    public String refreshMoneyIcon() {
        return LbEncoreFragment.class.getName();
    }

    @Override
    public void onBannerClick(LbBanner bannerBean, int position) {
        // The statistic position is one-based (position + 1).
        LbStatistic.sendClick("banner", 2, position + 1, bannerBean.getStatic_key(), "page_exchange");
        int type = bannerBean.getJump_type();
        // Jump type 2 treats jump_url as a brand id inside a brand detail scheme; types 4, 5 and 6
        // open jump_url with NEW_TASK and CLEAR_TOP flags; any other type opens jump_url as is.
        if (type == 2) {
            String schemeBuf = "zhe800://m.zhe800.com/deal/brand/detail?brand_id=" + bannerBean.getJump_url()
                    + "&source=xsq";

            SchemeHelper.startFromAllScheme(hostActivity, schemeBuf);
        } else if (type == 4 || type == 5 || type == 6) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SchemeHelper.startFromAllScheme(hostActivity, bannerBean.getJump_url(), intent);
        } else {
            SchemeHelper.startFromAllScheme(hostActivity, bannerBean.getJump_url());
        }
    }

    @Override
    public void onDealBannerClick(LbDealBanner bannerBean, int position) {
        if (bannerBean == null)
            return;
        // Adapter positions include the header rows; subtracting the header count gives the item's
        // index among data rows for tracking.
        int true_position = position - adapter.getHeaderCount();
        // Type 1 opens the wrapped deal; type 2 routes the middle banner by jump type the same way
        // onBannerClick does; any other type does nothing.
        if (bannerBean.getType() == 1) {
            LbDeal deal = bannerBean.getDeal();
            LbDealTracker.trackDealClick(true_position, deal);
            LimitedBuyNavigator handler = new LimitedBuyNavigator(hostActivity);
            handler.openDeal(deal);
        } else if (bannerBean.getType() == 2) {
            MiddleBanner banner = bannerBean.getBanner();
            int type = banner.getJump_type();
            if (type == 2) {
                String schemeBuf = "zhe800://m.zhe800.com/deal/brand/detail?brand_id=" + banner.getJump_url()
                        + "&source=xsq";

                SchemeHelper.startFromAllScheme(hostActivity, schemeBuf);
            } else if (type == 4 || type == 5 || type == 6) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SchemeHelper.startFromAllScheme(hostActivity, banner.getJump_url(), intent);
            } else {
                SchemeHelper.startFromAllScheme(hostActivity, banner.getJump_url());
            }
        }
    }

    @Override
    public void triggerFirstExpose() {
        // Scrolls by one pixel and back, so scroll callbacks fire with no net movement; it only
        // runs when the view exists and the fragment is marked user-visible.
        if (getView() != null && getUserVisibleHint()) {
            recyclerView.scrollBy(0, 1);
            recyclerView.scrollBy(0, -1);
        }
    }

    @Override
    public void onDealsLoaded(List<LbDealBanner> dealBanners) {
        // The presenter has already changed the shared deal list, so a full notify is enough; the
        // dealBanners argument is not read.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAdapter(int position) {

    }

    @Override
    public void showLoading() {
        loadingView.setLoading(true);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setLoading(false);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void hidePullRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void hideLoadMore() {
        refreshLayout.finishLoadMore();
    }


    @Override
    public void fillShareDefaults() {
        // Hides the pinned countdown bar; timerHead is only set in onCreateView, so it may still
        // be null.
        if(timerHead!=null)timerHead.setVisibility(View.GONE);
    }

    @Override
    public void stopRefreshDelayed(long delayMillis) {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the delayed task runs, not only when it is posted.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }, delayMillis);
        }
    }

    @Override
    public void enableLoadMore(boolean hasMore) {
        // Turns the refresh layout's own load-more on or off; list paging goes through the adapter
        // footer states below.
        refreshLayout.setLoadMore(hasMore);
    }

    @Override
    public void showFooterLoadingView() {
        if (adapter != null) {
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.LOADING);
        }
    }

    @Override
    public void showFooterErrView() {
        if (adapter != null) {
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.ERR);
        }
    }

    @Override
    public void onReLoad() {
        // Footer reload tap; the presenter decides what to retry.
        presenter.onRetry();
    }

    @Override
    public void onPullDistance(float distance) {

    }

    @Override
    public void showFooterNoMoreView() {
        if (adapter != null) {
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.NO_MORE);
        }
    }

    @Override
    public void updateTotalItemCount(int totalItemCount) {
        if (floatToolsController != null) {
            // The float tools use this total to work out the page number.
            floatToolsController.setTotalCounts(totalItemCount);
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.fenlezo.zhe800.limitedbuy.fragment.LbEncoreFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.fenlezo.zhe800.limitedbuy.fragment.LbEncoreFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.fenlezo.zhe800.limitedbuy.fragment.LbEncoreFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.fenlezo.zhe800.limitedbuy.fragment.LbEncoreFragment");
    }

    private void bindBanners(List<LbBanner> banners) {
        // Null or empty banners add no banner header, so bannerPager stays null.
        if (banners == null || banners.size() == 0)
            return;
        // One banner: no indicator and no cycling; two: indicator shown but no cycle or
        // auto-scroll; three or more: cycling and auto-scroll.
        boolean hasMultiBanner = banners.size() > 1;
        boolean hasAutoScrollBanner = banners.size() > 2;
        if (headerView == null) {
            setupBannerHeader(banners);
        }
        bannerIndicator.setVisibility(hasMultiBanner ? View.VISIBLE : View.GONE);
        bannerPager.setCycle(hasAutoScrollBanner);
        if (hasAutoScrollBanner) {
            bannerPager.startAutoScroll();
            // Starts at a large index that is a multiple of the banner count, e.g. 3 banners give
            // item 300, leaving room to swipe backward in a cycling pager.
            bannerPager.setCurrentItem(banners.size() * 100);
        }
        bannerIndicator.setRealCount(banners.size());
        bannerAdapter.notifyDataSetChanged();
        bannerIndicator.refresh();
        // Adds the header even when it already existed, so each call adds it again.
        adapter.addHeaderView(headerView);
    }

    private void addTimeHeader(){
        View timeView = LayoutInflater.from(hostActivity).inflate(R.layout.lb_header_encore_time, recyclerView, false);
        timeTipView = (TextView) timeView.findViewById(R.id.time_tip_tv);
        headerCountDownView = (LBCountDownView) timeView.findViewById(R.id.count_down_view);
        presenter.prepareTimeHeader();

        adapter.addHeaderView(timeView);
    }
}
