/*
 * Shows pintuan search results for one category id and search key as a two-column grid with
 * pull-to-refresh, load-more and an empty or offline placeholder. PintuanPresenter holds the
 * product groups, paging and loading flags, and this fragment acts as its view: the presenter
 * calls showLoading, onDataLoaded, finishLoad and similar methods, and the fragment passes
 * refresh, load-more, retry and resume requests back to it. Setup runs in a fixed order.
 * newInstance stores the arguments, onCreate builds the presenter and registers a connectivity
 * receiver, onCreateView inflates the layout once, and the first onActivityCreated wires the
 * adapter and listeners and then schedules the first page. Product clicks post exposure and click
 * tracking, then open either an app scheme or a web view.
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
import android.widget.TextView;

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
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.view.EmptySupportRecyclerView;
import com.fenlezo.zhe800.pintuan.view.PinFloatToolsController;
import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

import java.net.URLEncoder;

import unnamed.BrandStatisticsHelper;
import unnamed.PhoneScreenUtil;
import unnamed.ExposeEventBuilder;
import unnamed.ExposeTracker;
import unnamed.ListenerHolder;
import unnamed.MaterialRefreshListener;
import unnamed.NetworkStatus;
import unnamed.NetworkUtils;
import unnamed.PageRouter;
import unnamed.PintuanCateView;
import unnamed.PintuanGridAdapter;
import unnamed.PintuanItemDecoration;
import unnamed.PintuanPresenter;
import unnamed.PintuanR;
import unnamed.ClickedItems;
import unnamed.ScrollCallback;
import unnamed.UrlBuilder;

@NBSInstrumented
public class PintuanSearchResultFragment extends PintuanBaseFragment implements View.OnClickListener, PintuanCateView, PintuanPresenter.PintuanView, ScrollCallback.ScrollCallbackListener,
        ListenerHolder.ListenerHolderInner.ProductListener {

    /**
     * Built in onCreate before any view exists, so every later callback and the network receiver
     * can use it without waiting for the layout.
     */
    private PintuanPresenter presenter4;

    private String cateId;

    /**
     * The values travel in the argument bundle, so they survive when the fragment is re-created.
     * onCreate reads them back with "" as the default, so a missing or null key becomes an empty
     * string.
     */
    public static PintuanSearchResultFragment newInstance(String cateId, String searchKey) {
        PintuanSearchResultFragment fragment = new PintuanSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_cate_id", cateId);
        bundle.putString("extra_search_key", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String searchKey;

    private View rootView;

    private MaterialRefreshLayout refreshLayout;

    private LoadingView loadingView;

    private View loadingLayout;

    private EmptySupportRecyclerView recyclerView;

    private PintuanGridAdapter adapter;

    private PinFloatToolsController floatTools;

    private ImageView emptyImage;

    private TextView emptyText;

    private View emptyView;

    private IntentFilter intentFilter;

    private FragmentActivity activity;

    // The broadcast delivered right after registration is ignored.
    private boolean skipFirstReceive = true;

    /**
     * On each connectivity change after the first, this swaps the empty-state image, sets
     * load-more to follow the presenter or turns it off, and reloads the first page when the
     * network is back and nothing is shown yet.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CONNECTIVITY_ACTION is a sticky broadcast, so registering in onCreate delivers the
            // current state at once, before any view exists.
            if (skipFirstReceive) {
                skipFirstReceive = false;
                return;
            }
            if (intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // The empty-state views are null until onCreateView has run, and a broadcast can
                // arrive before that.
                if (emptyImage != null) {
                    if (networkInfo != null && networkInfo.isConnected()) {

                        emptyImage.setImageResource(PintuanR.drawable.pintuan_search_nodata);

                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyImage.setImageResource(PintuanR.drawable.pintuan_app_net_no);

                        emptyText.setVisibility(View.GONE);
                    }
                }

                // Load-more follows isAvailable, while the image choice above follows isConnected.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    if (refreshLayout != null && presenter4 != null) {
                        refreshLayout.setLoadMore(presenter4.canLoadMore());
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.setLoadMore(false);
                    }
                }

                if (networkInfo != null && networkInfo.isAvailable()) {
                    //自动刷新
                    if (presenter4 != null && !presenter4.hasData()) {
                        // hasLoaded keeps this from firing before onActivityCreated has scheduled
                        // its own first load. The idle checks stop a second request from starting
                        // while one is already in flight.
                        if (hasLoaded && !presenter4.isLoadingMore() && !presenter4.isRequesting()) {
                            if(presenter4 != null)
                            presenter4.loadFirstPage();
                        }
                    }
                }
            }
        }
    };

    /**
     * Becomes true at the end of the first onActivityCreated. Later calls then only reconcile the
     * loading overlay instead of wiring the list again.
     */
    private boolean hasLoaded = false;

    private GridLayoutManager gridLayoutManager;

    private PintuanItemDecoration itemDecoration;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        cateId = getArguments().getString("extra_cate_id", "");
        searchKey = getArguments().getString("extra_search_key", "");
        // Must run after searchKey is read, because it encodes it, and before the presenter is
        // built, because posType and posValue are passed to its constructor.
        initPosition();
        activity = getActivity();
        presenter4 = new PintuanPresenter(this, cateId, posType, posValue,searchKey);
        presenter4.init(activity);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity. onDestroy must unregister it with the same activity.
        activity.registerReceiver(networkReceiver, intentFilter);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanSearchResultFragment", container);
        // The inflated view is cached. When the fragment's view is created again, the same tree
        // comes back and the scroll listener is not added a second time.
        if (rootView == null) {
            rootView = inflater.inflate(PintuanR.layout.pintuan_fragment_search_result, container, false);
            PhoneScreenUtil.init(activity);
            refreshLayout = (MaterialRefreshLayout) rootView.findViewById(PintuanR.id.refresh_layout);
            loadingView = (LoadingView) rootView.findViewById(PintuanR.id.loading_view);
            loadingLayout = rootView.findViewById(PintuanR.id.loading_layout);
            refreshLayout.setIsZheStyle(true);
            recyclerView = (EmptySupportRecyclerView) rootView.findViewById(PintuanR.id.recycler_view);
            emptyImage = (ImageView) rootView.findViewById(PintuanR.id.empty_img);
            emptyView = rootView.findViewById(PintuanR.id.empty_view);
            emptyText = (TextView) rootView.findViewById(PintuanR.id.empty_tv);
            recyclerView.setEmptyView(emptyView);
            // The presenter's load-more listener needs the RecyclerView reference before it is
            // attached.
            scrollListener = presenter4.getLoadMoreScrollListener();
            scrollListener.setRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(scrollListener);
            floatTools = (PinFloatToolsController) rootView.findViewById(PintuanR.id.pin_float_tools_controller);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanSearchResultFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first call builds the adapter, layout manager and listeners. A repeat call
        // skips the wiring and does not reload.
        if (!hasLoaded) {
            if (NetworkStatus.isAvailable()) {

                // Picks the placeholder to match connectivity at startup. The receiver updates it
                // on later changes.
                emptyImage.setImageResource(PintuanR.drawable.pintuan_search_nodata);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setImageResource(PintuanR.drawable.pintuan_app_net_no);
                emptyText.setVisibility(View.GONE);
            }
            refreshLayout.setLoadMore(presenter4.canLoadMore());
            refreshLayout.setMaterialRefreshListener(materialRefreshListener);
            emptyView.setOnClickListener(this);
            adapter = new PintuanGridAdapter(activity, presenter4.getProductGroups(), presenter4.getHeaderItems());
            // The adapter is also handed to the refresh layout as its footer view.
            refreshLayout.setFooderView(adapter);
            itemDecoration = new PintuanItemDecoration(activity, 0, 0, true);
            recyclerView.addItemDecoration(itemDecoration);
            gridLayoutManager = new GridLayoutManager(activity, 2);
            // Products take one of the two columns, and headers and the footer take a full row.
            // For example, with 2 headers and 5 products, positions 0–1 span 2, positions 2–6 span
            // 1, and position 7 spans 2.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position >= adapter.getHeaderCount() && position < adapter.getHeaderCount() + adapter.getProductCount() ?
                            1 : gridLayoutManager.getSpanCount();
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter.setProductListener(this);
            recyclerView.setAdapter(adapter);
            floatTools.setGridMode(true);
            floatTools.setRecyclerView(recyclerView);
            floatTools.setAdapter(adapter);
            recyclerView.addOnScrollListener(new ScrollListener());
            if (presenter4 != null && !presenter4.isRequesting()) {
                // The first page is requested 200 ms later on the main thread. It is skipped if
                // the presenter is already requesting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter4.loadFirstPage();
                    }
                }, 200);
            }
            hasLoaded = true;
        } else {
            // Hiding then showing resets both the overlay and the presenter's loading flag, so
            // they agree on the retained view.
            if(presenter4.isLoading()){
                hideLoading();
                showLoading();
            }

        }
        // Runs on every onActivityCreated, so each one posts a page_view exposure.
        postPageVisit();
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down first, then the receiver registered in onCreate is removed
        // from the activity.
        presenter4.destroy();
        if (networkReceiver != null) {
            this.getActivity().unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Refresh reloads page one when connected and idle. When offline, it stops the spinner and
     * shows a no-network toast. When connected but a request is running, it does nothing here.
     */
    MaterialRefreshListener materialRefreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            if (NetworkUtils.isConnected(activity) && !presenter4.isRequesting()) {
                if (presenter4 != null) {
                    presenter4.loadFirstPage();

                }
            } else {
                if (!NetworkUtils.isConnected(activity)) {
                    materialRefreshLayout.finishRefresh();
                    showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
                }
            }
        }

        @Override
        public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            if (NetworkUtils.isConnected(activity) && !presenter4.isRequesting()) {
                if (presenter4.hasMore() && presenter4 != null) {
                    presenter4.loadNextPage();
                }
            } else {
                if (!NetworkUtils.isConnected(activity)) {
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
        Deal deal = presenter4.toDeal(product);
        ExposeBean bean = presenter4.createExposeBean("deallist", product.getPosition_num(), deal.zid, "1", "page_exchange", product.getItem_attribute_id());
        if (product.is_normal() && !ClickedItems.zidMap.containsKey(product.getZid())) {
            if (NetworkUtils.isConnected(activity)) {
                // In this path the exposure is posted only when connected. Offline, only the toast
                // appears.
                ExposeTracker.postExpose(bean);
                String wapUrl = "zhe800://m.zhe800.com/mid/pina/detail?zid=" + product.getZid() + "&deal_id=" + product.getDeal_id();
                SchemeHelper.startFromAllScheme(activity, wapUrl);
                ExposeEventBuilder.postEvent("deallist", 1, product.getPosition_num() + 1, deal.id, deal.static_key_id, "page_exchange");
            } else {
                showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
            }

        } else {
            // The click bean is built by hand so it can carry posType and posValue from
            // initPosition, which the search page uses.
            ExposeTracker.postExpose(bean);
            ExposeBean bean1 = new ExposeBean();
            bean1.isNeedExpose = true;
            bean1.posType = posType;
            bean1.posValue = posValue;
            bean1.modelItemIndex = String.valueOf(product.getPosition_num() + 1);
            bean1.modelname = "deallist";
            bean1.modelId = deal.zid;
            bean1.modelIndex = "1";
            bean1.visit_type = "page_exchange";
            ExposeTracker.postClick(bean1);
            ExposeEventBuilder.postEvent("deallist", 1, product.getPosition_num() + 1, deal.id, deal.static_key_id, "page_exchange");

            // Built from the deal's wap_url with the module name, the 1-based position and the
            // deal id, then opened in a web view.
            String wapUrl = UrlBuilder.buildWapUrl(deal.wap_url, "deallist", String.valueOf(product.getPosition_num() + 1), product.getDeal_id(), "1");
            PageRouter.openWebView(activity,wapUrl);
        }
    }

    @Override
    public void onUrlClick(String wapUrl) {

    }

    @Override
    public void onBannerClick(PinBanner banner, int position) {
        SchemeHelper.startFromAllScheme(activity, banner.getLink());
    }

    @Override
    public void openScheme(String url) {
        SchemeHelper.startFromAllScheme(getActivity(), url);
    }

    @Override
    public void onTabClick(int position) {

    }

    @Override
    public void onTabShow(int position) {

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanSearchResultFragment");
        super.onResume();
        // Reloads when the presenter has been flagged for refresh and the fragment is on screen.
        if (isVisible() && presenter4.isNeedRefresh()) {
            refreshData();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanSearchResultFragment");
    }

    /**
     * Clears the flag after starting the load, so a later resume does not reload again.
     */
    private void refreshData() {
        if (presenter4 != null) {
            presenter4.loadFirstPage();
            presenter4.setNeedRefresh(false);
        }
    }

    @Override
    public boolean isLastItem(int lastPosition, RecyclerView recyclerView) {
        int totalItemCount = recyclerView.getAdapter().getItemCount();
        return lastPosition == totalItemCount - 1;
    }

    /**
     * Tracks how far the list has been scrolled and passes it to the floating tools.
     */
    public class ScrollListener extends BaseRecyclerOnScrollListener {
        private int lastPosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (floatTools != null) {
                floatTools.updateScrollState(lastPosition, newState);
            }
        }

        @Override
        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: first visible item 10 with 6 visible gives index 15. If 15 is the footer it
            // becomes 14, then adding 1 gives 15. If 15 is not the footer the result is 16, a
            // 1-based count of visible items that excludes the footer.
            lastPosition = firstVisibleItem + visibleItemCount - 1;
            lastPosition = lastPosition - (adapter != null && adapter.isFooter(lastPosition) ? 1 : 0);
            lastPosition = lastPosition + 1;
            if (floatTools != null) {
                // Sends 1, which equals RecyclerView.SCROLL_STATE_DRAGGING, while the list moves.
                floatTools.updateScrollState(lastPosition, 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Tapping the empty placeholder retries page one, but only when NetworkStatus reports the
        // network as available.
        if (v.getId() == PintuanR.id.empty_view && NetworkStatus.isAvailable()) {
            if(presenter4 !=null){
                presenter4.loadFirstPage();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showLoading() {
        // The presenter's loading flag changes only when the overlay views exist, so the flag and
        // the overlay do not drift apart.
        if (loadingLayout != null && loadingView != null) {
            presenter4.setLoading(true);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setLoading(true);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingLayout != null && loadingView != null) {
            presenter4.setLoading(false);
            loadingView.setLoading(false);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishLoad(int status) {
        // 1 ends a pull-to-refresh, anything else ends a load-more
        if (status == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefreshLoadMore();
        }
    }

    @Override
    public void refreshScroll() {
        // Scrolling one pixel down and back runs the scroll listeners, such as load-more and the
        // floating tools, while leaving the list where it was.
        recyclerView.scrollBy(0, 1);
        recyclerView.scrollBy(0, -1);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded(int count) {
        if (!presenter4.hasMore()) {
            adapter.showNoMore();
        }
        if (presenter4.isFirstPage()) {
            adapter.notifyDataSetChanged();
            if (count > 0) {
                reportFirstProductGroup();
            }
        } else {
            adapter.notifyItemRangeInserted(adapter.getHeaderCount() + adapter.getProductCount() - count, count);
        }
        refreshLayout.setLoadMore(presenter4.canLoadMore());
        // Only an empty first page shows the placeholder. An empty later page keeps the list
        // visible.
        if (presenter4.isFirstPage() && count == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemEvent(int productType, int dealId, int position) {
        // Guarded because presenter is a separate field from presenter4 and is only forwarded to
        // when set.
        if (presenter != null) {
            presenter.onItemEvent(productType, dealId, position);
        }
    }

    private String posType;

    private String posValue;

    private PintuanPresenter.LoadMoreScrollListener scrollListener;

    /**
     * posValue is "psearc_" plus the URL-encoded search key, so a key of "a b" gives "psearc_a+b".
     */
    private void initPosition() {
        posType = "psearc";
        posValue = "psearc_"+ URLEncoder.encode(searchKey);
    }


    /**
     * Posts a page_view exposure with modelIndex "0" and the search position values.
     */
    private void postPageVisit() {
        LogUtil.i("PintuanSearchResultFragment", "postPageVists");
        ExposeBean bean = new ExposeBean();
        bean.isNeedExpose = true;
        bean.posType = posType;
        bean.posValue = posValue;
        bean.modelIndex = "0";
        bean.visit_type = "page_view";
        ExposeTracker.postExpose(bean);
    }

    @Override
    public void setTotalCount(int count) {
        // floatTools is set in onCreateView, so this must not be called before the view exists.
        floatTools.setTotalCounts(count);
    }

    /**
     * Stores the static key of the first group whose type is 1 and ignores the rest. Nothing is
     * stored if no group matches or the list is null or empty.
     */
    private void reportFirstProductGroup() {
        if (presenter4.getProductGroups() != null && presenter4.getProductGroups().size() > 0) {
            for (int i = 0; i < presenter4.getProductGroups().size(); i++) {
                if (((ProductGroup) presenter4.getProductGroups().get(i)).getType() == 1) {
                    BrandStatisticsHelper.setStaticKey(((ProductGroup) presenter4.getProductGroups().get(i)).getProduct().getStaticKeyStr());
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Reports the pause to the NBS session with the current visibility before the superclass
        // pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Brackets super.onStart with the NBS session start and end calls.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanSearchResultFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanSearchResultFragment");
    }
}
