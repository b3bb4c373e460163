/*
 * Shows one session's deals as a RecyclerView page. The page has a loading or no-data pane, header
 * rows, a bottom banner carousel and floating back-to-top and page-number tools. newInstance
 * stores the arguments, onCreate reads them and builds the LbSessionPresenter, onCreateView
 * inflates the layout once and keeps it in rootView, and onActivityCreated wires the adapter,
 * headers and scroll listeners, so the three must run in that order. The presenter then drives the
 * screen through the LbSessionView callbacks, which switch panes, footer states, the countdown and
 * the banner. Two scroll listeners feed the floating tools and request further pages near the list
 * end, and click callbacks route deals, coupons, banners and showcases by their type or jump type.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.limitedbuy.fragment.LbHomeFragment;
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

public class LbSessionListFragment extends ListenerBaseView implements LbSessionView, BannerPagerAdapter3.OnBannerClickListener, LbSessionAdapter.OnDealClickListener, BaseLoadMoreFooterView.OnErrClickListener, LimitedBuyShowcaseAdapter.OnDealActionListener {
    /**
     * Bundle keys under which newInstance stores the fragment's arguments, so the values survive
     * fragment recreation.
     */
    private static final String EXTRA_BANNERS = "extra_banners";
    private static final String EXTRA_DEAL_ID = "extra_deal_id";
    private static final String EXTRA_IS_LAST = "extra_is_last";
    private static final String EXTRA_POSITION = "extra_position";
    private static final String EXTRA_SESSION = "extra_session";
    /**
     * Zero means not yet computed; updateAvailableHeight fills it on its first call and reuses it
     * after that.
     */
    public int availableHeight;
    /**
     * Created lazily by showBottomBanner and set back to null by stopRefreshDelayed; while
     * non-null, showBottomBanner does not build a second banner header.
     */
    public View bottomBannerView;
    public AutoScrollViewPager bottomBannerPager;
    public LbSessionAdapter adapter;
    public View loadingLayout;
    public LoadingView loadingView;
    public LinearLayoutManager layoutManager;
    public View noDataLayout;
    public ImageView noNetImage;
    public boolean isLastSession;
    /**
     * True only while a view exists and the last visibility hint was true; onCreateView checks it
     * so a hint that arrived before the view existed still fires selection once.
     */
    public boolean userVisible;
    /**
     * Filled in onCreate; if the reflective lookup fails it stays null, and the set call in
     * showBottomBanner then throws into its empty catch.
     */
    public Field scrollerField;
    public LBCountDownView countDownView;
    /**
     * Optional; while null, the selection callback and session exposure tracking are skipped.
     */
    public OnPullListener pageCallback;
    public PinFloatToolsController floatToolsController;
    public PinBaseRecyclerView recyclerView;
    public int sessionPosition;
    /**
     * Shared with the parent screen: it is either injected by setRefreshLayout or taken from the
     * parent LbHomeFragment in onActivityCreated, so every use is null-checked.
     */
    public MaterialRefreshLayout refreshLayout;
    /**
     * Kept across view recreation so onCreateView inflates and looks up views only the first time.
     */
    public View rootView;
    public TextView timeTipText;
    public LbSessionPresenter presenter;

    /**
     * Static accessors that return the fields as they stand; LoadMoreScrollListener reads the
     * layout manager and session position through two of them.
     */
    public static LbSessionPresenter getPresenter(LbSessionListFragment fragment) {
        return fragment.presenter;
    }

    public static MaterialRefreshLayout getRefreshLayout(LbSessionListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static LinearLayoutManager getLayoutManager(LbSessionListFragment fragment) {
        return fragment.layoutManager;
    }

    public static int getPosition(LbSessionListFragment fragment) {
        return fragment.sessionPosition;
    }

    public static LbSessionAdapter getAdapter(LbSessionListFragment fragment) {
        return fragment.adapter;
    }

    /**
     * lbSession and banners go into the bundle as Serializable values, so their classes must be
     * serializable; onCreate reads the values back.
     */
    public static LbSessionListFragment newInstance(int position, boolean isLast, LbSession lbSession, ArrayList<LbBanner> banners, String dealIdString) {
        LbSessionListFragment fragment = new LbSessionListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(EXTRA_POSITION, position);
        arguments.putBoolean(EXTRA_IS_LAST, isLast);
        arguments.putSerializable(EXTRA_SESSION, lbSession);
        arguments.putSerializable(EXTRA_BANNERS, banners);
        arguments.putString(EXTRA_DEAL_ID, dealIdString);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void hideLoadingState() {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.GONE);
            this.loadingView.setLoading(false);
            this.noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        LbSessionAdapter lbSessionAdapter = this.adapter;
        if (lbSessionAdapter == null) {
            // Registered before the layout manager is assigned, but its onScrolled reads
            // layoutManager, which is set a few lines below before the list can scroll.
            LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener(this.presenter.getBanners(), 2);
            this.recyclerView.addOnScrollListener(loadMoreScrollListener);
            loadMoreScrollListener.setRecyclerView(this.recyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
            this.layoutManager = linearLayoutManager;
            this.recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setNestedScrollingEnabled(true);
            this.adapter = new LbSessionAdapter(this.context, this.presenter.getBanners(), this);
            // Spacer header height is the image width plus 50dp; for example, an image width of
            // 720px on a 2x screen gives 720 + 100 = 820px.
            int height = LayoutMetrics.getInstance(this.context).getImageWidth() + ScreenUtil.dipToPx(this.context, 50.0f);
            LayoutInflater inflater = LayoutInflater.from(this.context);
            View headerView = inflater.inflate(R.layout.lb_session_header_empty, this.recyclerView, false);
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            layoutParams.height = height;
            headerView.setLayoutParams(layoutParams);
            // Headers keep the order they are added in: the spacer first, then the time row; the
            // bottom banner is appended later by showBottomBanner.
            this.adapter.addHeaderView(headerView);
            View timeHeaderView = inflater.inflate(R.layout.lb_header_time, this.recyclerView, false);
            this.timeTipText = timeHeaderView.findViewById(R.id.time_tip_tv);
            this.countDownView = timeHeaderView.findViewById(R.id.count_down_view);
            // timeTipText and countDownView are assigned before this call, so any setTimeTip or
            // updateCountDown the presenter issues finds them.
            this.presenter.startLoading();
            this.adapter.addHeaderView(timeHeaderView);
            this.adapter.setClickListener(this);
            this.adapter.setShowcaseCallback(this);
            this.recyclerView.setAdapter(this.adapter);
            // The controller needs both the list and the adapter to compute back-to-top and
            // page-number state from scroll positions.
            this.floatToolsController.setRecyclerView(this.recyclerView);
            this.floatToolsController.setAdapter(this.adapter);
            this.floatToolsController.setBackToTopListener(new PinFloatToolsController.BackToTopListener() {
                @Override
                public void onBackToTop() {
                    LbTracker.trackTopClick("top", 10, 1, StatisticContext.getStatisticInfo(), "page_clicks");
                }
            });
            this.recyclerView.addOnScrollListener(new FloatToolsScrollListener());
            // The no-network image doubles as a retry button: it brings back the loading pane and
            // reloads the first page.
            this.noNetImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LbSessionListFragment.this.presenter != null) {
                        LbSessionListFragment.this.showLoading();
                        LbSessionListFragment.this.presenter.loadFirstPage();
                    }
                }
            });
        } else {
            lbSessionAdapter.notifyDataSetChanged();
        }
        // Must follow adapter creation, because updateAvailableHeight calls adapter.hasFilter and
        // adapter.setContentHeight.
        updateAvailableHeight();
        // When no layout was injected, the parent fragment must be an LbHomeFragment, or the cast
        // throws.
        if (this.refreshLayout == null) {
            this.refreshLayout = ((LbHomeFragment) getParentFragment()).getRefreshLayout();
        }
        // The first-page load is posted twice, after the view's pending work and then once more on
        // the main looper. hasLoadedData skips it if data already arrived, for example through
        // setRefreshLayout.
        getView().post(new Runnable() {
            @Override
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!LbSessionListFragment.this.presenter.hasLoadedData()) {
                            LbSessionListFragment.this.presenter.loadFirstPage();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true while there is no presenter; otherwise defers to presenter.canLoad.
     */
    public boolean isLoadable() {
        LbSessionPresenter sessionPresenter = this.presenter;
        return sessionPresenter != null ? sessionPresenter.canLoad() : true;
    }

    public void setPageCallback(OnPullListener onPullListener) {
        this.pageCallback = onPullListener;
    }

    @Override
    public void showNoNetwork() {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.GONE);
            this.loadingView.setLoading(false);
            this.noDataLayout.setVisibility(View.VISIBLE);
            this.noNetImage.setImageResource(R.drawable.app_net_no);
        }
    }

    public void showLoading() {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.loadingView.setLoading(true);
            this.noDataLayout.setVisibility(View.GONE);
        }
    }

    public void setRecyclerScrollFraction(float fraction) {
        this.recyclerView.dragFootView(fraction);
    }

    @Override
    public void showContentView() {
    }

    @Override
    public void updateCountDown(boolean show, long millis) {
        if (show) {
            this.countDownView.setVisibility(View.VISIBLE);
            this.countDownView.updateCountdown(millis);
            return;
        }
        this.countDownView.setVisibility(View.GONE);
    }

    @Override
    public void nudgeRecycler() {
        if (getView() != null && getUserVisibleHint()) {
            this.recyclerView.smoothScrollBy(0, 1);
            this.recyclerView.smoothScrollBy(0, -1);
        }
    }

    @Override
    public void loadMoreSessions() {
        LbSessionAdapter lbSessionAdapter = this.adapter;
        if (lbSessionAdapter != null) {
            lbSessionAdapter.loadNextPage();
        }
    }

    @Override
    public String getObjectName() {
        return getTag();
    }

    @Override
    public void setLoadMoreEnabled(boolean b) {
        MaterialRefreshLayout m = this.refreshLayout;
        if (m != null) {
            m.setLoadMore(b);
        }
    }

    @Override
    public void stopRefresh() {
        MaterialRefreshLayout layout = this.refreshLayout;
        if (layout != null) {
            layout.finishRefresh();
        }
    }

    @Override
    public void showBottomBanner(List<LbBanner> list) {
        if (this.bottomBannerView == null) {
            this.bottomBannerView = LayoutInflater.from(this.context).inflate(R.layout.lb_home_item_bottom, this.recyclerView, false);
            this.bottomBannerPager = this.bottomBannerView.findViewById(R.id.bottom_pager);
            // Sized to the full screen width and the title bar height from LayoutMetrics.
            this.bottomBannerPager.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtil.getWidth(), LayoutMetrics.getInstance(this.context).getTitleBarHeight()));
            if (list.size() == 0) {
                this.bottomBannerPager.setVisibility(View.GONE);
                this.bottomBannerPager.setCycle(false);
                ViewGroup.LayoutParams layoutParams = this.bottomBannerPager.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    this.bottomBannerPager.setLayoutParams(layoutParams);
                }
            } else if (list.size() == 1) {
                this.bottomBannerPager.setVisibility(View.VISIBLE);
                this.bottomBannerPager.setCycle(false);
            } else if (list.size() >= 2) {
                this.bottomBannerPager.setVisibility(View.VISIBLE);
                this.bottomBannerPager.setCycle(true);
                this.bottomBannerPager.startAutoScroll();
            }
            BannerPagerAdapter3 bannerAdapter = new BannerPagerAdapter3(this.context, list);
            bannerAdapter.setListener(this);
            this.bottomBannerPager.setAdapter(bannerAdapter);
            this.bottomBannerPager.setStopScrollWhenTouch(true);
            // Auto-scroll advances one page every 5000 ms, and touching the pager stops it.
            this.bottomBannerPager.setInterval(5000);
            // Swap the pager's internal scroller via reflection
            try {
                // Any failure, including a null scrollerField, is swallowed and the pager keeps
                // its default scroller.
                this.scrollerField.set(this.bottomBannerPager, new DurationScroller(this.bottomBannerPager.getContext(), null, 1100));
            } catch (Exception ignored) {
            }
            if (list.size() >= 2) {
                // Runs only when cycling is on; it starts at list size × 100, for example item 300
                // for three banners, while a single banner stays at item 0.
                this.bottomBannerPager.setCurrentItem(list.size() * 100);
            }
            // Once added, the non-null bottomBannerView prevents a rebuild until
            // stopRefreshDelayed removes it.
            this.adapter.addHeaderView(this.bottomBannerView, true);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onAdapterRefresh(int position) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LbSession lbSession = null;
        ArrayList<LbBanner> banners = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.sessionPosition = getArguments().getInt(EXTRA_POSITION);
            if (getArguments().getSerializable(EXTRA_SESSION) != null) {
                lbSession = (LbSession) getArguments().getSerializable(EXTRA_SESSION);
                LbTracker.trackSessionShow(lbSession.getStatic_key());
                if (lbSession.getStatus() == 1 || lbSession.getStatus() == 2) {
                    String sessionKey = "xsq_onsale_" + lbSession.getId();
                } else {
                    String sessionKey = "xsq_foreshow_" + lbSession.getId();
                }
            }
            // Unchecked cast of the serialized banner list stored by newInstance.
            banners = (ArrayList) getArguments().getSerializable(EXTRA_BANNERS);
            this.isLastSession = this.getArguments().getBoolean(EXTRA_IS_LAST);
        }
        // ViewPager's scroller field, looked up by its name in the shipped library
        try {
            // A failed lookup is ignored and leaves scrollerField null.
            this.scrollerField = ViewPager.class.getDeclaredField("mScroller");
            this.scrollerField.setAccessible(true);
        } catch (Exception ignored) {
        }
        // Created after isLastSession and the session are read, because both are passed to the
        // presenter.
        this.presenter = new LbSessionPresenter(this, this.context, this.isLastSession, "xsq", lbSession);
        this.presenter.setBanners(banners);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.lb_changci_fragment, viewGroup, false);
            this.recyclerView = this.rootView.findViewById(R.id.recycler_view);
            this.floatToolsController = this.rootView.findViewById(R.id.float_tools_controller);
            this.loadingLayout = this.rootView.findViewById(R.id.loading_layout);
            this.loadingView = this.rootView.findViewById(R.id.loading_view);
            this.noDataLayout = this.rootView.findViewById(R.id.limit_no_layout);
            this.noNetImage = this.rootView.findViewById(R.id.limit_no_data_net);
        }
        if (!this.userVisible && getUserVisibleHint() && this.pageCallback != null) {
            this.pageCallback.onFragmentSelected(this.sessionPosition, this);
            reportSessionExposure();
        }
        return this.rootView;
    }

    @Override
    public void onDealClick(LbDealBanner lbDealBanner, int position) {
        if (lbDealBanner != null) {
            int dealPosition = position - this.adapter.getHeaderSize();
            if (lbDealBanner.getType() == 1) {
                LbDealTracker.trackDealClick(dealPosition, lbDealBanner.getDeal());
                new LimitedBuyNavigator(this.context).openDeal(lbDealBanner.getDeal());
            } else if (lbDealBanner.getType() == 3) {
                LBCouponInfo coupon = lbDealBanner.getCoupon();
                // Only coupon status 1 reacts to a tap: a logged-in user claims it through the
                // presenter, and anyone else is sent to log in first.
                if (coupon.getCoupon_status() == 1) {
                    if (Tao800Application.isUserLoggedIn()) {
                        this.presenter.receiveCoupon(coupon.getActivity_id());
                    } else {
                        SchemeHelper.login(this.context);
                    }
                }
            } else if (lbDealBanner.getType() == 2) {
                MiddleBanner banner = lbDealBanner.getBanner();
                int jump_type = banner.getJump_type();
                LbTracker.trackBannerClick("midbanner", String.valueOf(2), String.valueOf(1), banner.getStatic_key(), "page_exchange");
                // Jump type 2 treats jump_url as a brand id inside a brand-detail scheme, types
                // 4–6 open jump_url with new-task and clear-top flags, and anything else opens
                // jump_url as is.
                if (jump_type == 2) {
                    SchemeHelper.startFromAllScheme(this.context, "dealapp://m.dealapp.example/deal/brand/detail?brand_id=" + banner.getJump_url() + "&source=xsq");
                } else if (jump_type == 4 || jump_type == 5 || jump_type == 6) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    SchemeHelper.startFromAllScheme(this.context, banner.getJump_url(), intent);
                } else {
                    SchemeHelper.startFromAllScheme(this.context, banner.getJump_url());
                }
            }
        }
    }

    @Override
    public void onBannerClick(LbBanner banner, int position) {
        LbTracker.trackBannerClick("bottombanner", String.valueOf(3), String.valueOf(position + 1), banner.getStatic_key(), "page_exchange");
        int jump_type = banner.getJump_type();
        if (jump_type == 2) {
            SchemeHelper.startFromAllScheme(this.context, "dealapp://m.dealapp.example/deal/brand/detail?brand_id=" + banner.getJump_url() + "&source=xsq");
        } else if (jump_type == 4 || jump_type == 5 || jump_type == 6) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            SchemeHelper.startFromAllScheme(this.context, banner.getJump_url(), intent);
        } else {
            SchemeHelper.startFromAllScheme(this.context, banner.getJump_url());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.release();
        }
        AutoScrollViewPager autoScrollViewPager = this.bottomBannerPager;
        if (autoScrollViewPager != null) {
            autoScrollViewPager.stopAutoScroll();
        }
        LbSessionAdapter lbSessionAdapter = this.adapter;
        if (lbSessionAdapter != null) {
            lbSessionAdapter.cancelCountdown();
        }
    }

    @Override
    public void onErrClick() {
        this.presenter.reloadSessions();
    }

    @Override
    public void onPageChanged(int offset, int scrollLimit, boolean checkScroll) {
        if (offset != 0 || ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() < 1) {
            int computeVerticalScrollOffset = this.recyclerView.computeVerticalScrollOffset();
            if (!checkScroll || computeVerticalScrollOffset <= (-scrollLimit)) {
                ((LinearLayoutManager) this.recyclerView.getLayoutManager()).scrollToPositionWithOffset(1, offset);
            }
        }
    }

    /**
     * Keeps the last first-visible and visible-count values so onScrollStateChanged, which
     * receives no positions, can reuse them.
     */
    public class FloatToolsScrollListener extends BaseRecyclerOnScrollListener {
        public int firstVisibleItem;
        public int visibleItemCount;

        FloatToolsScrollListener() {
        }

        @Override
        public void onScroll(RecyclerView recyclerView, int firstVisible, int visibleCount, int totalCount) {
            // With L = firstVisible + visibleCount - 1: a footer at L counts 3 if L-2 is a deal
            // item, else 2. A countdown at L counts 2 if L-1 is a deal, else 1. A deal at L counts
            // 1, and otherwise 0. For example, 3 headers, a coupon and 2 trailing items give an
            // offset of -6.
            int trailingItems = 0;
            this.firstVisibleItem = firstVisible;
            this.visibleItemCount = visibleCount;
            if (LbSessionListFragment.this.floatToolsController != null && LbSessionListFragment.this.adapter != null) {
                LbSessionListFragment.this.floatToolsController.updatePageStatus(firstVisible, visibleCount);
                LBCouponInfo currentCoupon = LbSessionListFragment.this.adapter.getCurrentCoupon();
                int couponItems = currentCoupon != null ? 1 : 0;
                if (LbSessionListFragment.this.adapter.isFooterPosition((firstVisible + visibleCount) - 1)) {
                    if (LbSessionListFragment.this.adapter.isDealItemPosition(((firstVisible + visibleCount) - 1) - 2)) {
                        trailingItems = 3;
                    } else {
                        trailingItems = 2;
                    }
                } else if (LbSessionListFragment.this.adapter.isCountdownPosition((firstVisible + visibleCount) - 1)) {
                    if (LbSessionListFragment.this.adapter.isDealItemPosition(((firstVisible + visibleCount) - 1) - 1)) {
                        trailingItems = 2;
                    } else {
                        trailingItems = 1;
                    }
                } else if (LbSessionListFragment.this.adapter.isDealItemPosition((firstVisible + visibleCount) - 1)) {
                    trailingItems = 1;
                }
                // Offset leaves headers, the coupon item and trailing items out of the page count
                LbSessionListFragment.this.floatToolsController.setBackTopAndPageNumberStatus(firstVisible, visibleCount, (-LbSessionListFragment.this.adapter.getHeaderSize()) - couponItems - trailingItems);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Uses the values stored by the last onScroll, which are 0 before any scroll.
            LbSessionListFragment.this.floatToolsController.updateBackTopButton(this.firstVisibleItem, this.visibleItemCount, newState);
            // The footer is hidden at rest and shown while the list moves.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LbSessionListFragment.this.adapter.setFooterVisible(false);
            } else {
                LbSessionListFragment.this.adapter.setFooterVisible(true);
            }
        }
    }

    public class LoadMoreScrollListener extends ExposeScrollListener {
        /**
         * Calls the superclass first so its exposure handling still runs, then adds range
         * reporting and paging.
         */
        public LoadMoreScrollListener(List<? extends Exposable> list, int type) {
            super(list, type);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int findFirstVisibleItemPosition = LbSessionListFragment.getLayoutManager(LbSessionListFragment.this).findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = LbSessionListFragment.getLayoutManager(LbSessionListFragment.this).findLastVisibleItemPosition();
            if (LbSessionListFragment.this.visibleRangeListener != null) {
                int itemCount = recyclerView.getAdapter().getItemCount();
                // Visible count is last - first + 1; for example, items 3 to 7 report 5.
                LbSessionListFragment.this.visibleRangeListener.onVisibleRangeChanged(recyclerView, findFirstVisibleItemPosition, (findLastVisibleItemPosition - findFirstVisibleItemPosition) + 1, itemCount, LbSessionListFragment.getPosition(LbSessionListFragment.this));
            }
            // Requests more only when scrolling down, the last visible position is within 5 of the
            // data count, the cached network state is connected, and the presenter can load and is
            // idle. For example, a data count of 40 triggers once position 35 is visible.
            if (dy > 0 && LbSessionListFragment.this.adapter.getDataCount() - 5 <= findLastVisibleItemPosition && NetworkMonitor.isConnectedCached() && LbSessionListFragment.this.presenter.canLoad() && !LbSessionListFragment.this.presenter.isLoadInProgress()) {
                LbSessionListFragment.this.showLoadingFooter();
                LbSessionListFragment.this.presenter.reloadCurrentPage();
            }
        }
    }

    @Override
    public void onVisibleRangeChanged(RecyclerView recyclerView, int firstVisible, int visibleCount, int itemCount, int position) {
    }

    @Override
    public void onShowCaseSelected(LbShowCase lbShowCase) {
        if (lbShowCase != null) {
            LbTracker.trackModuleClick("opmodule", 12, 0, lbShowCase.getStatic_key(), "page_exchange");
            int jump_type = lbShowCase.getJump_type();
            if (jump_type == 2) {
                SchemeHelper.startFromAllScheme(this.context, "dealapp://m.dealapp.example/deal/brand/detail?brand_id=" + lbShowCase.getJump_url() + "&source=xsq");
            } else if (jump_type == 4 || jump_type == 5 || jump_type == 6) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SchemeHelper.startFromAllScheme(this.context, lbShowCase.getJump_url(), intent);
            } else {
                SchemeHelper.startFromAllScheme(this.context, lbShowCase.getJump_url());
            }
        }
    }

    /**
     * Injecting the layout also starts a first-page load when a presenter exists; the deferred
     * load in onActivityCreated then sees hasLoadedData and skips.
     */
    public void setRefreshLayout(MaterialRefreshLayout materialRefreshLayout) {
        this.refreshLayout = materialRefreshLayout;
        if (this.presenter != null) {
            this.presenter.loadFirstPage();
        }
    }

    @Override
    public void setSessionNoMore() {
        if (this.adapter != null) {
            this.adapter.setFooterState(BaseLoadMoreFooterView.STATE.SESSION_NO_MORE);
        }
    }

    @Override
    public void setTimeTip(String tip) {
        this.timeTipText.setText(tip);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() == null || !isVisibleToUser) {
            this.userVisible = false;
        } else {
            this.userVisible = true;
            if (this.pageCallback != null) {
                this.pageCallback.onFragmentSelected(this.sessionPosition, this);
                reportSessionExposure();
            }
        }
    }

    @Override
    public void setNoMore() {
        if (this.adapter != null) {
            this.adapter.setFooterState(BaseLoadMoreFooterView.STATE.NO_MORE);
        }
    }

    public final void reportSessionExposure() {
        // Assumes a presenter exists; it tracks only when a current session, a page callback and
        // pull-enabled mode are all present.
        LbSession currentSession = this.presenter.getCurrentSession();
        if (currentSession != null && this.pageCallback != null && this.pageCallback.isPullEnabled()) {
            LbTracker.trackSessionShow(currentSession.getStatic_key());
        }
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public void showLoadingFooter() {
        if (this.adapter != null) {
            this.adapter.setFooterState(BaseLoadMoreFooterView.STATE.LOADING);
        }
    }

    @Override
    public void updateAvailableHeight() {
        int headerHeight = LayoutMetrics.getInstance(this.context).getHeaderHeight() + 0 + LayoutMetrics.getInstance(this.context).getSubHeaderHeight();
        for (LbDealBanner lbDealBanner : this.presenter.getBanners()) {
            headerHeight += lbDealBanner.getType() == 2 ? LayoutMetrics.getInstance(this.context).getItemHeight() : LayoutMetrics.getInstance(this.context).getBannerHeight();
        }
        if (this.adapter.hasFilter()) {
            headerHeight += LayoutMetrics.getInstance(this.context).getFilterHeight();
        }
        if (this.availableHeight == 0) {
            // A screen height of 0 means ScreenUtil was not initialised yet, so it is filled
            // before use.
            if (ScreenUtil.HEIGHT == 0) {
                ScreenUtil.setDisplay(this.context);
            }
            // Computed once: screen height minus title bar, bottom tab and status bar, plus the
            // image width.
            this.availableHeight = (ScreenUtil.HEIGHT - LayoutMetrics.getInstance(this.context).getTitleBarHeightValue()) - LayoutMetrics.getInstance(this.context).getBottomTabHeight();
            this.availableHeight -= LayoutMetrics.getInstance(this.context).getStatusBarHeight();
            this.availableHeight += LayoutMetrics.getInstance(this.context).getImageWidth();
        }
        int contentHeight = this.availableHeight - headerHeight;
        if (contentHeight < 10) {
            contentHeight = 10;
        }
        this.adapter.setContentHeight(contentHeight);
    }

    @Override
    public void onDealClicked(int position, LbDeal lbDeal) {
        LbTracker.trackModuleClick("opmodule", 11, position + 1, lbDeal.getStatic_key(), "page_exchange");
        new LimitedBuyNavigator(this.context).openDeal(lbDeal);
    }

    public void handleVisibility(boolean visible) {
        // Exposure is reported when visibility turns off, not on.
        if (!visible) {
            reportSessionExposure();
        }
    }

    public void reset() {
    }

    /** Receives the visible item range of the list as it scrolls; none until set. */
    public LbSessionView visibleRangeListener;

    /** Loads the first page again when this session shows no deals yet. */
    public void onSessionEmpty() {
        // All five conditions must hold, so a null adapter or presenter, or a load already
        // running, does nothing.
        if (this.adapter != null && this.adapter.getDataCount() == 0 && this.presenter != null
                && this.presenter.canLoad() && !this.presenter.isLoadInProgress()) {
            this.presenter.loadFirstPage();
        }
    }

    @Override
    public void stopRefreshDelayed(long delayMillis) {
        if (this.bottomBannerView != null && this.adapter != null) {
            this.adapter.removeHeaderView(this.bottomBannerView);
            this.bottomBannerPager.stopAutoScroll();
            this.bottomBannerView = null;
        }
        if (this.refreshLayout != null) {
            this.refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (LbSessionListFragment.this.refreshLayout != null) {
                        LbSessionListFragment.this.refreshLayout.finishRefresh();
                    }
                }
            }, delayMillis);
        }
    }

    @Override
    public void onCouponResult(int result, String message) {
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        LBCouponInfo currentCoupon = this.adapter.getCurrentCoupon();
        if (currentCoupon != null) {
            if (result == 1) {
                currentCoupon.setCoupon_status(1);
                this.adapter.notifyDataSetChanged();
            } else if (result == 2) {
                currentCoupon.setCoupon_status(2);
                this.adapter.notifyDataSetChanged();
            } else if (result == 3) {
                currentCoupon.setCoupon_status(3);
                this.adapter.notifyDataSetChanged();
            } else if (result == 4) {
                currentCoupon.setCoupon_status(4);
                this.adapter.notifyDataSetChanged();
            } else if (result == 5) {
                SchemeHelper.login(this.context);
            }
        }
    }

    @Override
    public void showError() {
        if (this.adapter != null) {
            this.adapter.setFooterState(BaseLoadMoreFooterView.STATE.ERR);
        }
    }

    @Override
    public void showNoData() {
        if (this.loadingLayout != null) {
            this.loadingLayout.setVisibility(View.GONE);
            this.loadingView.setLoading(false);
            this.noDataLayout.setVisibility(View.VISIBLE);
            this.noNetImage.setImageResource(R.drawable.app_data_null);
        }
    }

    @Override
    public void updateTotalCount(int count) {
        this.floatToolsController.setTotalCounts(count);
    }
}
