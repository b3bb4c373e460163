/*
 * Shows a two-column grid of products similar to the deal passed in the arguments, with a top
 * header view and a footer, pull-to-refresh and pull-up load-more. A SemblableProductPresenter
 * owns the product list, paging and loading state, and this fragment implements its
 * ProductListView callbacks to update the views. onCreate builds the presenter and registers a
 * connectivity receiver. onCreateView inflates and caches the view tree once. onActivityCreated
 * wires the adapter, grid and listeners, then schedules the first refresh, guarded by the loaded
 * flag. Network changes swap the empty-state image, toggle load-more and refresh again, and
 * product clicks record exposure events before opening either a web page or an in-app detail
 * scheme.
 */
package com.fenlezo.zhe800.pintuan.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.model.SemblableDeal;
import com.fenlezo.zhe800.pintuan.view.EmptySupportRecyclerView;
import com.fenlezo.zhe800.pintuan.view.PinFloatToolsController;
import com.fenlezo.zhe800.pintuan.view.SemblableTopView;
import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

import unnamed.NetworkStatus;
import unnamed.BrandStatisticsHelper;
import unnamed.DensityUtil;
import unnamed.ExposeTracker;
import unnamed.PintuanR;
import unnamed.SemblableProductAdapter;
import unnamed.PintuanCateView;
import unnamed.PageRouter;
import unnamed.ClickedItems;
import unnamed.SemblableProductPresenter;
import unnamed.UrlBuilder;
import unnamed.ExposeEventBuilder;
import unnamed.NetworkUtils;
import unnamed.PintuanItemDecoration;
import unnamed.ScrollCallback;
import unnamed.MaterialRefreshListener;

/**
 * Serves as the presenter's list view, the adapter's product-click target, the empty view's click
 * listener and the scroll-callback listener that answers isLastItem.
 */
@NBSInstrumented
public class PintuanSemlableProductFragment extends PintuanBaseFragment implements View.OnClickListener, PintuanCateView, SemblableProductPresenter.ProductListView, ScrollCallback.ScrollCallbackListener {

    private SemblableDeal deal;
    private GridLayoutManager gridLayoutManager;
    private PintuanItemDecoration itemDecoration;
    private MaterialRefreshLayout refreshLayout;
    private EmptySupportRecyclerView recyclerView;
    private SemblableProductAdapter adapter;
    private View rootView;
    private SemblableProductPresenter presenter5;
    private LoadingView loadingView;
    private View loadingLayout;
    private SemblableTopView topView;
    /**
     * Set to true at the end of the first onActivityCreated, so the one-time wiring is skipped
     * when the cached view is handed back again. The receiver also refreshes only once this is
     * true.
     */
    private boolean loaded = false;
    private ImageView emptyImage;
    private TextView emptyText;
    private View emptyView;
    private android.support.v4.app.FragmentActivity activity;
    private IntentFilter intentFilter;
    private BroadcastReceiver networkReceiver;
    // 忽略注册后收到的第一次广播
    private boolean ignoreFirstBroadcast = true;
    /**
     * Comes from the presenter and is attached to the list in onCreateView, so the presenter can
     * react to scrolling near the end.
     */
    private SemblableProductPresenter.LoadMoreScrollListener scrollListener;


    /**
     * Stores the deal under the "deal" key, which onCreate reads back. The deal is put in the
     * arguments Bundle, so it must be Serializable and is restored with the fragment.
     */
    public static PintuanSemlableProductFragment newInstance(SemblableDeal deal) {
        PintuanSemlableProductFragment pintuan_fragment_product_list = new PintuanSemlableProductFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deal", deal);
        pintuan_fragment_product_list.setArguments(bundle);
        return pintuan_fragment_product_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // The deal is dereferenced on the next line, so the fragment must be built through
        // newInstance or onCreate fails here.
        deal = (SemblableDeal) getArguments().getSerializable("deal");
        activity = getActivity();
        presenter5 = new SemblableProductPresenter(getContext(), this,deal.getZid());
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Keeps the empty state and load-more switch in line with connectivity, and retries
        // loading when the network returns.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ignoreFirstBroadcast) {
                    ignoreFirstBroadcast = false;
                    return;
                }
                // The filter registers only this action, so every broadcast that gets past the
                // first-delivery skip reaches this branch.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager connMgr = (ConnectivityManager) getActivity().
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    // The empty-state views exist only after onCreateView, so a broadcast that
                    // arrives earlier skips this update.
                    if (emptyImage != null) {
                        if (networkInfo != null && networkInfo.isConnected()) {
                            emptyImage.setImageResource(PintuanR.drawable.pintuan_search_nodata);
                            emptyText.setVisibility(View.VISIBLE);
                        } else {
                            emptyImage.setImageResource(PintuanR.drawable.pintuan_app_net_no);
                            emptyText.setVisibility(View.GONE);
                        }
                    }
                    // Load-more is enabled only when the network is available and the presenter
                    // reports more pages. Offline it is switched off, so a pull-up does not start
                    // a request that cannot succeed.
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        if (refreshLayout != null && presenter5 != null) {
                            refreshLayout.setLoadMore(presenter5.hasMore());
                        }
                    } else {
                        if (refreshLayout != null) {
                            refreshLayout.setLoadMore(false);
                        }
                    }
                    //网络恢复后，添加第一次没有加载成功的问题
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        // Refreshes only after the first setup has run and only when no request is
                        // already in flight, so requests never overlap.
                        if (presenter5 != null && loaded) {
                            if (!presenter5.isLoading()) {
                                if (presenter5!= null) {
                                    presenter5.refresh();
                                }
                            }
                        }
                    }
                }
            }
        };
        // Registered on the host activity and unregistered in onDestroy, so the receiver lives as
        // long as the fragment instance.
        activity.registerReceiver(networkReceiver, intentFilter);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.fenlezo.zhe800.pintuan.fragment.PintuanSemlableProductFragment",container);
            // The view tree is cached in a field. When the fragment's view is recreated, the same
            // tree comes back without repeating the lookups or attaching the scroll listener a
            // second time.
            if (rootView == null) {
            rootView = inflater.inflate(PintuanR.layout.pintuan_fragment_semblable, container, false);
                DensityUtil.init(activity);
            refreshLayout = (MaterialRefreshLayout) rootView.findViewById(PintuanR.id.refresh_layout);
            loadingView = (LoadingView) rootView.findViewById(PintuanR.id.loading_view);
            loadingLayout = rootView.findViewById(PintuanR.id.loading_layout);
            refreshLayout.setIsZheStyle(true);
            recyclerView = (EmptySupportRecyclerView) rootView.findViewById(PintuanR.id.recycler_view);
            emptyImage = (ImageView) rootView.findViewById(PintuanR.id.empty_img);
            emptyText = (TextView) rootView.findViewById(PintuanR.id.empty_tv);
            emptyView = rootView.findViewById(PintuanR.id.empty_view);
            recyclerView.setEmptyView(emptyView);
            // The presenter's listener needs the RecyclerView to read positions before it can
            // decide when to load more.
            scrollListener = presenter5.getLoadMoreListener();
            scrollListener.setRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(scrollListener);
            // floatToolsController is not declared here, so it is a field inherited from the base
            // fragment.
            floatToolsController = (PinFloatToolsController) rootView.findViewById(PintuanR.id.pin_float_tools_controller);
        }
        View rootview = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.fenlezo.zhe800.pintuan.fragment.PintuanSemlableProductFragment");
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first pass does all the wiring. Later passes reuse the cached views and only restore
        // the loading indicator.
        if (!loaded) {
            // The first empty-state image is chosen from the current connectivity. After that, the
            // receiver and showNetError keep it up to date.
            if (NetworkStatus.isConnected()) {
                emptyImage.setImageResource(PintuanR.drawable.pintuan_search_nodata);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setImageResource(PintuanR.drawable.pintuan_app_net_no);
                emptyText.setVisibility(View.GONE);
            }

            refreshLayout.setLoadMore(presenter5.hasMore());
            refreshLayout.setMaterialRefreshListener(refreshListener);
            emptyView.setOnClickListener(this);
            adapter = new SemblableProductAdapter(activity,presenter5.getProducts());
            // Hands the adapter to the refresh layout as its footer, so load-more progress shows
            // inside the list.
            refreshLayout.setFooderView(adapter);
            itemDecoration = new PintuanItemDecoration(activity, 1, 0, false);
            recyclerView.addItemDecoration(itemDecoration);
            // Uses two spans, so products sit two per row and every other item can span both
            // columns.
            gridLayoutManager = new GridLayoutManager(activity, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 商品占一列，其余条目占满一行
                    if (position >= adapter.getHeaderCount() && position < (adapter.getProductCount() + adapter.getHeaderCount())) {
                        return 1;
                    } else {
                        return gridLayoutManager.getSpanCount();
                    }
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter.setOnProductClickListener(this);
            topView = new SemblableTopView(activity,deal);
            adapter.setTopView(topView);
            recyclerView.setAdapter(adapter);
            floatToolsController.setGridMode(true);
            floatToolsController.setRecyclerView(recyclerView);
            floatToolsController.setAdapter(adapter);
            // A second scroll listener sits alongside the presenter's load-more listener and feeds
            // the float tools.
            recyclerView.addOnScrollListener(new FloatToolsScrollListener());
            if (presenter5 != null&&!presenter5.isLoading()) {
                // The Handler is created on the main thread, so the first refresh runs there 200
                // ms after this setup returns, and only if nothing is already loading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter5.refresh();
                    }
                }, 200);
            }
            loaded = true;
        } else {
            // On a recreated view, hiding and then showing the indicator again puts it back up
            // while a request is still running.
            if (presenter5.isLoading()) {
                hideLoading();
                showLoading();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter, then undoes the receiver registration made in onCreate.
        presenter5.destroy();
            if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // When the network is up but a request is in flight, neither branch runs, so the
            // refresh indicator is not finished here.
            if (NetworkUtils.isNetworkAvailable(activity) && !presenter5.isLoading()) {
                if (presenter5 != null) {
                    presenter5.refresh();
                }
            } else {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    materialRefreshLayout.finishRefresh();
                    showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
                }
            }
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            if (NetworkUtils.isNetworkAvailable(activity) && !presenter5.isLoading()) {
                // With no more pages nothing is requested, and the load-more indicator is not
                // finished in this method.
                if (presenter5.hasMore()) {
                    presenter5.loadMore();
                }
            } else {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    materialRefreshLayout.finishRefreshLoadMore();
                    showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
                }
            }
        }

        @Override
        public void onFinish() {

        }
    };


    @Override
    public void onProductClick(Product product, int position) {
        // The converted Deal supplies the web URL and id used by the web fallback below.
        Deal deal = presenter5.toDeal(product);
            // The local deal shadows the field. this.deal is the deal the similar products belong
            // to, and its zid tags the source module.
            String id = "pdetail" + '_' + this.deal.getZid();        //从什么模块进入
            String refer = "deallist ";     //什么模块内的的那一个点击
            String refer_code = "4";     //标识是哪一个位置点击
            String refer_page = "page_exchange";
        String dealid = product.getDeal_id();
            // The same exposure bean is recorded locally and uploaded at once. A separate event
            // then reports a 1-based position, so the item at position 0 is sent as 1.
            ExposeBean exposeBean = presenter5.createExposeBean("pdetail", id, refer, position, dealid, refer_code, refer_page,null);
            ExposeTracker.recordClick(exposeBean);
            ExposeTracker.uploadClick(exposeBean);
            ExposeEventBuilder.send("deal_recommend", 2, position + 1, dealid, product.getStaticKeyStr(), refer_page);
        // Products that are not normal, or whose zid appears in ClickedItems.zids, open the deal's
        // web URL with no network check. Other products open the in-app detail scheme with zid and
        // deal_id when the network is available. Offline, a toast is shown instead.
        if (!product.is_normal() || ClickedItems.zids.containsKey(product.getZid())) {
            String url = UrlBuilder.build(deal.wap_url, "deal_recommend", String.valueOf(position + 1), deal.id, "2");
            PageRouter.openWeb(activity, url);
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            String url = "zhe800://m.zhe800.com/mid/pina/detail?zid=" + product.getZid() + "&deal_id=" + product.getDeal_id();
            SchemeHelper.startFromAllScheme(activity,url);
        } else {
            showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.fenlezo.zhe800.pintuan.fragment.PintuanSemlableProductFragment");
        super.onResume();
        // Reload requests from the presenter are served on resume. The flag is cleared right after
        // the refresh starts, so each request reloads only once.
        if (presenter5.needsReload()) {
            reloadProducts();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.fenlezo.zhe800.pintuan.fragment.PintuanSemlableProductFragment");
    }

    private void reloadProducts() {
        if (presenter5 != null) {
            presenter5.refresh();
            presenter5.setNeedsReload(false);
        }
    }

    @Override
    public boolean isLastItem(int lastVisibleItem, RecyclerView recyclerView) {
        // Compares against the adapter's full item count, header and footer included. With 12
        // items, only position 11 counts as last.
        return lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the empty view registers this listener. Tapping it retries the load when the
        // network is connected.
        if (v.getId() == PintuanR.id.empty_view) {
            if (NetworkStatus.isConnected() && presenter5 != null) {
                presenter5.refresh();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showLoading() {
        // Guarded because the presenter may call this before onCreateView has found the loading
        // views.
        if (loadingLayout != null && loadingView != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setLoading(true);
        }
    }

    @Override
    public void showNetError() {
        // Forces the empty view visible with the no-network image and hides the no-data text,
        // which the network image does not use.
        hideLoading();
        emptyView.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(PintuanR.drawable.pintuan_app_net_no);
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        hideLoading();
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
            // The footer is reset before the new hasMore value is applied, so it is rebuilt from
            // the presenter's current paging state.
            adapter.resetFooter();
        adapter.setHasMore(presenter5.hasMore());
        adapter.updateFooter();
    }

    @Override
    public void onLoadFinished() {
        hideLoading();
    }

    @Override
    public void onDataChanged() {
        // The deal's static key is reported only for the first page, so loading later pages does
        // not report it again.
        if (presenter5.isFirstPage()) {
            if (!TextUtils.isEmpty(deal.getStaticKeyStr())) {
                BrandStatisticsHelper.reportStaticKey(deal.getStaticKeyStr());
            }
        }
        // The adapter pulls fresh data from the presenter's list before the full redraw is
        // triggered.
        adapter.refreshData();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // A total of zero is skipped, so the float tools keep the last nonzero count they were
        // given.
        if (presenter5.getTotalCount() != 0) {
            floatToolsController.setTotalCounts(presenter5.getTotalCount());
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishRefreshLoadMore();
    }

    @Override
    public void nudgeList() {
        // Scrolls down one pixel and back, so the list does not move but the scroll listeners fire
        // and recompute their positions.
        recyclerView.scrollBy(0, 1);
        recyclerView.scrollBy(0, -1);
    }

    @Override
    public void setLoadMore(boolean isLoadMore) {
        if (refreshLayout != null) {
            refreshLayout.setLoadMore(isLoadMore);
        }
    }

    @Override
    public void updateFooter() {
        adapter.setHasMore(presenter5.hasMore());
        adapter.updateFooter();
    }

    public void hideLoading() {
        if (loadingLayout != null && loadingView != null) {
            loadingView.setLoading(false);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 1 returns RESULT_OK, the sell tip in the top view is refreshed from the
        // deal. topView exists only after onActivityCreated has run.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            topView.setSellTip(deal.getSellTipData(), true);
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.fenlezo.zhe800.pintuan.fragment.PintuanSemlableProductFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.fenlezo.zhe800.pintuan.fragment.PintuanSemlableProductFragment");
    }


    /**
     * Reports the last visible non-footer position to the float tools while the list scrolls.
     */
    public class FloatToolsScrollListener extends BaseRecyclerOnScrollListener {

        private int lastPosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (floatToolsController != null) {
                floatToolsController.onScrollChanged(lastPosition, newState);
            }
        }

        @Override
        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // With first visible item 4 and 6 items visible, the last visible item is 9. If 9 is
            // the footer, lastPosition becomes 8.
            int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            lastPosition = lastVisibleItem
                    - (adapter != null && adapter.isFooter(lastVisibleItem) ? 1 : 0);
            if (floatToolsController != null) {
                // Every scroll step reports the dragging state whatever the real state is. The
                // real state is passed only from onScrollStateChanged, together with the last
                // position computed here.
                floatToolsController.onScrollChanged(lastPosition, RecyclerView.SCROLL_STATE_DRAGGING);
            }
        }
    }
}
