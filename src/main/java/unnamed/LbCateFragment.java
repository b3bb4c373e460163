/*
 * Shows one category's deals in a pull-to-refresh recycler list that is loaded page by page by an
 * LbDealLoader, which is given this fragment as its view. The tag comes in as a Parcelable
 * argument and is read in onCreate. onCreateView then inflates the layout once and builds, in
 * order, the presenter, the adapter that shares the presenter's deal list, and the listeners;
 * onActivityCreated posts the first load. Scrolling near the end asks for more deals, while
 * PageScrollListener drives the floating page counter and back-to-top button. The loading,
 * no-network and empty states all switch the same loading and no-data layouts, and the no-data
 * image also acts as a retry button.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.limitedbuy.activity.LbMainActivity;
import com.fenlezo.zhe800.limitedbuy.fragment.LbHomeFragment;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp;
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;
import com.fenlezo.zhe800.limitedbuy.view.EmptySupportRecyclerView;
import com.fenlezo.zhe800.limitedbuy.view.PinFloatToolsController;
import com.fenlezo.zhe800.limitedbuy.view.materialRefresh.MaterialRefreshLayout;

public class LbCateFragment extends FlashSaleShareFragment implements LbCateView, View.OnClickListener, BaseLoadMoreFooterView.OnErrClickListener, LbDealAdapter.OnDealClickListener {

    public Context context;
    public View rootView;
    public LBTagResp.LbTag tag;
    public EmptySupportRecyclerView recyclerView;
    public PinFloatToolsController floatTools;
    public LbDealLoader presenter;
    public LinearLayoutManager layoutManager;
    public LbDealAdapter adapter;
    public LoadingView loadingView;
    public LinearLayout loadingLayout;
    public LinearLayout limitNoLayout;
    public ImageView limitNoDataImage;
    public MaterialRefreshLayout refreshLayout;
    public PageScrollListener scrollListener;
    /**
     * True only after setUserVisibleHint(true) arrived while a view existed; onCreateView checks
     * it so a page already tracked through the hint is not tracked again.
     */
    public boolean userVisible;

    /**
     * Passed to the presenter in initPresenter, so it must hold its value before onCreateView
     * runs.
     */
    public String trackPrefix = "xsq";

    public static LbCateFragment newInstance(LBTagResp.LbTag tag) {
        LbCateFragment fragment = new LbCateFragment();
        Bundle args = new Bundle();
        // The key "tag" is read back by initExtra, so both places must change together.
        args.putParcelable("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    public final void trackPage() {
        // tag is set in onCreate, which always runs before onCreateView and before any visible
        // hint that has a view.
        LbTracker.trackPageView(tag.getStatic_key());
    }

    public final void initListeners() {
        refreshLayout.setIsZheStyle(true);
        // On a pull, scrollCallback is told first. Online with no load running, the list restarts
        // from the first page without the full-screen loader. Offline, the spinner stops and a
        // toast is shown. If a load is already running, nothing else happens and the spinner stays
        // until onRefreshComplete.
        refreshLayout.setMaterialRefreshListener(new RefreshHandler() {
            @Override
            public void onRefresh(MaterialRefreshLayout layout) {
                if (scrollCallback != null) {
                    scrollCallback.onRefresh();
                }
                if (NetworkUtil.isConnected() && !presenter.isLoading()) {
                    loadData(false);
                } else if (!NetworkUtil.isConnected()) {
                    layout.finishRefresh();
                    showToast(getString(StringResources.app_no_net_crabs));
                }

            }
        });
        adapter.setOnDealClickListener(this);
        // Shares the presenter's deal list, the same list the adapter shows.
        ExposeScrollListener scrollListener = new ExposeScrollListener(presenter.getDeals(), 0) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The adapter's loading-more flag is true while the list moves and false once it
                // comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.setLoadingMore(false);
                } else {
                    adapter.setLoadingMore(true);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 20 deals, a downward scroll triggers once the last visible position reaches
                // 15; the isLoading check keeps further scroll events from starting a second
                // request.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Start loading the next page when scrolling down close to the end of the list
                if (dy > 0 && adapter.getDealCount() - 5 <= lastVisibleItem && NetworkMonitor.isConnectedCached() && presenter.hasNext() && !presenter.isLoading()) {
                    // The footer switches to its loading state before the request, so the spinner
                    // shows while the page is fetched.
                    LbCateFragment.this.onLoadComplete();
                    presenter.reloadCurrentPage();
                }

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // The listener is both registered and handed the recycler view; both calls are kept.
        scrollListener.setRecyclerView(recyclerView);

        // The no-data or no-network image, and the group holding it with its words, also work as a
        // retry button, handled in onClick.
        limitNoDataImage.setOnClickListener(this);
        limitNoLayout.setOnClickListener(this);
    }

    public final void initRecyclerView() {
        // Must exist before initListeners runs, because the scroll callbacks read visible
        // positions from it.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        DefaultRecyclerAnimator animator = new DefaultRecyclerAnimator();
        recyclerView.setItemAnimator(animator);
        // Item count and heights change as pages are appended.
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
    }

    public final void initPresenter() {
        // Needs tag, so initExtra must already have run; it is built before initView because the
        // adapter takes presenter.getDeals().
        presenter = new LbDealLoader(this, tag.getTag_id(), trackPrefix);
    }

    @Override
    public String getObjectName() {
        return getTag();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the layout has no refresh_layout, this falls back to the parent's one, so the
        // parent must then be an LbHomeFragment.
        if (refreshLayout == null) {
            LbHomeFragment parentFragment = (LbHomeFragment) getParentFragment();
            refreshLayout = parentFragment.getRefreshLayout();
        }

        // The view post waits until the view is attached; the extra Handler post defers once more.
        // The first load starts only while the presenter still reports the first page.
        this.getView().post(new Runnable() {
            @Override
            public void run() {
                (new Handler()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter.isFirstPage()) {
                            initData();
                        }

                    }
                });
            }
        });

    }

    /** Told of this page's scroll offset (the category screen moves its top bar with it); null for none. */
    public ScrollListener scrollCallback;

    public void setScrollListener(ScrollListener listener) {
        this.scrollCallback = listener;
    }

    /**
     * A one-pixel smooth scroll fires onScrolled, so OffsetScrollListener reports the current
     * offset to scrollCallback.
     */
    public void nudgeScroll() {
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, 1);
        }
    }

    /**
     * Full-screen loader; only first loads reach it, through loadData(true).
     */
    public void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setLoading(true);
        limitNoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed() {
        // Shows the no-data layout with the no-network image; clicking it retries through onClick.
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        limitNoLayout.setVisibility(View.VISIBLE);
        limitNoDataImage.setImageResource(DrawableResources.app_net_no);
    }

    @Override
    public void onEmpty() {
        // Scrolls down and back up by one pixel: the net offset is zero, but the scroll listeners
        // fire and refresh the page counter and offset.
        if (this.getView() != null && this.getUserVisibleHint()) {
            this.recyclerView.smoothScrollBy(0, 1);
            this.recyclerView.smoothScrollBy(0, -1);
        }

    }

    @Override
    public void onRetry() {
        if (adapter != null) {
            adapter.resetFooter();
        }
    }

    public final void initData() {
        // A full first load with the loader shown, used on launch and on retry clicks.
        loadData(true);
    }

    public final void initExtra() {
        tag = (LBTagResp.LbTag) getArguments().getParcelable("tag");
        String trackKey = trackPrefix + "_" + tag.getTag_id();
    }

    public final void initView() {
        // The adapter holds the presenter's own list, so rows show new loads once notified;
        // floatTools gets the same recycler and adapter that PageScrollListener reports on.
        adapter = new LbDealAdapter(context, presenter.getDeals(), this);
        initRecyclerView();
        floatTools.setRecyclerView(recyclerView);
        floatTools.setAdapter(adapter);
        floatTools.setBackToTopListener(new PinFloatToolsController.BackToTopListener() {
            @Override
            public void onBackToTop() {
                LbTracker.trackClick("top", 10, 1, "", "page_clicks");
            }
        });
        // Drives the page counter and also passes scroll offsets to scrollCallback.
        scrollListener = new OffsetScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    public void onDealClick(LbDeal deal, int position) {
        // A null deal is ignored, with no tracking and no navigation.
        if (deal == null) {
            return;
        }
        LbDealTracker.trackDealClick(position, deal);
        new LimitedBuyNavigator(activity).openDeal(deal);
    }

    @Override
    public void onErrClick() {
        presenter.reload();
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showPage(int offset) {
        // The first page redraws all rows. Later pages announce offset new rows ending at the
        // last deal row.
        if (presenter.isFirstPage()) {
            adapter.notifyDataSetChanged();
        } else {
            // With one header, 30 deals after a page of 10 arrived: the insert starts at 1 + 30 -
            // 10 = 21 and covers 10 rows, 21 to 30.
            adapter.notifyItemRangeInserted(adapter.getHeaderSize() + adapter.getDataCount() - offset, offset);
        }
    }

    @Override
    public void showContentView() {
        // Hides both the loader and the no-data layout through showLoading, whose body does
        // exactly that.
        showLoading();
    }

    @Override
    public void setPageState(int totalCounts) {
        // Page totals can arrive while floatTools is null, so the call is skipped then.
        if (floatTools != null) {
            floatTools.setTotalCounts(totalCounts);
        }

    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        limitNoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadComplete() {
        if (adapter != null) {
            // The same loading footer state that the scroll trigger sets before asking for more.
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.LOADING);
        }

    }

    @Override
    public void setLoadingMore(boolean loadMore) {
        refreshLayout.setLoadMore(loadMore);
    }

    @Override
    public void hideLoading() {
        if (adapter != null) {
            // The no-more footer marks the end of the list.
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.NO_MORE);
        }

    }

    public final void loadData(boolean firstLoad) {
        // Only a first load shows the full-screen loader; a pull refresh passes false and keeps
        // the list, relying on the pull spinner.
        if (firstLoad) {
            showLoadingLayout();
        }

        // The footer is reset before the new first page, so an earlier no-more or error footer
        // does not linger.
        adapter.resetFooter();
        presenter.loadFirstPage();
    }

    @Override
    public void hideEmpty() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        limitNoLayout.setVisibility(View.VISIBLE);
        // Same layout as onLoadFailed, but with the empty-data image instead of the no-network
        // one.
        limitNoDataImage.setImageResource(DrawableResources.app_data_null);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The first tab opens only when the host is an LbMainActivity.
        if (i == ViewIds.back_rl &&
                activity != null && activity instanceof LbMainActivity) {
            ((LbMainActivity) activity).showFirstTab();

        } else if (i == ViewIds.limit_no_data_net || i == ViewIds.limit_no_layout) {
            // A retry from the no-data or no-network image or its words starts a full first load.
            initData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtra();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built once and returned again on later calls, so the presenter, adapter
        // and listeners are not rebuilt.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutResources.lb_cate_fragment, container, false);
            context = getActivity();
            refreshLayout = (MaterialRefreshLayout) rootView.findViewById(ViewIds.refresh_layout);
            recyclerView = (EmptySupportRecyclerView) rootView.findViewById(ViewIds.recycler_view);
            floatTools = (PinFloatToolsController) rootView.findViewById(ViewIds.float_tools_controller);
            loadingLayout = (LinearLayout) rootView.findViewById(ViewIds.loading_layout);
            loadingView = (LoadingView) rootView.findViewById(ViewIds.loading_view);
            limitNoLayout = (LinearLayout) rootView.findViewById(ViewIds.limit_no_layout);
            limitNoDataImage = (ImageView) rootView.findViewById(ViewIds.limit_no_data_net);
            ScreenUtil.setDisplay(getActivity());

            initPresenter();
            initView();
            initListeners();
        }

        // Tracks the page when it is already visible but the visible hint came before the view
        // existed.
        if (!userVisible && getUserVisibleHint()) {
            trackPage();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released in onDestroy rather than with the view, since the view tree and presenter are
        // kept for the fragment's whole life.
        presenter.release();
    }


    @Override
    public void onLoadMoreError() {
        if (adapter != null) {
            // The error footer leads to onErrClick, which calls presenter.reload.
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.ERR);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // If the hint comes before the view exists, only userVisible is cleared, and onCreateView
        // does the tracking later.
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getView() != null && isVisibleToUser) {
            this.userVisible = true;
            trackPage();
        } else {
            this.userVisible = false;
        }
    }

    public class PageScrollListener extends BaseRecyclerOnScrollListener {
        public int firstVisibleItem;
        public int visibleCount;

        @Override
        public void onScroll(RecyclerView rv, int firstVisibleItem, int visibleCount, int totalCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleCount = visibleCount;
            if (floatTools != null && adapter != null) {
                floatTools.updatePageStatus(firstVisibleItem, visibleCount);
                // Number of trailing non-deal items to leave out of the page counter
                int footerCount = 0;
                LbLoadMorePresenter adapter = LbCateFragment.this.adapter;
                if (!adapter.isLoadMorePosition(firstVisibleItem + visibleCount - 1)) {
                    if (adapter.isBottomPosition(firstVisibleItem + visibleCount - 1)) {
                        if (adapter.isExtraPosition(firstVisibleItem + visibleCount - 2)) {
                            footerCount = 2;
                        } else {
                            footerCount = 1;
                        }
                    } else if (adapter.isExtraPosition(firstVisibleItem + visibleCount - 1)) {
                        footerCount = 1;
                    }
                } else if (adapter.isExtraPosition(firstVisibleItem + visibleCount - 3)) {
                    footerCount = 3;
                } else {
                    footerCount = 2;
                }

                // The third argument removes the headers and trailing rows so that only deals are
                // counted; one header with two footers gives -3.
                floatTools.setBackTopAndPageNumberStatus(firstVisibleItem, visibleCount, -adapter.getHeaderSize() - footerCount);
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (floatTools != null) {
                // Uses the positions saved by the latest onScroll.
                floatTools.updateBackTopButton(this.firstVisibleItem, this.visibleCount, newState);
            }

        }
    }

}
