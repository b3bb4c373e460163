/*
 * Shows products related to one deal in a two-column grid under a header view, with
 * pull-to-refresh, load-more, an empty or no-network view and floating tools. The deal arrives as
 * a serialized argument. onCreate builds the presenter and registers a connectivity receiver, and
 * onCreateView inflates and caches the root view once. onActivityCreated then builds the adapter,
 * grid and listeners once and starts the first load 200 ms later. The presenter calls back through
 * the ViewCallbacks methods here to show data, errors and refresh state. A product click reports
 * exposure and statistics, then opens either a detail scheme or the deal's wap URL.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.Group;
import com.fenlezo.zhe800.pintuan.model.PinBanner;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.model.SemblableDeal;
import com.fenlezo.zhe800.pintuan.view.EmptySupportRecyclerView;
import com.fenlezo.zhe800.pintuan.view.PinFloatToolsController;
import com.fenlezo.zhe800.pintuan.view.SemblableTopView;
import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

public class SemblableDealFragment extends BaseFragment
    implements PinListener, ListCallbacks.LastPositionChecker, View.OnClickListener, SemblablePresenter.ViewCallbacks {

    private static final String DEAL_ARG = "deal";

    public SemblablePresenter presenter;
    public MaterialRefreshLayout refreshLayout;
    public EmptySupportRecyclerView recyclerView;
    public LoadingView loadingView;
    public ImageView emptyImage;
    public TextView emptyText;
    public View emptyView;
    public View loadingLayout;
    public SemblableAdapter adapter;
    public GridLayoutManager layoutManager;
    public SemblableTopView topView;
    public SpacingItemDecoration itemDecoration;
    public SemblablePresenter.ScrollHelper scrollHelper;
    public PinFloatToolsController floatToolsController;
    public SemblableDeal deal;
    public FragmentActivity activity;
    public View rootView;
    public IntentFilter intentFilter;
    /**
     * Set at the end of the first onActivityCreated. It stops setup from running again on reused
     * views and lets the network receiver restart loading only after setup.
     */
    public boolean initialized = false;
    /**
     * Starts true so that the first broadcast is dropped; the connectivity action is sticky, so
     * registering delivers the current state at once.
     */
    public boolean networkReceiverActive = true;

    /**
     * On each later connectivity change, it switches the empty view between no-data and no-network
     * and enables load-more only when a network is available and the presenter has more. It also
     * restarts loading if setup is done and nothing is loading.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignore the first broadcast received after registering.
            if (networkReceiverActive) {
                networkReceiverActive = false;
                return;
            }
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                ConnectivityManager conn =
                    (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo netInfo = conn.getActiveNetworkInfo();

                if (emptyImage != null) {
                    if (netInfo != null && netInfo.isConnected()) {
                        emptyImage.setImageResource(DrawableResources4.pintuan_search_nodata);
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyImage.setImageResource(DrawableResources4.pintuan_app_net_no);
                        emptyText.setVisibility(View.GONE);
                    }
                }

                if (netInfo != null && netInfo.isAvailable()) {
                    if (refreshLayout != null && presenter != null) {
                        refreshLayout.setLoadMore(presenter.hasMore());
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.setLoadMore(false);
                    }
                }

                if (netInfo != null && netInfo.isAvailable() && presenter != null && initialized) {
                    if (!presenter.isLoading() && presenter != null) {
                        presenter.start();
                    }
                }
            }
        }
    };

    /**
     * Pull-down restarts loading and pull-up asks for the next page, each only when online and
     * idle. Offline, the gesture is finished at once and a no-network toast is shown. Online but
     * busy matches neither branch, so the indicator keeps running until the presenter finishes it.
     */
    public MaterialRefreshListener refreshListener = new MaterialRefreshListener() {

        @Override
        public void onFinish() {
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            if (CommonUtils.isNetworkAvailable(activity) && !presenter.isLoading()) {
                if (presenter != null) {
                    presenter.start();
                }
            } else if (!CommonUtils.isNetworkAvailable(activity)) {
                materialRefreshLayout.finishRefresh();
                showToast(getString(StringResourceIds.pintuan_app_no_net_crabs));
            }
        }

        @Override
        public void onPullEnd(MaterialRefreshLayout materialRefreshLayout) {
            if (CommonUtils.isNetworkAvailable(activity) && !presenter.isLoading()) {
                // With no more pages, the pull-up does nothing here.
                if (presenter.hasMore()) {
                    presenter.loadMore();
                }
            } else if (!CommonUtils.isNetworkAvailable(activity)) {
                materialRefreshLayout.finishRefreshLoadMore();
                showToast(getString(StringResourceIds.pintuan_app_no_net_crabs));
            }
        }
    };

    /**
     * The deal travels in the arguments Bundle so that it survives fragment re-creation; onCreate
     * reads it back under the same key.
     */
    public static SemblableDealFragment newInstance(SemblableDeal deal) {
        SemblableDealFragment fragment = new SemblableDealFragment();
        Bundle args = new Bundle();
        args.putSerializable(DEAL_ARG, deal);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until onCreateView has found both loading views.
     */
    public void hideLoadingView() {
        if (loadingLayout != null && loadingView != null) {
            loadingView.setLoading(false);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the adapter and rebuilds its footer to match whether more pages remain, after hiding
     * the loading and empty views.
     */
    @Override
    public void showDataList() {
        hideLoadingView();
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.reset();
        adapter.setHasMore(presenter.hasMore());
        adapter.refreshFooter();
    }

    /**
     * Restarts loading and then switches the presenter's auto-load off; onResume calls this when
     * the presenter asks for a reload.
     */
    public final void reloadData() {
        if (presenter != null) {
            presenter.start();
            presenter.setAutoLoad(false);
        }
    }

    /**
     * Positions are reported 1-based, so the first product (position 0) is sent as 1. Normal
     * products missing from the discount cache open the detail scheme with zid and deal_id, but
     * only when online. Every other product opens the converted deal's wap URL with tracking
     * parameters, whatever the network state.
     */
    @Override
    public void onProductClicked(final Product product, int position) {
        Deal dealItem = presenter.toDeal(product);
        String refer = "pdetail_" + deal.getZid();
        String targetType = "4";
        String expId = product.getDeal_id();
        ExposeBean exposeBean =
            presenter.buildExposeBean("pdetail", refer, "deallist ", position + 1, expId, targetType,
                "page_exchange", null);
        // The exposure is both reported and stored as the current bean.
        ExposeManager.reportSafely(exposeBean);
        ExposeManager.updateCurrentBean(exposeBean);
        // 统计
        StatisticSender.sendStatistic("deal_recommend", 2, position + 1,
            expId, product.getStaticKeyStr(), "page_exchange");
        if (product.is_normal() && !DiscountCache.discountItems.containsKey(product.getZid())) {
            if (CommonUtils.isNetworkAvailable(activity)) {
                String url = "shopapp://m.shop.example/mid/pina/detail?zid="
                    + product.getZid()
                    + "&deal_id="
                    + product.getDeal_id();
                SchemeHelper.startFromAllScheme(activity, url);
            } else {
                showToast(getString(StringResourceIds.pintuan_app_no_net_crabs));
            }
        } else {
            String url = TrackingUrlBuilder.appendTrackingParams(dealItem.wap_url, "deal_recommend",
                    String.valueOf(position + 1), dealItem.id, "2");
            PageRouter.openUrl(activity, url);
        }
    }

    /**
     * Leaves the recycler view's visibility unchanged; it only hides loading and shows the
     * no-network empty state.
     */
    @Override
    public void showNetworkError() {
        hideLoadingView();
        emptyView.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(DrawableResources4.pintuan_app_net_no);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Requests a one-pixel smooth scroll down and then one up, a net move of zero.
     */
    @Override
    public void nudgeList() {
        recyclerView.smoothScrollBy(0, 1);
        recyclerView.smoothScrollBy(0, -1);
    }

    @Override
    public void refreshAdapterData() {
        adapter.setHasMore(presenter.hasMore());
        adapter.refreshFooter();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void setLoadMore2(boolean loadMore) {
        if (refreshLayout != null) {
            refreshLayout.setLoadMore(loadMore);
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * The first call does the full setup. Later calls, when the cached root view is reused, only
     * show the loading view again if a load is still running.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized) {
            if (NetworkUtil.isNetworkConnected()) {
                emptyImage.setImageResource(DrawableResources4.pintuan_search_nodata);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setImageResource(DrawableResources4.pintuan_app_net_no);
                emptyText.setVisibility(View.GONE);
            }
            // Uses the presenter built in onCreate, which lifecycle order runs before this.
            refreshLayout.setLoadMore(presenter.hasMore());
            refreshLayout.setMaterialRefreshListener(refreshListener);
            emptyView.setOnClickListener(this);
            adapter = new SemblableAdapter(activity, presenter.getDataList());
            refreshLayout.setFooderView(adapter);
            itemDecoration = new SpacingItemDecoration(activity, 1, 0, false);
            recyclerView.addItemDecoration(itemDecoration);
            layoutManager = new GridLayoutManager(activity, 2);
            // Data rows take one of the two columns, while headers and the footer take the full
            // span. With 1 header and 10 items, positions 1 to 10 get span 1, and positions 0 and
            // 11 get span 2.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position >= adapter.getHeaderSize() && position < adapter.getDataSize() + adapter.getHeaderSize()) {
                        return 1;
                    } else {
                        return layoutManager.getSpanCount();
                    }
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            adapter.setPinListener(this);
            // The deal's top view becomes a header, which shifts data positions by the header
            // count used in the span lookup.
            topView = new SemblableTopView(activity, deal);
            adapter.addHeaderView(topView);
            recyclerView.setAdapter(adapter);
            floatToolsController.setGridMode(true);
            floatToolsController.setRecyclerView(recyclerView);
            floatToolsController.setAdapter(adapter);
            recyclerView.addOnScrollListener(new SemblableScrollListener());
            // Handler() binds to the current (main) looper, so presenter.start runs on the UI
            // thread 200 ms later.
            if (presenter != null && !presenter.isLoading()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.start();
                    }
                }, 200);
            }
            initialized = true;
        } else {
            // Hides the loading view and then shows it again on the reused views while a load is
            // in flight.
            if (presenter.isLoading()) {
                hideLoadingView();
                showLoadingView();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK refreshes the top view's sell tip from the deal.
        if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK) {
            topView.setSellTip(deal.getSellTipData(), true);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the empty view retries only when connected; offline taps do nothing.
        if (v.getId() == ViewIdResources.empty_view) {
            if (NetworkUtil.isNetworkConnected()) {
                if (presenter != null) {
                    presenter.start();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView and onActivityCreated, because both use the presenter
        // built here from the deal's zid.
        deal = (SemblableDeal) getArguments().getSerializable(DEAL_ARG);
        activity = getActivity();

        presenter = new SemblablePresenter(getContext(), this, deal.getZid());

        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the activity and unregistered from it in onDestroy.
        activity.registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The root view is inflated once and kept, so a second onCreateView returns the same views
        // without searching them again.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutRes.pintuan_fragment_semblable, container, false);
            ScreenUtil.setDisplay(activity);

            refreshLayout = rootView.findViewById(ViewIdResources.refresh_layout);
            loadingView = rootView.findViewById(ViewIdResources.loading_view);
            loadingLayout = rootView.findViewById(ViewIdResources.loading_layout);
            refreshLayout.setIsZheStyle(true);

            recyclerView = rootView.findViewById(ViewIdResources.recycler_view);
            emptyImage = rootView.findViewById(ViewIdResources.empty_img);
            emptyText = rootView.findViewById(ViewIdResources.empty_tv);
            emptyView = rootView.findViewById(ViewIdResources.empty_view);
            recyclerView.setEmptyView(emptyView);

            // The presenter's scroll helper watches the list alongside the grid scroll listener
            // that onActivityCreated adds later.
            scrollHelper = presenter.createScrollHelper();
            scrollHelper.setRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(scrollHelper);

            floatToolsController = rootView.findViewById(ViewIdResources.pin_float_tools_controller);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and then unregisters the receiver from the activity it was
        // registered on.
        presenter.release();
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // shouldReload decides on every resume whether loading restarts.
        if (presenter.shouldReload()) {
            reloadData();
        }
    }

    @Override
    public void showContentView() {
        hideLoadingView();
    }

    @Override
    public void showLoadingView() {
        if (loadingLayout != null && loadingView != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setLoading(true);
        }
    }

    /**
     * Rebuilds the adapter items from presenter data, redraws every item and hides the empty view.
     * A total count of zero leaves the floating tools' count untouched.
     */
    @Override
    public void onDataRefreshed() {
        if (presenter.isStaticKeyEnabled()
                && !TextUtils.isEmpty(deal.getStaticKeyStr())) {
            // 记录打点
            BrandStatistics.recordStaticKey(deal.getStaticKeyStr());
        }

        adapter.rebuildItems();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (presenter.getTotalCounts() != 0) {
            floatToolsController.setTotalCounts(presenter.getTotalCounts());
        }
    }

    @Override
    public boolean isLastPosition(int position, RecyclerView rv) {
        // Compares with the adapter's full item count, so with 12 items only position 11 is last.
        return position == rv.getAdapter().getItemCount() - 1;
    }

    @Override
    public void onBannerClicked(PinBanner banner, int position) {
        PinBannerUtils.bindBanner(this, banner, position);
    }

    @Override
    public void onGroupClicked(Group group) {
        PinBannerUtils.bindGroup(this, group);
    }

    /**
     * Passes the last visible non-footer position to the floating tools. onScroll sends state 1,
     * RecyclerView's dragging state, and onScrollStateChanged replays the stored position with the
     * real new state.
     */
    public class SemblableScrollListener extends BaseRecyclerOnScrollListener {

        public int lastPosition;

        @Override
        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
            // For example, a first visible item of 4 with 6 visible gives 9, and if 9 is the
            // footer, 8 is stored.
            int lastVisibleItem = (firstVisibleItem + visibleItemCount - 1);

            // The footer does not count as a visible item.
            if (adapter != null && adapter.isFooterPosition(lastVisibleItem)) {
                lastVisibleItem = lastVisibleItem - 1;
            }
            lastPosition = lastVisibleItem;
            if (floatToolsController != null) {
                floatToolsController.updateScrollState(lastVisibleItem, 1);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (floatToolsController != null) {
                floatToolsController.updateScrollState(lastPosition, newState);
            }
        }
    }
}
