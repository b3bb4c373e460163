/*
 * Shows one flash-sale session as a RecyclerView of deal banners, with a spacer header, a time
 * header with countdown, an optional bottom banner pager and a load-more footer. onCreate reads
 * the arguments and builds a SessionPresenter. onActivityCreated builds the adapter and scroll
 * listeners and then posts the first data load. The presenter then drives the view through the
 * callback methods here (loading and error views, footer states, bottom banners, coupon results).
 * The presenter's getDealBanners() list is shared by the adapter, the load-more listener and
 * fillShareDefaults. Several callbacks use the adapter and header views without null checks, so
 * they must not run before onActivityCreated.
 */
package com.fenlezo.zhe800.limitedbuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.limitedbuy.model.LBCouponInfo;
import com.fenlezo.zhe800.limitedbuy.model.LbBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbSession;
import com.fenlezo.zhe800.limitedbuy.model.LbShowCase;
import com.fenlezo.zhe800.limitedbuy.model.MiddleBanner;
import com.fenlezo.zhe800.limitedbuy.statistic.PinBaseRecyclerView;
import com.fenlezo.zhe800.limitedbuy.view.AutoScrollViewPager;
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;
import com.fenlezo.zhe800.limitedbuy.view.LBCountDownView;
import com.fenlezo.zhe800.limitedbuy.view.PinFloatToolsController;
import com.fenlezo.zhe800.limitedbuy.view.materialRefresh.MaterialRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.BottomBannerAdapter;
import unnamed.BrandStatisticsHelper;
import unnamed.CouponDialog;
import unnamed.DealDetailLauncher;
import unnamed.DealExposeTracker;
import unnamed.DensityUtil;
import unnamed.HeaderScrollHelper;
import unnamed.ItemScrollListener;
import unnamed.LbDimens;
import unnamed.LbStatistics;
import unnamed.ListItem;
import unnamed.NetworkStatus;
import unnamed.R;
import unnamed.SessionAdapter;
import unnamed.SessionListener;
import unnamed.SessionPresenter;
import unnamed.ViewPagerScroller;

@NBSInstrumented
public class LbSessionFragment extends ScrollTabHolderFragment implements
        BottomBannerAdapter.Listener, SessionAdapter.Callback,
        HeaderScrollHelper.Callback,
        CouponDialog.Listener, BaseLoadMoreFooterView.OnReLoadListener {

    /**
     * Index of this session among its siblings; passed to onSessionSelected and onTabScroll so
     * receivers can tell which page reported.
     */
    private int sessionPosition;
    private boolean isLastSession;
    private PinBaseRecyclerView recyclerView;
    protected PinFloatToolsController floatToolsController;
    private View loadingLayout;
    private LoadingView loadingView;
    private View noDataLayout;
    private ImageView noDataImage;
    private MaterialRefreshLayout refreshLayout;
    private SessionAdapter adapter;
    private SessionPresenter presenter;
    private TextView timeTipText;
    private LBCountDownView countDownView;
    private AutoScrollViewPager bottomPager;
    /**
     * Reflective handle to ViewPager's private mScroller, looked up in onCreate and used by
     * showBottomBanners to install a ViewPagerScroller; stays null if the lookup fails.
     */
    private Field scrollerField;
    private String sourceTag;
    private SessionListener sessionListener;
    private View rootView;
    /**
     * Lazily computed by fillShareDefaults; 0 means not computed yet, so it is derived once per
     * fragment instance.
     */
    private int availableHeight;
    private String trackingKey;
    /**
     * True only after setUserVisibleHint saw the fragment become visible while a view existed;
     * onCreateView checks it so it does not report the selection a second time.
     */
    private boolean userVisible;
    /**
     * The bottom banner header view; null until showBottomBanners builds it, and reset to null by
     * finishRefreshDelayed so the next showBottomBanners rebuilds it.
     */
    private View bottomView;
    private LinearLayoutManager layoutManager;

    /**
     * Answers true before a presenter exists, so callers treat an uninitialised fragment as still
     * having more data.
     */
    public boolean hasMoreData() {
        if (presenter != null) {
            return presenter.hasMore();
        }
        return true;
    }

    /**
     * @param position      会场的位置
     * @param isLastSession 是否为最后一个会场
     * @param session       会场实体
     * @param banners       banner列表
     * @param dealId        deal id
     */
    public static LbSessionFragment newInstance(int position,
                                                boolean isLastSession,
                                                LbSession session,
                                                ArrayList<LbBanner> banners, String dealId) {
        // The bundle keys written here must match the ones onCreate reads; the session and banner
        // list travel as Serializable.
        LbSessionFragment fragment = new LbSessionFragment();
        Bundle args = new Bundle();
        args.putInt("extra_position", position);
        args.putBoolean("extra_is_last", isLastSession);
        args.putSerializable("extra_session", session);
        args.putSerializable("extra_banners", banners);
        args.putString("extra_deal_id", dealId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts the instrumentation trace, restores arguments, tracks the session, derives
     * trackingKey and creates the presenter; the matching fragmentOnCreateEnd call closes the
     * trace at the end.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        LbSession session = null;
        String dealId = "";
        ArrayList<LbBanner> banners = null;
        if (getArguments() != null) {
            sessionPosition = getArguments().getInt("extra_position");
            if (getArguments().getSerializable("extra_session") != null) {
                session = (LbSession) getArguments().getSerializable("extra_session");
                LbStatistics.trackSession(session.getStatic_key());
                // Status 1 or 2 selects the "xsq_onsale_" prefix and any other status selects
                // "xsq_foreshow_"; e.g. a session with id 7 and status 2 gives "xsq_onsale_7".
                if (session.getStatus() == 1 || session.getStatus() == 2) {
                    trackingKey = "xsq_onsale_" + session.getId();

                } else {
                    trackingKey = "xsq_foreshow_" + session.getId();
                }
                sourceTag = "xsq";
            }
            // dealId keeps its "" default when the argument is missing or empty, so the presenter
            // never receives null here.
            if (!TextUtils.isEmpty(getArguments().getString("extra_deal_id"))) {
                dealId = getArguments().getString("extra_deal_id");
            }
            banners = (ArrayList<LbBanner>) getArguments().getSerializable("extra_banners");
            isLastSession = getArguments().getBoolean("extra_is_last");
        }
        // Any reflection failure is swallowed, leaving scrollerField null; the later set call in
        // showBottomBanners then throws and is also ignored.
        try {
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
        } catch (Exception ignored) {
        }
        // session and banners may still be null here if the arguments lacked them.
        presenter = new SessionPresenter(this, activity, isLastSession,"xsq", session, dealId);
        presenter.setBanners(banners);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenlezo.zhe800.limitedbuy.fragment.LbSessionFragment", container );
        // rootView is kept across view recreation, so the same inflated tree is returned again and
        // the lookups run only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lb_changci_fragment, container, false);
            recyclerView = (PinBaseRecyclerView) rootView.findViewById(R.id.recycler_view);
            floatToolsController = (PinFloatToolsController) rootView.findViewById(R.id.float_tools_controller);
            loadingLayout = rootView.findViewById(R.id.loading_layout);
            loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
            noDataLayout = rootView.findViewById(R.id.limit_no_layout);
            noDataImage = (ImageView) rootView.findViewById(R.id.limit_no_data_net);
        }
        // Covers the case where the visible hint arrived before any view existed:
        // setUserVisibleHint could not report then, so selection and exposure are reported here
        // instead.
        if (!userVisible && getUserVisibleHint() && sessionListener != null) {
            sessionListener.onSessionSelected(sessionPosition, this);
            reportSessionExpose();
        }
        View view=rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenlezo.zhe800.limitedbuy.fragment.LbSessionFragment");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // adapter is null only on the first call; when the view is reattached the existing adapter
        // is kept and only refreshed.
        if (adapter == null) {
            // The load-more listener reads the same deal banner list the adapter shows, with a
            // span count of 2.
            ItemScrollListener scrollListener = new LoadMoreScrollListener(presenter.getDealBanners(), 2);
            recyclerView.addOnScrollListener(scrollListener);
            scrollListener.setRecyclerView(recyclerView);
            layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            adapter = new SessionAdapter(activity, presenter.getDealBanners(), this);
            // Height of the empty spacer header: the shared header height plus 50dp; e.g. a 300px
            // header at density 3 gives 300 + 150 = 450px.
            int headerHeight = LbDimens.get(activity).getHeaderHeight() + DensityUtil.dp2px(activity, 50.0F);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View headHeaderView = inflater.inflate(R.layout.lb_session_header_empty, recyclerView, false);
            ViewGroup.LayoutParams lp = headHeaderView.getLayoutParams();
            lp.height = headerHeight;
            headHeaderView.setLayoutParams(lp);

            adapter.addHeaderView(headHeaderView);

            View timeHeaderView = inflater.inflate(R.layout.lb_header_time, recyclerView, false);
            timeTipText = (TextView) timeHeaderView.findViewById(R.id.time_tip_tv);
            countDownView = (LBCountDownView) timeHeaderView.findViewById(R.id.count_down_view);
            // Runs only after timeTipText and countDownView are assigned, because setTimeTip and
            // showCountDown use them without null checks.
            presenter.setupHeader();
            adapter.addHeaderView(timeHeaderView);

            adapter.setCallback(this);
            adapter.setScrollCallback(this);
            recyclerView.setAdapter(adapter);
            floatToolsController.setRecyclerView(recyclerView);
            floatToolsController.setAdapter(adapter);
            floatToolsController.setBackToTopListener(new PinFloatToolsController.BackToTopListener() {
                @Override
                public void onBackToTop() {
                    LbStatistics.trackClick("top", 10, 1, BrandStatisticsHelper.getPageSource(), "page_clicks");
                }
            });
            // A second scroll listener, separate from the load-more one, feeds the float tools and
            // the adapter's scrolling flag.
            recyclerView.addOnScrollListener(new ScrollListener());

            // Tapping the error image shows the loading view and starts a full refresh.
            noDataImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (presenter != null) {
                        showLoading();
                        presenter.refreshData();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        // Must follow adapter creation, because fillShareDefaults calls the adapter without a null
        // check.
        fillShareDefaults();

        // The refresh layout is borrowed from the parent fragment; the cast throws if the parent
        // is not an LbHomeFragment.
        if (refreshLayout == null) {
            refreshLayout = ((LbHomeFragment) (getParentFragment())).getRefreshLayout();
        }

        // View.post waits until the view is attached, and the inner Handler post, bound to the
        // main looper on which run executes, pushes the load one more message later; the first
        // load is skipped if the presenter already holds data.
        getView().post(new Runnable() {
            @Override
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!presenter.isLoaded()) {
                            presenter.refreshData();
                        }
                    }
                });
            }
        });
    }

    /**
     * userVisible becomes true only when a view exists and the fragment is visible; every other
     * call clears it so the next onCreateView may report again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null && isVisibleToUser) {
            userVisible = true;
            if (sessionListener != null) {
                sessionListener.onSessionSelected(sessionPosition, this);
                reportSessionExpose();
            }
        } else {
            userVisible = false;
        }
    }

    /**
     * Releases the presenter and adapter and stops the banner pager's auto scrolling so it does
     * not keep running after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        if (bottomPager != null) {
            bottomPager.stopAutoScroll();
        }
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Setting a refresh layout also starts a refresh immediately when the presenter exists.
     */
    public void setRefreshLayout(MaterialRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        if (presenter != null) {
            presenter.refreshData();
        }
    }

    /**
     * Exposure is reported only when the fragment turns invisible.
     */
    public void onVisibleChanged(boolean visible) {
        if (!visible) {
            reportSessionExpose();
        }
    }

    /**
     * Exposure is tracked only when both the session and listener exist and the listener reports
     * the session as visible.
     */
    private void reportSessionExpose() {
        LbSession session = presenter.getSession();
        if (session != null && sessionListener != null) {
            if (sessionListener.isSessionVisible()) {
                LbStatistics.trackSession(session.getStatic_key());
            }
        }
    }

    public void setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    /**
     * The loadingLayout check turns this into a no-op before onCreateView has found the views.
     */
    @Override
    public void showNetErrorView() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingView.setLoading(false);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.app_net_no);
        }
    }

    @Override
    public void showDataErrorView() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingView.setLoading(false);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.app_data_null);
        }
    }

    /**
     * Intentionally empty; the content appears through hideLoading and adapter notifications
     * instead.
     */
    @Override
    public void showContentView() {

    }

    @Override
    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setLoading(true);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the loading and the no-data views, leaving the list visible.
     */
    @Override
    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingView.setLoading(false);
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hidePullRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void hideLoadMore() {
        if (adapter != null)
            adapter.hideFooter();
    }

    /**
     * totalItemCount is ignored; the whole list is rebound, and adapter must already exist.
     */
    @Override
    public void notifyAdapter(int totalItemCount) {
        adapter.notifyDataSetChanged();
    }

    // 第一次曝光的时候 引发onScrolled事件
    @Override
    public void triggerFirstExpose() {
        // scrollBy(0, 1) followed by scrollBy(0, -1) fires the scroll listeners with no net
        // movement; it runs only when the view exists and the fragment is visible.
        if (getView() != null && getUserVisibleHint()) {
            recyclerView.scrollBy(0, 1);
            recyclerView.scrollBy(0, -1);
        }
    }

    @Override
    public void enableLoadMore(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setLoadMore(enable);
        }
    }

    @Override
    public void updateTotalItemCount(int totalCount) {
        floatToolsController.setTotalCounts(totalCount);
    }


    @Override
    public void showFooterLoadingView() {
        if (adapter != null)
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.LOADING);
    }

    @Override
    public void showFooterNoMoreView() {
        if (adapter != null)
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.NO_MORE);
    }

    @Override
    public void showFooterErrView() {
        if (adapter != null)
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.ERR);
    }

    /**
     * Only switches the footer to SESSION_NO_MORE.
     */
    @Override
    public void refreshMoneyIcon() {
        if (adapter != null)
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.SESSION_NO_MORE);
    }

    /**
     * Footer retry tap; delegated to the presenter's retry.
     */
    @Override
    public void onReLoad() {
        presenter.retry();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setScrollFraction(float fraction) {
        recyclerView.setScrollFraction(fraction);
    }

    /**
     * Keeps this list in step with the shared header offset. If the header height is 0 and item 1
     * or later is already first, the list is left alone. With force, it also returns when the list
     * has scrolled further than the header; e.g. scrollY -200 and offset 300 gives 300 > 200, so
     * no change. Otherwise item 1, the time header, is placed headerTotalHeight px from the top.
     */
    @Override
    public void onScrollOffsetChanged(int headerTotalHeight, int scrollY, boolean force) {
        if (headerTotalHeight == 0 && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() >= 1) {
            return;
        }

        int offset = recyclerView.computeVerticalScrollOffset();
        if (force && offset > -scrollY)
            return;

        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(1, headerTotalHeight);
    }

    /**
     * Position is reported 1-based; jump type 2 builds a brand URL from the jump URL, types 4 to 6
     * open the URL with NEW_TASK and CLEAR_TOP flags, and any other type opens the URL as given.
     */
    @Override
    public void onBottomBannerClick(LbBanner banner, int position) {
        LbStatistics.trackClick("bottombanner",String.valueOf(3),String.valueOf(position+1),banner.getStatic_key(), "page_exchange");
        int jumpType = banner.getJump_type();
        if (jumpType == 2) {// 品牌
            String url = "shopapp://m.shop.example/deal/brand/detail?brand_id="
                    + banner.getJump_url() + "&source=xsq";
            SchemeHelper.startFromAllScheme(activity, url);
        } else if (jumpType == 4 || jumpType == 5 || jumpType == 6) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SchemeHelper.startFromAllScheme(activity, banner.getJump_url(),
                    intent);
        } else {
            SchemeHelper.startFromAllScheme(activity, banner.getJump_url());
        }
    }

    @Override
    public void onDealBannerClick(LbDealBanner dealBanner, int position) {
        // index removes the header rows from the adapter position; e.g. with 2 headers, position 5
        // gives index 3.
        if (dealBanner == null) return;
        int index = position - adapter.getHeaderCount();
        // Type 1 opens a deal, type 3 claims a coupon and type 2 follows a middle banner; other
        // types do nothing.
        if (dealBanner.getType() == 1) {
            DealExposeTracker.track(index, dealBanner.getDeal());
            new DealDetailLauncher(activity).open(dealBanner.getDeal());
        } else if (dealBanner.getType() == 3) {
            LBCouponInfo info = dealBanner.getCoupon();
            // Only coupon status 1 reacts to a tap; a logged-out user is sent to login instead of
            // claiming.
            if (info.getCoupon_status() == 1) {
                if (Tao800Application.isLogin()) {
                    presenter.receiveCoupon(info.getActivity_id());
                } else {
                    SchemeHelper.login(activity);
                }
            }
        } else if (dealBanner.getType() == 2) {
            MiddleBanner middleBanner = dealBanner.getBanner();
            int jumpType = middleBanner.getJump_type();
            LbStatistics.trackClick("midbanner",String.valueOf(2),String.valueOf(1),middleBanner.getStatic_key(), "page_exchange");
            if (jumpType == 2) {// 品牌
                String url = "shopapp://m.shop.example/deal/brand/detail?brand_id="
                        + middleBanner.getJump_url() + "&source=xsq";
                SchemeHelper.startFromAllScheme(activity, url);
            } else if (jumpType == 4 || jumpType == 5 || jumpType == 6) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SchemeHelper.startFromAllScheme(activity,
                        middleBanner.getJump_url(), intent);
            } else {
                SchemeHelper.startFromAllScheme(activity, middleBanner.getJump_url());
            }
        }
    }

    /**
     * Tracks the click with a 1-based position, then opens the deal detail.
     */
    @Override
    public void onDealClick(int position, LbDeal deal) {
        LbStatistics.trackClick("opmodule", 11, position + 1, deal.getStatic_key(), "page_exchange");
        new DealDetailLauncher(activity).open(deal);
    }

    /**
     * Uses the same jump-type routing as the banner clicks; a null showcase is ignored.
     */
    @Override
    public void onShowCaseClick(LbShowCase showCase) {
        if (showCase != null) {
            LbStatistics.trackClick("opmodule", 12, 0, showCase.getStatic_key(), "page_exchange");
            int jumpType = showCase.getJump_type();
            if (jumpType == 2) {// 品牌
                String url = "shopapp://m.shop.example/deal/brand/detail?brand_id="
                        + showCase.getJump_url() + "&source=xsq";
                SchemeHelper.startFromAllScheme(activity, url);
            } else if (jumpType == 4 || jumpType == 5 || jumpType == 6) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SchemeHelper.startFromAllScheme(activity,
                        showCase.getJump_url(), intent);
            } else {
                SchemeHelper.startFromAllScheme(activity, showCase.getJump_url());
            }
        }
    }

    /**
     * Starts the countdown only when visible; hiding it does not call start again.
     */
    @Override
    public void showCountDown(boolean visible, long countdown) {
        if (visible) {
            countDownView.setVisibility(View.VISIBLE);
            countDownView.start(countdown);
        } else {
            countDownView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTimeTip(String tip) {
        timeTipText.setText(tip);
    }

    /**
     * Removes the bottom banner header and stops its auto scroll first, then finishes the pull
     * refresh after delayMillis.
     */
    @Override
    public void finishRefreshDelayed(long delayMillis) {
        // 这里要移除底部的
        if (bottomView != null && adapter != null) {
            if (bottomPager != null) {
                bottomPager.stopAutoScroll();
            }
            adapter.removeHeaderView(bottomView);
            bottomView = null;
        }
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the delayed task runs, since refreshLayout is a field
                    // read at that later time.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }, delayMillis);
        }
    }

    /**
     * Builds the bottom banner header only when none exists; otherwise just rebinds the list.
     */
    @Override
    public void showBottomBanners(List<LbBanner> banners) {
        if (bottomView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            bottomView = inflater.inflate(R.layout.lb_home_item_bottom, recyclerView, false);
            bottomPager = (AutoScrollViewPager) bottomView.findViewById(R.id.bottom_pager);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    DensityUtil.getScreenWidth(), LbDimens
                    .get(activity).getBannerHeight());
            bottomPager.setLayoutParams(layoutParams);

            // 0 banners hides and collapses the pager to 0x0, 1 banner shows it without cycling,
            // and 2 or more enable cycling and auto scroll.
            if (banners.size() == 0) {
                bottomPager.setVisibility(View.GONE);
                bottomPager.setCycle(false);
                ViewGroup.LayoutParams params = bottomPager.getLayoutParams();
                if (params != null) {
                    params.width = 0;
                    params.height = 0;
                    bottomPager.setLayoutParams(params);
                }
            } else if (banners.size() == 1) {
                bottomPager.setVisibility(View.VISIBLE);
                bottomPager.setCycle(false);
            } else if (banners.size() >= 2) {
                bottomPager.setVisibility(View.VISIBLE);
                bottomPager.setCycle(true);
                bottomPager.startAutoScroll();
            }
            BottomBannerAdapter bannerAdapter = new BottomBannerAdapter(activity, banners);
            bannerAdapter.setListener(this);
            bottomPager.setAdapter(bannerAdapter);
            bottomPager.setStopScrollWhenTouch(true);
            bottomPager.setInterval(5000);
            // Replaces the pager's scroller through the reflected field; if that fails the default
            // scroller stays in place.
            try {
                ViewPagerScroller scroller = new ViewPagerScroller(
                        bottomPager.getContext(), null, 1100);
                scrollerField.set(bottomPager, scroller);
            } catch (Exception ignored) {
            }
            // With 2 or more banners the pager starts at 100 times the banner count; e.g. 3
            // banners start at item 300.
            if (banners.size() >= 2) {
                bottomPager.setCurrentItem(banners.size() * 100);
            }
            adapter.addHeaderView(bottomView, true);
        }
        // Runs on every call, whether or not the header was just built.
        adapter.notifyDataSetChanged();
    }

    // 根据内容高度计算底部填充的高度，最小为10
    @Override
    public void fillShareDefaults() {
        // Sums the padding and the heights of all rows and subtracts them from the available
        // height to get the footer height; e.g. available 1800, padding 40 + 40, three deal rows
        // of 300 and one middle banner of 200 give content 1180 and a footer of 620, while content
        // 1900 would give -100, which becomes 10.
        int contentHeight = LbDimens.get(activity).getTopPadding()
                + LbDimens.get(activity).getBottomPadding();
        for (LbDealBanner dealBanner : presenter.getDealBanners()) {
            if (dealBanner.getType() == 2) {
                contentHeight += LbDimens.get(activity).getMiddleBannerHeight();
            } else {
                contentHeight += LbDimens.get(activity).getDealBannerHeight();
            }
        }
        if (adapter.hasBottomBanner()) {
            contentHeight += LbDimens.get(activity).getBottomExtraHeight();
        }

        // Screen metrics are initialised on demand when DensityUtil has no screen height yet.
        if (availableHeight == 0) {
            if (DensityUtil.screenHeight == 0) {
                DensityUtil.init(activity);
            }
            int topPadding = LbDimens.get(activity).getTopBarHeight();
            int stateHieght = LbDimens.get(activity).getStatusHeight();
            int bottomHeight = LbDimens.get(activity).getBottomBarHeight();
            int headerHeight = LbDimens.get(activity).getHeaderHeight();
            availableHeight = DensityUtil.screenHeight - topPadding
                    - stateHieght - bottomHeight + headerHeight;
        }
        int footerHeight = availableHeight - contentHeight;
        if (footerHeight < 10) {
            footerHeight = 10;
        }
        adapter.setFooterHeight(footerHeight);
    }

    /**
     * A non-empty message is toasted first. Statuses 1 to 4 are copied into the coupon info and
     * the list is rebound, status 5 sends the user to login, and other statuses only show the
     * toast. Nothing happens past the toast when the adapter has no coupon info.
     */
    @Override
    public void onCouponResult(int status, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        LBCouponInfo info = adapter.getCouponInfo();
        if (info == null) return;
        if (status == 2) {
            info.setCoupon_status(2);
            adapter.notifyDataSetChanged();
        } else if (status == 3) {
            info.setCoupon_status(3);
            adapter.notifyDataSetChanged();
        } else if (status == 4) {
            info.setCoupon_status(4);
            adapter.notifyDataSetChanged();
        } else if (status == 1) {
            info.setCoupon_status(1);
            adapter.notifyDataSetChanged();
        } else if (status == 5) {
            SchemeHelper.login(activity);
        }
    }

    /**
     * The fragment tag serves as the object name.
     */
    @Override
    public String getObjectName() {
        return getTag();
    }

    /**
     * Left empty; this fragment forwards scroll events to its holder rather than handling them.
     */
    @Override
    public void onTabScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.fenlezo.zhe800.limitedbuy.fragment.LbSessionFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.fenlezo.zhe800.limitedbuy.fragment.LbSessionFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.fenlezo.zhe800.limitedbuy.fragment.LbSessionFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenlezo.zhe800.limitedbuy.fragment.LbSessionFragment");
    }

    /**
     * Caches the latest first-visible position and visible count, because onScrollStateChanged
     * does not receive them.
     */
    public class ScrollListener extends BaseRecyclerOnScrollListener {
        // 可见item的数量
        private int visibleItemCount;
        //第一个可见item的位置
        private int firstVisibleItem;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            floatToolsController.onScrollStateChanged(firstVisibleItem, visibleItemCount, newState);

            // The adapter's scrolling flag is false only in the idle state; dragging and settling
            // both set it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                adapter.setScrolling(false);
            } else {
                adapter.setScrolling(true);
            }

        }

        @Override
        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int dy) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
            if (floatToolsController == null || adapter == null)
                return;
            floatToolsController.onScrolled(firstVisibleItem, visibleItemCount);
            LBCouponInfo couponInfo = adapter.getCouponInfo();
            // delta adds one row when a coupon row is present.
            int delta = 0;
            if (couponInfo != null) {
                delta++;
            }

            // 根据最后一个可见item的类型计算页码偏移
            int skip = 0;
            // Extra rows to skip depend on the last visible item; e.g. first 4 and visible 6 make
            // item 9 last, and if 9 is a banner and 7 is a deal, skip is 3. With 2 headers and a
            // coupon, the offset passed is -2 - 1 - 3 = -6.
            if (adapter.isBannerPosition(firstVisibleItem + visibleItemCount - 1)) {
                if (adapter.isDealPosition(firstVisibleItem + visibleItemCount - 1 - 2)) {
                    skip = 3;
                } else {
                    skip = 2;
                }
            } else if (adapter.isMiddleBannerPosition(firstVisibleItem + visibleItemCount - 1)) {
                if (adapter.isDealPosition(firstVisibleItem + visibleItemCount - 1 - 1)) {
                    skip = 2;
                } else {
                    skip = 1;
                }
            } else if (adapter.isDealPosition(firstVisibleItem + visibleItemCount - 1)) {
                skip = 1;
            }
            floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount, -adapter.getHeaderCount() - delta - skip);
        }

    }

    /**
     * Reports scroll positions to the tab holder and starts loading more when the user nears the
     * end of the list.
     */
    public class LoadMoreScrollListener extends ItemScrollListener {

        public LoadMoreScrollListener(List<? extends ListItem> datas, int spanCount) {
            super(datas, spanCount);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (scrollTabHolder != null) {
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                // Visible count is last minus first plus 1; e.g. first 3 and last 8 give 6.
                scrollTabHolder.onTabScroll(recyclerView, firstVisibleItem, lastVisibleItem - firstVisibleItem + 1, totalItemCount, sessionPosition);
            }

            // Loading needs a downward scroll, the last visible item within 5 of getItemTotal()
            // and an available network; e.g. a total of 40 needs a last visible item of 35 or
            // more.
            if (!(dy > 0 && adapter.getItemTotal() - 5 <= lastVisibleItem && NetworkStatus.isNetworkAvailable())) {
                return;
            }
            // The isLoadingMore check stops repeated scroll events from starting overlapping
            // loads.
            if (presenter.hasMore() && !presenter.isLoadingMore()) {
                showFooterLoadingView();
                presenter.loadMore();
            }
        }
    }

}
