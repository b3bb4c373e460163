/*
 * Shows one category's products in a two-column grid with pull-to-refresh, paging, an optional
 * banner header, a floating tools control and exposure tracking. onCreate builds a CateDataManager
 * for the category id and registers a connectivity receiver. onCreateView inflates the layout once
 * and reuses it. On the first onActivityCreated the grid is wired and a deferred first refresh is
 * posted. The manager then calls back through this fragment's view and listener methods
 * (showLoading, onDataLoaded, setBanners, onRefreshComplete) to update the adapter and refresh
 * layout, which reads the manager's item list directly. The flags loaded, visible and
 * ignoreNextBroadcast are shared across lifecycle, visibility and network paths.
 */
package com.fenlezo.zhe800.pintuan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.PinBanner;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.view.EmptySupportRecyclerView;
import com.fenlezo.zhe800.pintuan.view.PinBannerView;
import com.fenlezo.zhe800.pintuan.view.PinFloatToolsController;
import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

import java.util.List;

import unnamed.ClickedItems;
import unnamed.CateDataManager;
import unnamed.DensityUtil;
import unnamed.ExposeEventBuilder;
import unnamed.ExposeTracker;
import unnamed.ListenerHolder;
import unnamed.LoadMoreChecker;
import unnamed.MaterialRefreshListener;
import unnamed.NetworkStatus;
import unnamed.NetworkUtils;
import unnamed.PageRouter;
import unnamed.PintuanCateView;
import unnamed.PintuanGridAdapter;
import unnamed.PintuanItemDecoration;
import unnamed.PintuanListAdapter;
import unnamed.PintuanR;
import unnamed.ScrollCallback;
import unnamed.UrlBuilder;

/**
 * Acts as the view the CateDataManager drives and as the listener for products, banners, scrolling
 * and load-more checks; presenter, floatToolsController, showToast and
 * setEnablePVOnUserVisibleHint are inherited from PintuanBaseFragment.
 */
@NBSInstrumented
public class PintuanCateFragment extends PintuanBaseFragment implements View.OnClickListener, PintuanCateView,
        LoadMoreChecker, CateDataManager.CateDataListener, ScrollCallback.ScrollCallbackListener,
        ListenerHolder.Listeners.ProductListener {

    /**
     * Set once the first onActivityCreated has wired the list, so a later re-attach only restores
     * the loading indicator; the network receiver also waits for it before auto-refreshing.
     */
    private boolean loaded = false;
    private FragmentActivity activity;
    /**
     * Owns the item list, paging and loading flags; the adapter is built over
     * changePresenter.getItems(), so both see the same list.
     */
    private CateDataManager changePresenter;
    private MaterialRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private View loadingLayout;
    private PintuanListAdapter adapter;
    private EmptySupportRecyclerView recyclerView;
    /**
     * Kept after onDestroyView, so onCreateView returns the same view tree and the child view
     * fields stay valid.
     */
    private View contentView;
    private ImageView emptyImage;
    private View emptyView;
    /**
     * Expose position keys derive from the category id, e.g. cateId "12" gives posType "pjutag"
     * and posValue "pjutag_12".
     */
    private String cateId;
    private String posType;
    private String posValue;
    private PinBannerView bannerView;
    private PintuanItemDecoration itemDecoration;


    /**
     * Stores the id under "extra_cate_id", the key onCreate reads back with an empty default, so a
     * null id still yields posValue "pjutag_".
     */
    public static PintuanCateFragment newInstance(String cateId) {
        PintuanCateFragment fragment = new PintuanCateFragment();
        Bundle args = new Bundle();
        args.putString("extra_cate_id", cateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The NBS calls bracket each lifecycle step in begin/end pairs for performance tracing and
        // do not affect the fragment's own state.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with arguments,
        // as newInstance does.
        cateId = getArguments().getString("extra_cate_id", "");
        posType = "pjutag";
        posValue = "pjutag" + "_" + cateId;
        activity = getActivity();
        // The manager is created here, before onCreateView, because onCreateView takes its scroll
        // listener from it.
        changePresenter = new CateDataManager(this,cateId,posType,posValue);
        changePresenter.init(activity);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity for the fragment's whole life, not the view's; onDestroy
        // unregisters it.
        activity.registerReceiver(networkReceiver, intentFilter);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanCateFragment",container);
        // Inflating and looking up views only when contentView is null keeps the fields bound to
        // the reused tree and avoids adding the scroll listener twice.
        if (contentView == null) {
            contentView = inflater.inflate(PintuanR.layout.pintuan_fragment_cate, container, false);
            DensityUtil.init(activity);
            refreshLayout = (MaterialRefreshLayout) contentView.findViewById(PintuanR.id.refresh_layout);
            loadingView = (LoadingView) contentView.findViewById(PintuanR.id.loading_view);
            loadingLayout = contentView.findViewById(PintuanR.id.loading_layout);
            refreshLayout.setIsZheStyle(true);
            recyclerView = (EmptySupportRecyclerView) contentView.findViewById(PintuanR.id.recycler_view);
            emptyImage = (ImageView) contentView.findViewById(PintuanR.id.empty_img);
            emptyView = contentView.findViewById(PintuanR.id.empty_view);
            recyclerView.setEmptyView(emptyView);
            // The manager's scroll listener is both attached to and given the recycler, so it can
            // read positions from it.
            scrollListener = changePresenter.getScrollListener();
            recyclerView.addOnScrollListener(scrollListener);
            scrollListener.setRecyclerView(recyclerView);
            floatToolsController = (PinFloatToolsController) contentView.findViewById(PintuanR.id.pin_float_tools_controller);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanCateFragment");
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First attach: choose the empty image from connectivity, wire refresh and empty-view
        // handlers, build the grid, hook the float tools and request the first page.
        if (!loaded) {
            if (NetworkStatus.isConnected()) {
                emptyImage.setImageResource(PintuanR.drawable.pintuan_app_data_null);
            } else {
                emptyImage.setImageResource(PintuanR.drawable.pintuan_app_net_no);
            }
            refreshLayout.setLoadMore(changePresenter.canLoadMore());
            refreshLayout.setMaterialRefreshListener(refreshListener);
            emptyView.setOnClickListener(this);
            setupRecyclerLayout(true);   //默认是grid
            floatToolsController.setGridMode(true);
            floatToolsController.setRecyclerView(recyclerView);
            // setupRecyclerLayout has just created the adapter, so this call must follow it.
            floatToolsController.setAdapter(adapter);
            recyclerView.addOnScrollListener(new FloatToolsScrollListener());
            loaded = true;
            // Runs after loaded is set, so the network receiver may retry an empty list from now
            // on.
            requestFirstPage();
        } else {
            // On re-attach, hiding then showing restarts the loading indicator when the manager
            // still records it as shown.
            if (changePresenter.isLoadingShown()) {
                hideLoading();
                showLoading();
            }
        }
    }

    /**
     * 在视图完成布局后请求第一页数据
     */
    private void requestFirstPage() {
        // view.post waits until the view is attached and laid out, and the inner Handler post
        // (created on the UI thread) defers one more message-loop turn; the isLoading check skips
        // the refresh if another path has already started a load.
        getView().post(new Runnable() {
            @Override
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (changePresenter != null && !changePresenter.isLoading()) {
                            changePresenter.refresh();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is destroyed before the receiver is removed from the activity it was
        // registered on.
        changePresenter.destroy();
        if (networkReceiver != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    /**
     * A one-pixel smooth scroll makes the recycler dispatch scroll events to its listeners.
     */
    public void nudgeScroll() {
        recyclerView.smoothScrollBy(0, 1);
    }

    @Override
    public void onProductClick(Product product, int position) {
        // Two routes: products that are not normal or whose zid is in ClickedItems.items open
        // deal.wap_url through PageRouter; others open the detail scheme only when the network is
        // available, else they just show a toast.
        final Deal deal = changePresenter.toDeal(product);
        // The click event index is 1-based, e.g. position_num 4 is sent as 5.
        new ExposeEventBuilder.Builder().setModelName("deallist").setModelId(product.getDeal_id()).setType(1)
                .setIndex(product.getPosition_num() + 1).setStaticKey(product.getStaticKey()).send();
        // Built once but sent only on the two routes that open a page; the offline toast path
        // sends nothing.
        ExposeBean eb = this.changePresenter.createExposeBean("deallist", product.getPosition_num(), deal.zid,
                "0", "page_exchange", product.getItem_attribute_id());
        if (!product.is_normal() || ClickedItems.items.containsKey(product.getZid())) {
            ExposeTracker.expose(eb);
            ExposeBean exposeBean = new ExposeBean();
            exposeBean.isNeedExpose = true;
            exposeBean.posType = posType;
            exposeBean.posValue = posValue;
            exposeBean.modelItemIndex = String.valueOf(product.getPosition_num() + 1);
            exposeBean.modelname = "deallist";
            exposeBean.modelId = deal.zid;
            exposeBean.modelIndex = "0";
            // nullToEmpty keeps item_attribute_id non-null in the click bean.
            exposeBean.item_attribute_id = NetworkUtils.nullToEmpty(product.getItem_attribute_id());
            ExposeTracker.exposeClick(exposeBean);
            final String url = UrlBuilder.build(deal.wap_url, "deallist",
                    String.valueOf(product.getPosition_num() + 1), product.getDeal_id(), "1");
            PageRouter.openUrl(activity, url);
        } else {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                ExposeTracker.expose(eb);
                // The detail scheme carries zid and deal_id in the query, and item_attribute_id
                // travels as an intent extra.
                final String url = "zhe800://m.zhe800.com/mid/pina/detail?zid=" + product.getZid() + "&deal_id="
                        + product.getDeal_id();
                Intent intent = new Intent();
                intent.putExtra("item_attribute_id", product.getItem_attribute_id());
                SchemeHelper.startFromAllScheme(activity, url, intent);
            } else {
                showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
            }
        }
    }

    @Override
    public void onBannerClick(PinBanner banner, int position) {
        // Banner clicks are tracked with a 1-based index and an empty static key before the link
        // opens.
        new ExposeEventBuilder.Builder().setModelName("banner")
                .setModelId(String.valueOf(banner.getId())).setType(1).setIndex(position + 1).setStaticKey("").send();
        SchemeHelper.startFromAllScheme(activity, banner.getLink());
    }

    @Override
    public void openScheme(String scheme) {
        SchemeHelper.startFromAllScheme(getActivity(), scheme);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Called from setUserVisibleHint. When visible, the manager's page URL is set; if the
        // manager needs a refresh, data and the base presenter reload; a page_view expose goes out
        // on each visible call.
        LogUtil.i("PintuanCateFragment", "onFragmentVisibilityChange " + visible);
        if (visible) {
            if (changePresenter != null) {
                UrlBuilder.updatePageUrl(changePresenter.getPageUrl());
            }
        }
        // Stored for onResume and trackPage, which both require it.
        this.visible = visible;
        if (changePresenter != null) {
            if (visible && changePresenter.needsRefresh()) {
                reloadData();
                if (presenter != null) {
                    presenter.onReload();
                }
            }
            if (visible) {
                final ExposeBean eb = new ExposeBean();
                eb.isNeedExpose = true;
                eb.posType = posType;
                eb.posValue = posValue;
                eb.modelIndex = "0";
                eb.visit_type = "page_view";
                ExposeTracker.expose(eb);
            }
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanCateFragment");
        super.onResume();
        // Reloads on resume only when the user-visible hint is true, the fragment is shown
        // (isVisible) and the manager reports stale data.
        if (visible && isVisible() && changePresenter.needsRefresh()) {
            reloadData();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanCateFragment");
    }

    /**
     * 设置布局，主要创建不同样式的adapter
     *
     * @param isGrid true表示grid
     */
    private void setupRecyclerLayout(boolean isGrid) {
        // Removing the previous decoration first keeps repeated calls from stacking decorations.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = null;
        }
        if (isGrid) {
            adapter = new PintuanGridAdapter(activity, changePresenter.getItems(), changePresenter.getConfig());
            itemDecoration = new PintuanItemDecoration(activity,0,0,true);
            recyclerView.addItemDecoration(itemDecoration);
            // Two columns: positions in [headerCount, headerCount + dataCount) take one span and
            // everything else the full width. E.g. with 1 header and 10 items, position 0 spans 2,
            // 1 through 10 span 1, and 11 spans 2.
            final GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position >= adapter.getHeaderCount() && position < (adapter.getDataCount() +
                            adapter.getHeaderCount())) { //item所在位置
                        return 1;
                    } else {
                        return layoutManager.getSpanCount();
                    }
                }
            });
            recyclerView.setLayoutManager(layoutManager);
        }
        // The refresh layout, the item listener, the recycler and the float tools all get the same
        // new adapter.
        refreshLayout.setFooderView(adapter);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        floatToolsController.setAdapter(adapter); //更新悬浮按钮adapter
        // Header size starts at 0; setBanners sets it to 1 when the banner is added.
        floatToolsController.setHeaderSize(0);
    }

    private void reloadData() {
        if (changePresenter != null) {
            // Starts the refresh first, then clears the manager's cache flag.
            changePresenter.refresh();
            changePresenter.setUseCache(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Enabled before super so the base class has it when it handles the hint; visibility
        // handling then runs on every hint change.
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public boolean isLastPosition(int lastVisibleItemPosition, RecyclerView rv) {
        // Compared against the adapter's full count, headers and footer included; e.g. with 12
        // adapter rows only position 11 counts as last.
        return lastVisibleItemPosition == rv.getAdapter().getItemCount() - 1;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A tap on the empty view retries only when connected; offline taps do nothing.
        if (v.getId() == PintuanR.id.empty_view) {
            if (NetworkStatus.isConnected() && changePresenter != null) {
                changePresenter.refresh();
                if (presenter != null) {
                    presenter.onReload();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showLoading() {
        if (loadingLayout != null && loadingView != null) {
            // The manager's loading-shown flag mirrors the indicator, so onActivityCreated can
            // restore it after a re-attach; both views are null until onCreateView has run.
            changePresenter.setLoadingShown(true);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingLayout != null && loadingView != null) {
            changePresenter.setLoadingShown(false);
            loadingView.setLoading(false);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshComplete(int status) {
        // Status 1 ends the pull-to-refresh animation; any other value ends the load-more
        // animation.
        if (status == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefreshLoadMore();
        }
    }

    @Override
    public void jiggleScroll() {
        // Scrolling down one pixel and back leaves the position unchanged but still dispatches two
        // scroll events.
        recyclerView.scrollBy(0, 1);
        recyclerView.scrollBy(0, -1);
    }

    @Override
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataLoaded(int count) {
        // A first page rebinds everything; a later page inserts only the new rows ending at the
        // last data row. E.g. 1 header, 30 items after load and count 10 insert 10 rows at
        // position 21.
        if (changePresenter.isFirstPage()) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(adapter.getHeaderCount() + adapter.getDataCount() - count, count);
        }
        // Load-more follows the manager after each page, and the adapter's no-more footer appears
        // once hasMore is false.
        refreshLayout.setLoadMore(changePresenter.canLoadMore());
        if (!changePresenter.hasMore()) {
            adapter.showNoMore();
        }
    }

    @Override
    public void onScrollChanged(int firstVisibleItemPosition, int lastVisibleItemPosition, int visibleItemCount) {
        // Scroll positions pass to the base presenter only when it exists; the same holds for data
        // count changes below.
        if (presenter != null) {
            presenter.onScrollChanged(firstVisibleItemPosition, lastVisibleItemPosition, visibleItemCount);
        }
    }

    @Override
    public void onDataEmpty(int actualPageSize) {
    }

    @Override
    public void onDataCountChanged(int count) {
        if (presenter != null) {
            presenter.onDataCountChanged(count);
        }
    }

    /**
     * 设置banners，为空时移除banner
     */
    @Override
    public void setBanners(List<PinBanner> banners) {
        // The first non-empty list adds a single banner header, raises the decoration and
        // float-tools header counts to 1 and rebinds, because every row shifts by one; later lists
        // only replace the banner data.
        if (banners != null && !banners.isEmpty()) {
            if (bannerView == null) {
                bannerView = new PinBannerView(activity);
                bannerView.setOnItemClickListener(this);
                adapter.addHeader(bannerView, false);
                if (itemDecoration != null) {
                    itemDecoration.setHeaderCount(1);  //增加header分割线
                }
                if (floatToolsController != null) {
                    floatToolsController.setHeaderSize(1);
                }
                adapter.notifyDataSetChanged();  //新增banner需重新刷新
            }
            bannerView.setData(banners);
        } else if (bannerView != null) {
            if (itemDecoration != null) {
                itemDecoration.setHeaderCount(0);  //移除header分割线
            }
            if (floatToolsController != null) {
                floatToolsController.setHeaderSize(0);
            }
            adapter.removeHeader(bannerView);
            bannerView = null;
        }
    }

    @Override public String getObjectName() {
        // The fragment tag serves as the object name.
        return getTag();
    }

    /**
     * 更改底部总个数显示
     */
    @Override
    public void onTotalCountChanged(int totalCounts) {
        // The float tools show the total count the manager reports.
        floatToolsController.setTotalCounts(totalCounts);
    }

    @Override public void trackPage(String pageUrl) {
        // The page URL changes only while the fragment is both shown and user-visible.
        if (isVisible() && visible) {
            UrlBuilder.updatePageUrl(pageUrl);
        }
    }

    /**
     * The last user-visible hint; false until the first setUserVisibleHint.
     */
    private boolean visible;

    private IntentFilter intentFilter;
    private CateDataManager.CateScrollListener scrollListener;

    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
     * once; this flag skips that first delivery.
     */
    private boolean ignoreNextBroadcast = true;
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ignoreNextBroadcast) {     //忽略第一次broadcast
                ignoreNextBroadcast = false;
                return;
            }
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                // 获取ConnectivityManager对象对应的NetworkInfo对象
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                // The empty image follows connectivity: the no-network image when disconnected,
                // the no-data image otherwise.
                if (emptyImage != null) {
                    if (networkInfo != null && networkInfo.isConnected()) {
                        emptyImage.setImageResource(PintuanR.drawable.pintuan_app_data_null);
                    } else {
                        emptyImage.setImageResource(PintuanR.drawable.pintuan_app_net_no);
                    }
                }
                // Load-more is turned off while offline and restored from the manager when a
                // network is available.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    if (refreshLayout != null && null != changePresenter) {
                        refreshLayout.setLoadMore(changePresenter.canLoadMore());
                    }
                } else {
                    // 没有连接到网络
                    if (refreshLayout != null) {
                        refreshLayout.setLoadMore(false);
                    }
                }
                // When the network returns, an empty list is refreshed automatically, but only
                // after the first wiring (loaded) and with no refresh or load in progress.
                if (networkInfo != null
                    && networkInfo.isAvailable()
                    && null != changePresenter && !changePresenter.hasData() && loaded && !changePresenter.isRefreshing() && !changePresenter.isLoading()) {
                    if (changePresenter != null) {
                        changePresenter.refresh();
                        if (presenter != null) {
                            presenter.onReload();
                        }
                    }
                }
            }
        }
    };

    private boolean unusedState = false;

    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        // Online and idle: refresh and reload the presenter. Offline: end the refresh animation
        // and toast. Online but already loading: nothing here, and onRefreshComplete ends the
        // animation.
        @Override public void onRefresh(MaterialRefreshLayout refreshLayout) {
            if (NetworkUtils.isNetworkAvailable(activity) && !changePresenter.isLoading()) {
                if (changePresenter != null) {
                    changePresenter.refresh();
                }
                if (presenter != null) {
                    presenter.onReload();
                }
            } else if (!NetworkUtils.isNetworkAvailable(activity)) {
                refreshLayout.finishRefresh();
                showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
            }
        }

        @Override public void onLoadMore(MaterialRefreshLayout refreshLayout) {
            // Same gating as onRefresh, and a page is requested only while the manager reports
            // more.
            if (NetworkUtils.isNetworkAvailable(activity) && !changePresenter.isLoading()) {
                if (changePresenter.hasMore() && changePresenter != null) {
                    changePresenter.loadMore();
                }
            } else if (!NetworkUtils.isNetworkAvailable(activity)) {
                refreshLayout.finishRefreshLoadMore();
                showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
            }
        }

        @Override public void onFinish() {

        }
    };


    /**
     * Reports the last visible data position to the float tools; onScroll reports state 1, and
     * onScrollStateChanged reports the cached position with the recycler's new state.
     */
    public class FloatToolsScrollListener extends BaseRecyclerOnScrollListener{
        private int lastVisiblePosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (floatToolsController != null) {
                floatToolsController.updateScrollState(lastVisiblePosition,newState);
            }
        }

        @Override
        public void onScroll(RecyclerView recyclerView, int dx, int dy, int visibleItemCount) {
            if (adapter != null && floatToolsController != null) {
                // The adapter maps the first two scroll values summed minus one to a data
                // position, which is cached for the next state change.
                lastVisiblePosition = adapter.getDataPosition(dx + dy - 1);
                floatToolsController.updateScrollState(lastVisiblePosition,1);
            }
        }
    }


    @Override
    public void onPause() {
        // The pause is traced with the fragment's current isVisible() value before super runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanCateFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanCateFragment");
    }
}
