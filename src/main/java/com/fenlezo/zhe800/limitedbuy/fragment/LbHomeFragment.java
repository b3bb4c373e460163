/*
 * Hosts a collapsible header (top banner carousel, category panel, back and share buttons) above a
 * ViewPager of session list pages. onCreate builds the presenter from the fragment arguments.
 * onActivityCreated wires the banner and session adapters from presenter data, then defers session
 * loading and the tag request until after the view is posted. loadData and pendingRefresh make
 * sure sessions load once, whether loadData runs before or after that point. Child lists report
 * their scrolling so the header slides up, clamped at minHeaderTranslation, and the header offset
 * is passed to whichever page is being swiped in, so that page can line up with it.
 */
package com.fenlezo.zhe800.limitedbuy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.limitedbuy.activity.LbCategoryActivity;
import com.fenlezo.zhe800.limitedbuy.model.LbBanner;
import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp;
import com.fenlezo.zhe800.limitedbuy.view.AutoScrollViewPager;
import com.fenlezo.zhe800.limitedbuy.view.CategoryView;
import com.fenlezo.zhe800.limitedbuy.view.categoryIndicator.LbSlidingIndicator;
import com.fenlezo.zhe800.limitedbuy.view.materialRefresh.MaterialRefreshLayout;
import com.fenlezo.zhe800.limitedbuy.view.viewpagerIndicator.LoopBezierAutoScrollPageIndicator;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BannerPagerAdapter3;
import unnamed.BrandListListener;
import unnamed.DateUtil;
import unnamed.DurationScroller;
import unnamed.FlashSaleShareFragment;
import unnamed.LayoutMetrics;
import unnamed.LayoutRes;
import unnamed.LbNineContract;
import unnamed.LbNinePresenter;
import unnamed.LbSessionListFragment;
import unnamed.LbTracker;
import unnamed.LimitBuyListPresenter;
import unnamed.OnPullListener;
import unnamed.PageStatistics;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.RecyclerScrollListener;
import unnamed.RefreshHandler;
import unnamed.SessionPagerAdapter;
import unnamed.SparseObjectMap;
import unnamed.StatisticContext;
import unnamed.ViewIds;

public class LbHomeFragment extends FlashSaleShareFragment implements BrandListListener, BannerPagerAdapter3.OnBannerClickListener, RecyclerScrollListener, ViewPager.OnPageChangeListener, OnPullListener, MaterialRefreshLayout.PullListener, View.OnClickListener, CategoryView.OnCategorySelectListener, LbNineContract.NineView {
    /**
     * Starts true so the deferred task in onActivityCreated loads sessions, unless loadData has
     * already loaded them after activity creation.
     */
    private boolean pendingRefresh = true;
    private AutoScrollViewPager bannerPager;
    private LoopBezierAutoScrollPageIndicator bannerIndicator;
    private CategoryView categoryView;
    private BannerPagerAdapter3 bannerAdapter;
    private RelativeLayout backLayout;
    private ViewPager homeViewPager;
    private MaterialRefreshLayout refreshLayout;
    private SessionPagerAdapter pagerAdapter;
    private LbSlidingIndicator categoryIndicator;
    private LimitBuyListPresenter presenter;
    private int currentPage;
    private boolean activityCreated;
    /**
     * True when onCreate received saved state; onPageSelected2 uses it to choose between notifying
     * the adapter and reattaching it.
     */
    private boolean restoredState;
    private boolean dataLoaded;
    /**
     * Reflective handle to ViewPager's private mScroller. It stays null if the lookup in onCreate
     * failed, and setupBanner then keeps the default scroller.
     */
    private Field scrollerField;
    /**
     * Lowest allowed header translation: minus the banner height (image width), so the header can
     * slide up by at most the banner's height.
     */
    private int minHeaderTranslation;
    private View headView;

    @Override
    public void onCancel() {
        // A cancelled pull is handled like a pull-up with zero translation.
        onPullUp(0.0f);
    }

    public enum FIRST_TAB_STATUS {NORMAL, SCROLLING, SELECTED}

    @Override
    public void onPageSelected2(int page) {
        // After a restore the existing adapter is only notified; otherwise it is set on the pager
        // again, which makes the pager rebuild its pages.
        if (restoredState) {
            pagerAdapter.notifyDataSetChanged();
        } else {
            homeViewPager.setAdapter(pagerAdapter);
        }
        dataLoaded = true;
        // Tabs are rebuilt before the tab text and pager item are set, so that a tab exists for
        // the page.
        categoryIndicator.buildTabs();
        categoryIndicator.updateTabTexts(page);
        homeViewPager.setCurrentItem(page);
    }

    private void updateBannerHeight() {
        int height = LayoutMetrics.getInstance(activity).getImageWidth();
        ViewGroup.LayoutParams layoutParams = bannerPager.getLayoutParams();
        layoutParams.height = height;
        bannerPager.setLayoutParams(layoutParams);
    }

    private void updateHeaderHeight() {
        // Wide mode is on when there is at least one top banner. Image width and header height are
        // read only after the mode is set, so they reflect it.
        if (presenter.getTopBanners() != null && presenter.getTopBanners().size() != 0) {
            LayoutMetrics.getInstance(activity).setWideMode(true);
        } else {
            LayoutMetrics.getInstance(activity).setWideMode(false);
        }
        // Re-derives the clamp so the header never slides further than the current banner height.
        minHeaderTranslation = -LayoutMetrics.getInstance(activity).getImageWidth();
        ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
        layoutParams.height = LayoutMetrics.getInstance(activity).getHeaderHeight();
        headView.setLayoutParams(layoutParams);
    }

    @Override
    public void onBannerClick(LbBanner banner, int position) {
        // The position is zero-based but tracked one-based, so the first banner reports "1".
        LbTracker.track("topbanner", String.valueOf(1), String.valueOf(position + 1), banner.getStatic_key(), "page_exchange");
        int type = banner.getJump_type();
        // Jump type 2 treats the jump URL as a brand id inside a fixed scheme URL. Types 4, 5 and
        // 6 open the URL with NEW_TASK|CLEAR_TOP flags. Any other type opens the jump URL as-is.
        if (type == 2) {
            String url = "zhe800://m.zhe800.com/deal/brand/detail?brand_id=" + banner.getJump_url() + "&source=xsq";
            SchemeHelper.startFromAllScheme(activity, url);
        } else {
            if (type == 4 || type == 5 || type == 6) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SchemeHelper.startFromAllScheme(activity, banner.getJump_url(), intent);
            } else {
                SchemeHelper.startFromAllScheme(activity, banner.getJump_url());
            }
        }
    }

    /**
     * True only when the category view exists and its hideCategory call returns true; callers use
     * true to stop handling the tap.
     */
    public boolean hideCategory(boolean isReportOmniture) {
        return categoryView != null && categoryView.hideCategory(isReportOmniture);
    }

    public void reportCurrentPage() {
        if (pagerAdapter != null && homeViewPager != null) {
            // Looks up the page fragment by pager id and current item; only session list pages set
            // the current statistics page.
            Fragment fragment = pagerAdapter.getFragmentFromStack(homeViewPager.getId(), homeViewPager.getCurrentItem());
            if (fragment instanceof LbSessionListFragment) {
                StatisticContext.setCurrentPage(((LbSessionListFragment) fragment).getObjectName());
            }
        }
    }

    public void loadData() {
        // Before onActivityCreated the adapters and listeners aren't set up, so the load is
        // deferred via pendingRefresh to the task posted there.
        if (activityCreated) {
            pendingRefresh = false;
            presenter.loadSessions();
        } else {
            pendingRefresh = true;
        }
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Estimates the list's scroll offset from its first child only. Every row above is counted at
     * that child's height, and the header height is added once past position 0. Example: position
     * 0 with top -120 gives 120; position 3, child height 200, top -50, header 400 gives 50 + 600
     * + 400 = 1050.
     */
    private int computeScrollY(RecyclerView appbar) {
        View c = appbar.getChildAt(0);
        // An empty list counts as unscrolled.
        if (c == null) {
            return 0;
        }
        // Needs a LinearLayoutManager on the list, or the cast fails.
        LinearLayoutManager llm = (LinearLayoutManager) appbar.getLayoutManager();
        int firstVisiblePostion = llm.findFirstVisibleItemPosition();

        int top = c.getTop();
        int height = 0;
        if (firstVisiblePostion >= 1) {
            height = LayoutMetrics.getInstance(activity).getHeaderHeight();
        }
        return -top + firstVisiblePostion * c.getHeight() + height;
    }

    private void setupBanner() {
        // Built from the presenter's current top banners; onRetry calls this again to pick up a
        // new list.
        bannerAdapter = new BannerPagerAdapter3(activity, presenter.getTopBanners());
        bannerAdapter.setListener(this);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setStopScrollWhenTouch(true);
        // Auto scroll moves to the next banner every 5000 ms; touching stops it.
        bannerPager.setInterval(5000);
        try {
            // Swaps the pager's private scroller for a DurationScroller built with 1100. Any
            // failure, including a null scrollerField, is swallowed and the default scroller
            // stays.
            DurationScroller durationScroller = new DurationScroller(bannerPager.getContext(), null, 1100);
            scrollerField.set(bannerPager, durationScroller);
        } catch (Exception e) {
        }
        bannerIndicator.setViewPager(bannerPager);
        // The indicator gets the banner count from getBannerCount, not the pager's page count.
        bannerIndicator.setRealCount(bannerAdapter.getBannerCount());
    }

    private void setupPager() {
        // The adapter reports back to this fragment through the session listener set at the end of
        // this method.
        pagerAdapter = new SessionPagerAdapter(getChildFragmentManager(), presenter.getSessions2(), this);
        pagerAdapter.setBanners(presenter.getBottomBanners());
        // The fragment listens itself to keep the header and the page being swiped in aligned. The
        // indicator's own listener below only updates tab text and currentPage.
        homeViewPager.addOnPageChangeListener(this);
        homeViewPager.setAdapter(pagerAdapter);
        categoryIndicator.setList(presenter.getSessions2());
        // Each tab is a quarter of the screen width, so four tabs span the screen.
        categoryIndicator.setFixedIndicatorWidth(ScreenUtil.getWidth() / 4);
        categoryIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (categoryIndicator != null) {
                    categoryIndicator.updateTabTexts(position);
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Bound after the adapter and listener are in place, so the indicator sees the pager's
        // pages.
        categoryIndicator.setViewPager(homeViewPager);
        pagerAdapter.setSessionListener(this);
    }

    /**
     * Sends a page-click statistic with fixed position values; modelName and modelIndex identify
     * the element that was clicked.
     */
    private void dadian(String modelName, String modelIndex) {
        StatisticModel model = new StatisticModel();
        model.posType = "xsq";
        model.posValue = "xsq";
        model.modelName = modelName;
        model.modelIndex = modelIndex;
        model.visitType = "page_clicks";
        PageStatistics.sendWithReferInfo(model, 3);
    }

    @Override
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both setups need the views found in onCreateView and the presenter made in onCreate,
        // which have run by now.
        setupBanner();
        setupPager();
        refreshLayout.setMaterialRefreshListener(new RefreshHandler() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh does nothing while the adapter or pager is missing, or when the
                // current page isn't a session list.
                if (pagerAdapter == null || homeViewPager == null) {
                    return;
                }
                Fragment fragment = pagerAdapter.getFragmentFromStack(homeViewPager.getId(), homeViewPager.getCurrentItem());
                if (fragment instanceof LbSessionListFragment) {
                    ((LbSessionListFragment) fragment).setRefreshLayout(materialRefreshLayout);
                }
            }
        });
        refreshLayout.setOnPullListener(this);
        backLayout.setOnClickListener(this);
        // Set before the task is posted, so any loadData call from now on loads at once instead of
        // deferring.
        activityCreated = true;
        // Work is delayed twice: the view post runs on the main thread once the view is attached.
        // The Handler created there queues the work behind messages already pending.
        getView().post(new Runnable() {
            @Override
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when loadData has already started a load and cleared the flag.
                        if (pendingRefresh) {
                            presenter.loadSessions();
                        }
                        // The tags arrive through showTags, which fills the category view.
                        new LbNinePresenter(activity, LbHomeFragment.this).requestTags();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back first closes an open category panel. Otherwise, when the presenter has a source, it
        // opens the home tab scheme before finishing.
        if (v.getId() == ViewIds.back_rl) {
            if (hideCategory(true)) {
                return;
            }
            if (!TextUtils.isEmpty(presenter.getSource())) {
                SchemeHelper.startFromAllScheme(activity, "zhe800://m.zhe800.com/mid/home?tab=1");
                activity.finish();
            } else {
                activity.finish();
            }
        } else if (v.getId() == ViewIds.iv_category) {
            // The category button does nothing until tag data has reached the category view.
            if (categoryView.hasCategoryData()) {
                categoryView.setCategoryLayoutVisible();
                dadian("xsqlist", "8");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults when there are no arguments: session 0, empty deal id, null push id; an empty
        // extra_deal_id also keeps the empty string.
        int sessionId = 0;
        String deal_id = "";
        String push_id = null;
        if (getArguments() != null) {
            sessionId = getArguments().getInt("extra_session_id");
            if (!TextUtils.isEmpty(getArguments().getString("extra_deal_id"))) {
                deal_id = getArguments().getString("extra_deal_id");
            }
            push_id = getArguments().getString("extra_push_id");
        }
        presenter = new LimitBuyListPresenter(activity, this, sessionId, deal_id, push_id);
        try {
            // Lookup happens once here; on failure the exception is swallowed and scrollerField
            // stays null.
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
        } catch (Exception e) {
        }
        restoredState = savedInstanceState != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Heights here use the layout metrics mode at inflation time; updateHeaderHeight and
        // updateBannerHeight recompute them once banners are known.
        View v = inflater.inflate(LayoutRes.lb_home_fragment, container, false);
        backLayout = (RelativeLayout) v.findViewById(ViewIds.back_rl);
        v.findViewById(ViewIds.iv_category).setOnClickListener(this);
        refreshLayout = (MaterialRefreshLayout) v.findViewById(ViewIds.material_layout);
        homeViewPager = (ViewPager) v.findViewById(ViewIds.lb_home_viewpager);
        headView = v.findViewById(ViewIds.head);
        bannerPager = (AutoScrollViewPager) v.findViewById(ViewIds.banner_pager);
        bannerIndicator = (LoopBezierAutoScrollPageIndicator) v.findViewById(ViewIds.banner_indicator);
        categoryIndicator = (LbSlidingIndicator) v.findViewById(ViewIds.indicator);
        categoryView = (CategoryView) v.findViewById(ViewIds.category_view);
        categoryView.setOnCategorySelectListener(this);
        LinearLayout loadingView = (LinearLayout) v.findViewById(ViewIds.loading_view_layout);
        LoadingView mLoadingView = (LoadingView) v.findViewById(ViewIds.loading_view);
        refreshLayout.setIsZheStyle(true);
        int value = LayoutMetrics.getInstance(activity).getImageWidth();
        ViewGroup.LayoutParams layoutParams = bannerPager.getLayoutParams();
        layoutParams.height = value;
        bannerPager.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams headLayoutParams = headView.getLayoutParams();
        headLayoutParams.height = LayoutMetrics.getInstance(activity).getHeaderHeight();
        headView.setLayoutParams(headLayoutParams);
        minHeaderTranslation = -value;

        bindViews(v);

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share opens only if this tap didn't close a category panel.
                if (!hideCategory(true)) {
                    showShareDialog();
                }
            }
        });

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released here rather than in onDestroyView because the presenter is created in onCreate
        // and lives as long as the fragment.
        presenter.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerPager != null) {
            // Stops the carousel timer when the view is torn down.
            bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A page-view event fires each time the fragment is shown.
        if (!hidden) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("page", "限时抢");
            StatService.onEvent(activity, "zhe_nativepv", "NativePV", 1, map);
        }
        if (pagerAdapter != null && homeViewPager != null) {
            Fragment fragment = pagerAdapter.getFragmentFromStack(homeViewPager.getId(), homeViewPager.getCurrentItem());
            if (fragment instanceof LbSessionListFragment) {
                ((LbSessionListFragment) fragment).handleVisibility(hidden);
            }
        }
        // Each fragment in the map gets onSessionEmpty on every visibility change, whether shown
        // or hidden.
        if (pagerAdapter != null && pagerAdapter.getFragmentMap() != null) {
            for (int i = 0; i < pagerAdapter.getFragmentMap().getSize(); i++) {
                if (pagerAdapter.getFragmentMap().get(i) instanceof LbSessionListFragment) {
                    ((LbSessionListFragment) pagerAdapter.getFragmentMap().get(i)).onSessionEmpty();
                }
            }
        }
    }

    @Override
    public void onPageChanged(int headerHeight, int scrollCount, boolean lastPosition) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fires only while the pager is actually offset; a zero offset is ignored.
        if (positionOffsetPixels > 0) {
            int currentPage = homeViewPager.getCurrentItem();
            SparseObjectMap<RecyclerScrollListener> map = pagerAdapter.getFragmentMap();
            RecyclerScrollListener recyclerScrollListener = null;
            // Picks the page being revealed. With current item 2, position 1 means dragging back,
            // so page 1; position 2 means dragging forward, so page 3.
            recyclerScrollListener = position < currentPage ? map.get(position) : map.get(position + 1);
            if (recyclerScrollListener != null) {
                // Passes the visible header height (height plus a translation of zero or less),
                // the translation, and whether the header is fully collapsed.
                recyclerScrollListener.onPageChanged((int) (headView.getHeight() + headView.getTranslationY()), (int) headView.getTranslationY(), minHeaderTranslation == headView.getTranslationY());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        RecyclerScrollListener recyclerScrollListener = pagerAdapter.getFragmentMap().get(position);
        if (recyclerScrollListener != null && headView != null && activity != null) {
            // Uses the header height from the layout metrics here, not the view's measured height
            // as in onPageScrolled.
            recyclerScrollListener.onPageChanged((int) (LayoutMetrics.getInstance(activity).getHeaderHeight() + headView.getTranslationY()), (int) headView.getTranslationY(), minHeaderTranslation == headView.getTranslationY());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "限时抢");
    }

    @Override
    public void onPullDown() {
    }

    @Override
    public void onPullUp(final float translation) {
        if (pagerAdapter != null && homeViewPager != null) {
            final int current = homeViewPager.getCurrentItem();
            Fragment fragment = pagerAdapter.getFragmentFromStack(homeViewPager.getId(), homeViewPager.getCurrentItem());
            if (fragment == null) {
                return;
            }
            if (fragment instanceof LbSessionListFragment) {
                LbSessionListFragment current2 = (LbSessionListFragment) fragment;
                // The last page never auto-advances.
                if (current < pagerAdapter.getCount() - 1) {
                    // Pages that can still load more are left alone. Otherwise the page gets the
                    // pull fraction, and the pager moves to the next page 500 ms later.
                    if (current2.isLoadable()) {
                    } else {
                        current2.setRecyclerScrollFraction(translation);
                        homeViewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (homeViewPager != null) {
                                    homeViewPager.setCurrentItem(current + 1);
                                }
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "限时抢");
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", "限时抢");
        // The stored value is the time of the last unique-visit event. It fires again only when
        // missing or not from today, while the page-view event fires on every resume.
        if (TextUtils.isEmpty(PreferenceUtil.getString(PrefKeys.NATIVE_UV, "xsq")) || !DateUtil.isToday(PreferenceUtil.getString(PrefKeys.NATIVE_UV, "xsq"))) {
            PreferenceUtil.putString(PrefKeys.NATIVE_UV, "xsq", String.valueOf(System.currentTimeMillis()));
            StatService.onEvent(activity, "zhe_nativeuv", "NativeUV", 1, map);
        }
        StatService.onEvent(activity, "zhe_nativepv", "NativePV", 1, map);
    }


    @Override
    public void onSelected(int position) {
        // Closes the panel without reporting, then opens the category activity at the chosen
        // position with the current tag data.
        hideCategory(false);
        LbCategoryActivity.invoke(getActivity(), position, categoryView.getCategoryData());
    }

    @Override
    public void showTags(List<LBTagResp.LbTag> tags) {
        categoryView.setCategoryData(tags);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void onFragmentSelected(int position, Fragment fragment) {
        if (fragment instanceof LbSessionListFragment) {
            RecyclerView view = ((LbSessionListFragment) fragment).getRecyclerView();
            // Pull-to-refresh follows the selected page's list.
            refreshLayout.setTargetView(view);
        }
    }


    @Override
    public void onScrolled2(RecyclerView recyclerView, int dx, int dy, int position, int currentPage) {
        // Only the visible page moves the header; scrolling on other pages is ignored.
        if (homeViewPager.getCurrentItem() == currentPage) {
            int scrollY = computeScrollY(recyclerView);
            // Translation is -scrollY clamped at the minimum. With min -300, scrollY 100 gives
            // -100 and scrollY 500 gives -300.
            headView.setTranslationY(Math.max(-scrollY, minHeaderTranslation));
        }
    }


    @Override
    public void onRetry() {
        // Header height is updated first because it sets wide mode, which the banner and its
        // height rely on.
        updateHeaderHeight();
        setupBanner();
        updateBannerHeight();
        if (presenter.getTopBanners() != null && presenter.getTopBanners().size() != 0) {
            // One banner shows without looping or indicator; two or more loop with an indicator;
            // none hides the carousel.
            if (presenter.getTopBanners().size() == 1) {
                bannerPager.setVisibility(View.VISIBLE);
                bannerPager.setCycle(false);
                bannerIndicator.setVisibility(View.GONE);
            } else if (presenter.getTopBanners().size() >= 2) {
                bannerPager.setVisibility(View.VISIBLE);
                bannerPager.setCycle(true);
                bannerIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            bannerPager.setVisibility(View.GONE);
            bannerPager.setCycle(false);
            bannerIndicator.setVisibility(View.GONE);
        }
        bannerAdapter.notifyDataSetChanged();
        bannerIndicator.setRealCount(bannerAdapter.getBannerCount());
        if (presenter.getTopBanners().size() >= 2) {
            // Starts at banner count × 100 (300 for three banners), a multiple of the count far
            // from item 0, then starts auto scroll.
            bannerPager.setCurrentItem(presenter.getTopBanners().size() * 100);
            bannerPager.startAutoScroll();
        }
        bannerIndicator.refresh();
    }


}
