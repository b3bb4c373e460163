/*
 * Shows one deal category of the limited-buy section as a paged list with pull-to-refresh. The
 * category tag comes in through the arguments that newInstance sets. onCreate reads it, and it
 * supplies the presenter's tag id and the tracking static key. onCreateView builds the views once,
 * wiring the presenter, then the adapter, then the refresh listeners, and onActivityCreated queues
 * the first load. The fragment hands itself to the presenter as its ViewCallback; those methods
 * switch between the loading, error and content views, drive the load-more footer and notify the
 * adapter of new rows.
 */
package com.fenlezo.zhe800.limitedbuy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.limitedbuy.activity.LbMainActivity;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp;
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;
import com.fenlezo.zhe800.limitedbuy.view.EmptySupportRecyclerView;
import com.fenlezo.zhe800.limitedbuy.view.PinFloatToolsController;
import com.fenlezo.zhe800.limitedbuy.view.materialRefresh.MaterialRefreshLayout;

import unnamed.NetworkStatus;
import unnamed.DensityUtil;
import unnamed.R;
import unnamed.LbCateAdapter;
import unnamed.LbCateContract;
import unnamed.LoadMoreScrollListener;
import unnamed.LbCatePresenter;
import unnamed.LbDealTracker;
import unnamed.LbTrackUtil;
import unnamed.NetworkUtil;
import unnamed.LimitedBuyNavigator;
import unnamed.RefreshHandler;

@NBSInstrumented
public class LbCateFragment extends LbBaseFragment implements View.OnClickListener, LbCateAdapter.OnDealClickListener, LbCateContract.ViewCallback, BaseLoadMoreFooterView.OnReLoadListener {
    /**
     * Created once per root view in initPresenter; the adapter and the load-more listener both
     * share its deal list, so it must exist before either is built.
     */
    private LbCatePresenter presenter;
    /**
     * Category read from the "tag" argument in onCreate; its id keys the presenter and the track
     * key, and its static key is pushed to LbTrackUtil.
     */
    private LBTagResp.LbTag tag;

    private LbCateAdapter adapter;
    private EmptySupportRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout loadingLayout;
    private ImageView noDataImage;
    private LinearLayout noDataLayout;
    private LoadingView loadingView;
    private Context context;
    /**
     * Cached so a repeated onCreateView returns the same inflated tree without building the views
     * or the presenter again.
     */
    private View rootView;
    private MaterialRefreshLayout refreshLayout;
    /**
     * True only while setUserVisibleHint has seen the fragment visible with a view in place;
     * onCreateView checks it so the static key is still pushed when visibility came before the
     * view.
     */
    private boolean loadedVisible;
    private PinFloatToolsController floatTools;
    private PinToolsScrollListener scrollListener;
    /**
     * Passed to the presenter as its source tag.
     */
    protected String sourceTag = "xsq";
    private String trackKey ="xsq_";

    /**
     * The only shown way to set the "tag" argument; a fragment built any other way has no
     * arguments for onCreate to read.
     */
    public static LbCateFragment newInstance(LBTagResp.LbTag tag) {
        LbCateFragment fragment = new LbCateFragment();
        Bundle args = new Bundle();
        args.putParcelable("tag",tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets its super call with the instrumentation session's begin
        // and end hooks.
        NBSTraceEngine.startTracingInFragment(LbCateFragment.this.getClass().getName());
        super.onCreate(savedInstanceState);
        refreshMoneyIcon();
        NBSFragmentSession.fragmentOnCreateEnd(LbCateFragment.this.getClass().getName());
    }


    private void refreshMoneyIcon() {
        tag = getArguments().getParcelable("tag");
        // The key is "xsq_" plus the tag id, so a tag id of 12 gives "xsq_12".
        trackKey = "xsq_"+tag.getTag_id();
        trackStaticKey();
    }

    private void trackStaticKey() {
         LbTrackUtil.setStaticKey(tag.getStatic_key());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(LbCateFragment.this.getClass().getName(),"com.fenlezo.zhe800.limitedbuy.fragment.LbCateFragment",container);
        // The view pieces are set up only on the first call. initPresenter must run before
        // initAdapter, because the adapter takes presenter.getDeals(). initRefresh comes after
        // both, because it uses the adapter and the presenter's list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lb_cate_fragment, container, false);
            context = getActivity();
            refreshLayout = (MaterialRefreshLayout) rootView.findViewById(R.id.refresh_layout);
            recyclerView = (EmptySupportRecyclerView) rootView.findViewById(R.id.recycler_view);
            floatTools = (PinFloatToolsController) rootView.findViewById(R.id.float_tools_controller);

            loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
            loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
            noDataLayout = (LinearLayout) rootView.findViewById(R.id.limit_no_layout);
            noDataImage = (ImageView) rootView.findViewById(R.id.limit_no_data_net);

            DensityUtil.init(getActivity());
            initPresenter();
            initAdapter();
            initRefresh();
        }
        // Covers a fragment that became visible before its view existed: setUserVisibleHint then
        // left loadedVisible false, so the static key is pushed here instead.
        if (!loadedVisible && getUserVisibleHint()) {
            trackStaticKey();
        }
        View RtView=   rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(LbCateFragment.this.getClass().getName(),"com.fenlezo.zhe800.limitedbuy.fragment.LbCateFragment");
        return RtView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to the parent LbHomeFragment's refresh layout when this layout gave none; the
        // parent must then be an LbHomeFragment, or the cast throws.
        if (refreshLayout == null) refreshLayout = ((LbHomeFragment) getParentFragment()).getRefreshLayout();
        // Posting to the view and then to a new Handler on the main thread puts the first load off
        // by two message-loop turns, so it runs after layout. It loads only if the presenter is
        // still on its first page.
        getView().post(new Runnable() {
            @Override
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter.isFirstPage()) {
                            reload();

                        }
                    }
                });
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes with no view yet only clear loadedVisible; onCreateView then handles
        // the static key.
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null && isVisibleToUser) {
            loadedVisible = true;
            trackStaticKey();
        } else {
            loadedVisible = false;
        }
    }

    private void initPresenter() {
        presenter = new LbCatePresenter(this, tag.getTag_id(), sourceTag);
    }

    private void initAdapter() {
        adapter = new LbCateAdapter(context, presenter.getDeals(), this);
        initLayoutManager();
        floatTools.setRecyclerView(recyclerView);
        floatTools.setAdapter(adapter);
        floatTools.setBackToTopListener(new PinFloatToolsController.BackToTopListener() {
            @Override
            public void onBackToTop() {
                LbTrackUtil.trackClick("top", 10, 1, "", "page_clicks");
            }
        });
        // Wraps the floating-tools listener so each scroll also reports the total vertical offset
        // and dy to listener, when one is set.
        scrollListener = new PinToolsScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                if (listener != null) {
                    int scrollY = recyclerView.computeVerticalScrollOffset();
                    listener.onScrollListener(scrollY, dy);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        refreshLayout.setIsZheStyle(true);
        refreshLayout.setMaterialRefreshListener(new RefreshHandler() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-refresh skips the full-screen loading view, because the pull indicator is
                // already showing. With the network up but a load already running, nothing happens
                // and the indicator stays until hidePullRefresh. With no network it is stopped at
                // once and a toast is shown.
                if (NetworkUtil.isNetworkAvailable() && !presenter.isLoading()) {
                    loadData(false);
                } else {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        materialRefreshLayout.finishRefresh();
                        showToast(getString(R.string.app_no_net_crabs));
                    }
                }

            }

        });
        adapter.setOnReLoadListener(this);
        LoadMoreScrollListener loadMoreListener = new LoadMoreScrollListener(presenter.getDeals(), 0) {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state but idle, whether dragging or settling, marks the adapter as
                // scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.setScrolling(false);
                } else {
                    adapter.setScrolling(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Start loading the next page when scrolling down near the end of the list
                if (dy > 0) {
                    // Paging starts once the last visible position is within five of the real item
                    // count. With 20 items, last position 15 passes (20 - 5 <= 15) and 14 does
                    // not. It also needs a downward scroll, a network, more pages and no load
                    // already running.
                    if ((adapter.getRealItemCount() - 5 <= lastVisibleItemPosition)) {
                        if (NetworkStatus.isAvailable()) {
                            if (presenter.hasMore() && !presenter.isLoading()) {
                                // The footer switches to its loading state before the request
                                // starts, so the user sees it at once.
                                showFooterLoadingView();
                                presenter.loadMore();
                            }
                        }
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        loadMoreListener.setRecyclerView(recyclerView);
        // Tapping the no-data or no-network image starts a full reload with the loading view.
        noDataImage.setOnClickListener(this);
    }

    private void reload() {
        loadData(true);
    }

    /**
     * true shows the full-screen loading view, as for the first load and retries; false, for
     * pull-refresh, leaves only the pull indicator. The footer is reset before the presenter
     * refreshes.
     */
    private void loadData(boolean feedLoadFlag) {
        //展示首页的loading
        if (feedLoadFlag)
            showLoading();
        adapter.resetFooter();
        presenter.refresh();
    }

    // Nudges the list by one pixel so that scroll listeners run again
    public void fillShareDefaults() {
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(0, 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released here, but a later onCreateView that reuses the cached rootView
        // does not create a new one.
        presenter.destroy();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // back_rl switches the host to its first tab, but only when the host is an LbMainActivity.
        if (id == R.id.back_rl) {
            if (activity != null && activity instanceof LbMainActivity) {
                ((LbMainActivity) activity).showFirstTab();
            }

        } else if (id == R.id.limit_no_data_net) {
            reload();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showLoading() {
        // Each of the four state methods sets the loading layout, the spinner and the no-data
        // layout together, so no two of these views are shown at once.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setLoading(true);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetErrorView() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        noDataLayout.setVisibility(View.VISIBLE);
        // The network-error and data-error views share one layout and one click target and differ
        // only by image, so a tap reloads in both cases.
        noDataImage.setImageResource(R.drawable.app_net_no);
    }

    @Override
    public void showDataErrorView() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(R.drawable.app_data_null);
    }

    @Override
    public void showContentView() {
        hideLoading();
    }

    @Override
    public void hidePullRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void hideLoadMore() {
        if (adapter != null) {
            this.adapter.resetFooter();
        }
    }

    @Override
    public void notifyAdapter(int count) {
        // A first page replaces the whole list. A later page notifies only the appended range,
        // which assumes the count new deals are already at the end of the data. Example: header
        // size 1, 30 deals after adding 10, so 10 rows are inserted starting at position 21.
        if (presenter.isFirstPage()) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(adapter.getHeaderSize() + adapter.getDataCount() - count, count);
        }

    }

    @Override
    public void triggerFirstExpose() {
        // Scrolling by +1 and then -1 pixel leaves the list where it was but fires the scroll
        // callbacks, so visible items are handled. This runs only when the view exists and the
        // user can see it.
        if (getView() != null && getUserVisibleHint()) {
            recyclerView.scrollBy(0, 1);
            recyclerView.scrollBy(0, -1);
        }
    }

    @Override
    public void enableLoadMore(boolean isEnable) {
        refreshLayout.setLoadMore(isEnable);
    }

    @Override
    public void updateTotalItemCount(int totalItemCount) {
        if (floatTools != null)
            floatTools.setTotalCounts(totalItemCount);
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

    @Override
    public void onReLoad() {
        // Called when the footer's retry is tapped; it asks the presenter to fetch the failed page
        // again.
        presenter.reloadMore();
    }

    @Override
    public void onDealClick(LbDeal deal, int position) {
        // A null deal is ignored, with no tracking and no navigation.
        if (deal == null) {
            return;
        }
        LbDealTracker.trackDealClick(position,deal);
        new LimitedBuyNavigator(activity).openDeal(deal);
    }

    @Override
    public String getObjectName() {
        // Returns the fragment's manager tag string, not the category tag field.
        return getTag();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(LbCateFragment.this.getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(LbCateFragment.this.getClass().getName(),"com.fenlezo.zhe800.limitedbuy.fragment.LbCateFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(LbCateFragment.this.getClass().getName(),"com.fenlezo.zhe800.limitedbuy.fragment.LbCateFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(LbCateFragment.this.getClass().getName(),"com.fenlezo.zhe800.limitedbuy.fragment.LbCateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(LbCateFragment.this.getClass().getName(),"com.fenlezo.zhe800.limitedbuy.fragment.LbCateFragment");
    }

    /**
     * Drives the floating tools: onScroll records the first visible position and the visible
     * count, and onScrollStateChanged reuses these values to update the back-to-top button.
     */
    public class PinToolsScrollListener extends BaseRecyclerOnScrollListener {
        private int firstVisible;
        private int visibleCount;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            if (floatTools != null) {
                floatTools.updateBackTopButton(firstVisible, visibleCount, state);
            }
        }

        @Override
        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            firstVisible = firstVisibleItem;
            visibleCount = visibleItemCount;
            if (floatTools != null && adapter != null) {
                floatTools.updatePageStatus(firstVisibleItem, visibleCount);
                // Number of non-deal rows counted among the visible items
                int headFootCounts = 2;
                // Last visible row is a footer: it counts 3 if the row three from the end is a
                // head row, otherwise 2. A bottom row counts 2 or 1, depending on the row two from
                // the end. A head row alone counts 1, and no such row counts 0.
                if (adapter.isFooterPosition(firstVisibleItem + visibleCount - 1)) {
                    boolean isHead = adapter.isHeadPosition(firstVisibleItem + visibleItemCount - 3);
                    headFootCounts = isHead ? 3 : 2;
                } else if (adapter.isBottomPosition(firstVisibleItem + visibleCount - 1)) {
                    boolean isHead = adapter.isHeadPosition(firstVisibleItem + visibleItemCount - 2);
                    headFootCounts = isHead ? 2 : 1;
                } else if (!adapter.isHeadPosition(firstVisibleItem + visibleItemCount - 1)) {
                    headFootCounts = 0;
                } else {
                    headFootCounts = 1;
                }
                // The offset takes away both the adapter's head count and these rows. With head
                // count 1 and headFootCounts 2, it passes -3.
                floatTools.setBackTopAndPageNumberStatus(firstVisibleItem, visibleCount, -adapter.getHeadCount() - headFootCounts);
            }
        }

    }

}
