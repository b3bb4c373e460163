/*
 * Shows a two-column, paged grid of deals under a brand header view, with pull-to-refresh, endless
 * scrolling and loading, failure and no-network states. requestDeals fetches one page into
 * cachedJson and writes page 1 to the disk cache. handleResponseAsync parses that text on a
 * background thread into pendingDeals and posts a message to handler, which calls appendDeals to
 * move the batch into deals and the adapter. The volatile flags loading (no request in flight),
 * dataReady (last batch applied) and hasNext gate what the scroll listener may request next. The
 * lifecycle runs onCreate, then onCreateView building the views, then onActivityCreated running
 * initData and initListeners.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.HomeBrandHeadView;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.model.TaoBannerOperate;
import com.fenlezo.zhe800.tmail.view.TaoFloatBackTop;
import com.fenlezo.zhe800.tmail.view.TaoPullRefreshRecyclerView;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the refresh listener of the pull-to-refresh view in initListeners, so a pull
 * gesture ends in onRefresh.
 */
public class HomeBrandFragment extends BaseFragment2 implements PullToRefreshBase.g {
    /**
     * Number of the next page to request. It starts at 1, goes back to 1 on refresh and grows by
     * one on every response, successful or not, so it is 2 right after the first page arrives.
     */
    public volatile int pageNo = 1;
    /**
     * Read from the "tao_position" argument. A value of 0 selects the "chome" exposure labels and
     * makes loadParentView visible again after the first page.
     */
    public int position;
    /**
     * Checked when a response to ACTION_FILL_TAO_BANNER arrives: if it is false, that response is
     * not parsed and the flag is set back to true.
     */
    public boolean firstLoad = true;
    public TaoPullRefreshRecyclerView pullRefreshRecyclerView;
    public SwipeRecyclerView recyclerView;
    public TMailAdapter adapter;
    public GridLayoutManager layoutManager;
    public GridSpaceDecoration itemDecoration;
    public View rootView;
    public View loadParentView;
    public TaoFloatBackTop floatBackTop;
    public View loadingLayout;
    public LoadingView loadingView;

    public View noLayout;
    public ImageView noDataNetImage;

    public View partFailureView;

    /**
     * Taken from the parsed meta. Once false, paging stops and the end footer is shown.
     */
    public volatile boolean hasNext = true;
    public volatile int totalCount;
    /**
     * Deals currently shown by the adapter, changed only from handler and scroll callbacks; the
     * background parser fills pendingDeals instead.
     */
    public List<TMailDeal> deals = new LinkedList<>();

    /**
     * True while no request is in flight. requestDeals clears it before sending and the response
     * callback sets it again, so a second call made in between returns without a request.
     */
    public volatile boolean loading = true;
    public Activity activity;
    /**
     * Passed to every footer update; onRefresh sets it back to 0.
     */
    public int dealOffset = 0;
    /**
     * Set by appendDeals once a batch has been applied, or when nothing was pending. onLoadMore
     * needs it and clears it before asking for the next page, so pages load one after another.
     */
    public volatile boolean dataReady = false;
    /**
     * Latest parsed page waiting to be shown. It is written on the background thread and read and
     * cleared by appendDeals.
     */
    public volatile List<TMailDeal> pendingDeals = new LinkedList<>();
    public HomeBrandHeadView brandHeadView;
    public DealListParser2 dealParser;
    /**
     * Body of the last successful response, which the background parser reads.
     */
    public String cachedJson;
    /**
     * The static_key object of the last response, resent each time the fragment becomes visible.
     */
    public JsonObject2 staticKeyJson;

    /**
     * These codes serve both as request actions and as handler message codes. requestDeals maps
     * one onto the other, and ACTION_APPEND_TAO_DEAL as a message means that parsing produced
     * nothing to show.
     */
    public static final int ACTION_FILL_TAO_BANNER = 0;
    public static final int ACTION_APPEND_TAO_DEAL = 1;
    public static final int ACTION_APPEND_REFRESH_TAO_DEAL = 2;

    public TopViewVisibility scrollListener;

    public TaoBannerOperate bannerOperate = new TaoBannerOperate();

    /**
     * Smallest vertical scroll, in pixels, that toggles the top view; it is set in initListeners.
     */
    public int touchSlop;

    /**
     * 此handler里面的是异步获得首屏商品时，填充相关的商品内容。
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after the activity is gone or finishing, because every
            // branch changes views.
            if (getActivity() == null || getActivity().isFinishing()) return;

            // Both deal codes end in appendDeals. ACTION_APPEND_TAO_DEAL only updates the empty or
            // end-of-list display.
            switch (msg.what) {
                case ACTION_FILL_TAO_BANNER:
                    appendDeals();
                    break;
                case ACTION_APPEND_TAO_DEAL:
                    showEmptyOrFailure();
                    break;
                case ACTION_APPEND_REFRESH_TAO_DEAL:
                    appendDeals();
                    break;
            }
        }
    };

    /**
     * bindExposeInfo overwrites its position labels and model index before handing it to the
     * adapter and to the scroll listener.
     */
    public ExposePageInfo exposeInfo = new ExposePageInfo(true, false, "hdjx", "hdjx", "", "", "");
    /**
     * The 20 given here matches the "size" parameter that requestDeals sends.
     */
    public EndlessScrollListener endlessScrollListener = new EndlessScrollListener(20) {
        @Override
        public void onLoadMore() {
            // When offline, the list shows a tap-to-load footer and the failure panel instead of
            // sending a request.
            if (!NetworkMonitor.isConnectedCached()) {
                ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.ClickLoadMore);
                setPartFailureVisible(true);
                return;
            }
            setPartFailureVisible(false);
            // The next page is requested only when more pages exist, no request is in flight, the
            // previous batch has been applied and nothing is still buffered.
            if (hasNext && loading) {
                // 适配器数据核对正确(数量对齐), 才加载下一页的数据
                if (dataReady) {
                    if (pendingDeals.isEmpty()) {
                        // Cleared before the request, so repeated load-more calls cannot ask again
                        // until appendDeals has run.
                        dataReady = false;
                        requestDeals(ACTION_APPEND_REFRESH_TAO_DEAL);
                    }
                }
            }
        }

        @Override
        public void onStateChanged(RecyclerView view, int newState, int offset, int scrollY, int lastVisibleChildRight, int scrollDetla) {
            super.onStateChanged(view, newState, offset, scrollY, lastVisibleChildRight, scrollDetla);
            try {
                floatBackTop.onListScrollStateChanged(view, newState, scrollY, totalCount);
                // A buffered page is shown once the last fully visible position is within one of
                // deals.size(). For example, with 20 deals, positions 19, 20 or 21 call
                // appendDeals.
                if (!pendingDeals.isEmpty()) {
                    if (Math.abs(layoutManager.findLastCompletelyVisibleItemPosition() - deals.size()) <= 1) {
                        appendDeals();
                        return;
                    }
                }
                // Otherwise the footer is updated. With no more pages it shows the end; while
                // dragging near the end with nothing buffered it shows loading and requests the
                // next page, which requestDeals ignores if a request is already running.
                if (!hasNext) {
                    ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.TheEnd);
                } else if (NetworkMonitor.isConnectedCached()) {
                    if ((newState == RecyclerView.SCROLL_STATE_DRAGGING) && pendingDeals.isEmpty()) {
                        if (Math.abs(layoutManager.findLastCompletelyVisibleItemPosition() - deals.size()) <= 1) {
                            ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.Loading);
                            requestDeals(ACTION_APPEND_REFRESH_TAO_DEAL);
                        }
                    }
                }
            } catch (Exception e) {

            }

        }

        @Override
        public void onScrollChanged(RecyclerView recyclerView, int dx, int dy, int offset, int done, int total, int scrollDetla) {
            super.onScrollChanged(recyclerView, dx, dy, offset, done, total, scrollDetla);
            floatBackTop.onListScrolled(recyclerView, done, totalCount);
            // Moves smaller than the touch slop leave the top view alone. Otherwise hidde receives
            // true when scrolling down (dy > 0).
            if (Math.abs(dy) < touchSlop) return;
            if (scrollListener != null) {
                boolean incScroll = dy > 0;
                scrollListener.hidde(incScroll);
            }
        }
    };

    public void saveCache(String cacheKey, String data) {
        // Empty text is never written, so an existing cached entry stays.
        if (StringUtil.isEmptyString(data)) {
            return;
        }

        DiskCache.getDefault(activity).putString(cacheKey, data);
    }

    /**
     * Needs the views from initView and the activity from onCreate.
     */
    public void initListeners() {
        if (pullRefreshRecyclerView != null) {
            pullRefreshRecyclerView.setMode(1);
            pullRefreshRecyclerView.setOnRefreshListener(this);
        }

        recyclerView.addOnScrollListener(endlessScrollListener);
        endlessScrollListener.bindActivity(activity);

        floatBackTop.setBackTopCallback(new TaoFloatBackTop.BackTopCallback() {
            @Override
            public void onBackTop() {
                recyclerView.scrollToPosition(0);
                if (scrollListener != null) {
                    scrollListener.hidde(false);
                }
            }
        });

        // Retry on the no-data image. When offline it keeps the no-network state; otherwise it
        // shows the loader and restarts from page 1.
        noDataNetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkMonitor.isConnectedCached()) {
                    loadNoNet();
                    return;
                }
                showLoadingState();
                pageNo = 1;
                resetRefresh();
                requestDeals(ACTION_FILL_TAO_BANNER);
            }
        });
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("tao_position");
        }
    }

    /**
     * Fetches page pageNo with 20 items, and returns at once while another request is in flight.
     */
    public void requestDeals(final int action) {
        if (!loading) return;

        loading = false;
        HttpRequester httpRequester = new HttpRequester();
        RequestParams4 params = new RequestParams4();
        params.putInt("pno", pageNo);
        params.putString("size", "20");
        params.putString("value", "tianmao");
        params.putString("url_name", "_all");
        params.putString("pos_type", "hdjx");

        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.build(), "https://m.api.deals.example/rnwbuy_api/app/home/home_deals"), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String s) {

                stopRefreshing();
                loading = true;
                // flush is captured before pageNo advances, so only page 1 is written to the disk
                // cache.
                boolean flush = (pageNo == 1);
                pageNo++;
                if (statusCode == HttpURLConnection.HTTP_OK && !StringUtil.isEmptyString(s)) {
                    cachedJson = s;
                    if (flush) {
                        saveCache("cache_tao_deals", s);
                    }
                    // Maps the request action to a parse action. A first load parses as
                    // ACTION_FILL_TAO_BANNER when firstLoad is true; a pull refresh
                    // (ACTION_APPEND_TAO_DEAL) parses as ACTION_APPEND_REFRESH_TAO_DEAL; load-more
                    // parses as ACTION_FILL_TAO_BANNER.
                    switch (action) {
                        case ACTION_FILL_TAO_BANNER:
                            if (firstLoad) {
                                handleResponseAsync(ACTION_FILL_TAO_BANNER);
                            } else {
                                firstLoad = true;
                            }
                            break;
                        case ACTION_APPEND_TAO_DEAL://下拉刷新
                            handleResponseAsync(ACTION_APPEND_REFRESH_TAO_DEAL);
                            break;
                        case ACTION_APPEND_REFRESH_TAO_DEAL://加载更多
                            handleResponseAsync(ACTION_FILL_TAO_BANNER);
                            break;
                    }
                } else {
                    // A non-200 status or an empty body falls back to the empty or end-of-list
                    // display.
                    showEmptyOrFailure();
                }
            }
        }, httpRequester);
    }

    /**
     * 隐藏loading页面
     */
    public void hideLoading() {
        stopRefreshing();
        loadingLayout.setVisibility(View.GONE);
    }

    public void resetRefresh() {
        stopRefreshing();
    }

    /**
     * 隐藏所有页面
     */
    public void hideAllStates() {
        stopRefreshing();
        loadParentView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noLayout.setVisibility(View.GONE);
    }

    public void showLoadingState() {
        stopRefreshing();
        loadParentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        noLayout.setVisibility(View.GONE);
        loadingView.setLoading(true);//显示加载中的动画图标
    }

    /**
     * Parses cachedJson off the main thread and reports back through handler, so view changes
     * happen on the handler's looper. It posts ACTION_APPEND_TAO_DEAL for an empty body, missing
     * deals or an empty page. Otherwise it posts the given action after updating pendingDeals,
     * hasNext and totalCount.
     */
    public void handleResponseAsync(final int action) {
        Application.getInstance();
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                if (StringUtil.isEmptyString(cachedJson)) {
                    message.what = ACTION_APPEND_TAO_DEAL;
                    message.sendToTarget();
                    return;
                }
                dealParser.parseResponse(cachedJson);
                parseStaticKey(cachedJson);
                if (dealParser.deals == null) {
                    message.what = ACTION_APPEND_TAO_DEAL;
                    message.sendToTarget();
                    return;
                }

                // meta is optional. Without it, hasNext and totalCount keep their previous values.
                if (dealParser.meta != null) {
                    totalCount = dealParser.meta.count;
                    hasNext = dealParser.meta.has_next;
                }
                // Replaces the reference to the buffered list, which appendDeals later reads and
                // clears on the handler thread.
                pendingDeals = dealParser.deals;
                if (pendingDeals == null || pendingDeals.isEmpty()) {
                    message.what = ACTION_APPEND_TAO_DEAL;
                    message.sendToTarget();
                    return;
                }
                if (action == ACTION_APPEND_REFRESH_TAO_DEAL) {
                    message.what = ACTION_APPEND_REFRESH_TAO_DEAL;
                    message.sendToTarget();
                }
                if (action == ACTION_FILL_TAO_BANNER) {
                    message.what = ACTION_FILL_TAO_BANNER;
                    message.sendToTarget();
                }
            }
        });
    }

    /**
     * 显示/隐藏加载失败的面板
     */
    public final void setPartFailureVisible(boolean visible) {
        if (partFailureView != null) {
            partFailureView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps static_key from the response and sends it only while the fragment is visible to the
     * user; otherwise setUserVisibleHint sends the kept value later.
     */
    public final void parseStaticKey(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // 解析埋点
        JsonObject2 jb = new JsonObject2(json);
        if (jb.has("static_key")) {
            staticKeyJson = jb.optJSONObject("static_key");
            if (staticKeyJson != null && mIsVisibleToUser) {
                BrandStatistics.sendStaticKey(true, staticKeyJson);
            }
        }
    }

    public void stopRefreshing() {
        if (pullRefreshRecyclerView != null) {
            pullRefreshRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public String getObjectName() {
        return HomeBrandFragment.class.getName() + "_";
    }

    /**
     * Requires initView to have run. Offline with no cached JSON, it shows the no-network state.
     * Offline with cached JSON, it renders that JSON and shows the failure panel. Online, it shows
     * the loader, renders any cached JSON and requests page 1.
     */
    public void initData() {
        readArguments();
        if (itemDecoration == null) {
            // The spacings are given in dp and converted to pixels for this screen.
            itemDecoration = new GridSpaceDecoration(ScreenUtil.dip2px(activity, 13f), ScreenUtil.dip2px(activity, 9.5f), ScreenUtil.dip2px(activity, 10f), 1, 0, true);
            recyclerView.addItemDecoration(itemDecoration);
        }
        layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup2(recyclerView, layoutManager.getSpanCount()));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TMailAdapter(activity);
        adapter.setEmptyVisible(false);
        adapter.setDividerEnabled(true);
        recyclerView.setAdapter(adapter);
        brandHeadView = new HomeBrandHeadView(activity);
        recyclerView.addHeaderView(brandHeadView);

        bindExposeInfo();

        floatBackTop.setAdapter(adapter);
        floatBackTop.updateModeState(true, false);
        if (!NetworkMonitor.isConnectedCached()) {
            if (StringUtil.isNullString(cachedJson)) {
                loadNoNet();
            } else {
                refreshData(!StringUtil.isNullString(cachedJson));//缓存数据返回true,需要渲染更新;
                setPartFailureVisible(true);
            }
            return;
        }
        showLoadingState();

        refreshData(!StringUtil.isNullString(cachedJson));//缓存数据返回true,需要渲染更新
        resetRefresh();
        requestDeals(ACTION_FILL_TAO_BANNER);//异步获取网络数据
    }

    public void resetListState() {
        hideAllStates();
        // After every state view is hidden, the list is nudged up by one pixel and fully redrawn.
        recyclerView.smoothScrollBy(0, -1);
        adapter.notifyDataSetChanged();
    }

    /**
     * 数据重刷
     * @param isNeedRefresh 是否需要更新data
     */
    public void refreshData(boolean isNeedRefresh) {
        // When isNeedRefresh is true, cachedJson is parsed again as a first-load action.
        updateFooter();
        if (isNeedRefresh) handleResponseAsync(ACTION_FILL_TAO_BANNER);
    }

    /**
     * The footer changes only when bannerOperate.isEmpty() is non-zero: it shows tap-to-load when
     * offline and loading when online.
     */
    public final void updateFooter() {
        resetListState();
        if (!NetworkMonitor.isConnectedCached()) {
            if (bannerOperate.isEmpty() != 0) {
                ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.ClickLoadMore);
            }
        } else {
            if (bannerOperate.isEmpty() != 0) {
                ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.Loading);
            }
        }
    }

    /**
     * 设置exposeInfo刷新适配器信息
     */
    public void bindExposeInfo() {
        // Does nothing until initData has created the adapter and onCreate has set the activity.
        if (adapter == null || activity == null) return;

        endlessScrollListener.bindRecyclerView(recyclerView);
        String posType = (position == 0) ? "chome" : "cjutag";
        String posValue = (position == 0) ? "chome" : "cjutag_";
        exposeInfo.posType = posType;
        exposeInfo.posValue = posValue;
        exposeInfo.modelIndex = "1";
        adapter.setExposePageInfo(exposeInfo);
        adapter.checkSource("deallist");//统计来路
        endlessScrollListener.setExposePageInfo(exposeInfo);//监听曝光位置
    }

    public void showEmptyOrFailure() {
        // With no deals, no banner data and no banner showing, only the loader is hidden. With no
        // deals but a banner present, the end footer is shown. If deals exist, nothing changes.
        if (deals.isEmpty() && bannerOperate.isEmpty() == 0 && !brandHeadView.isBannerShowing())
            hideLoading();
        else if (deals.isEmpty())
            ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.TheEnd);
    }

    public void appendDeals(){
        // If nothing is pending, the data is still marked ready so that load-more can continue.
        if (pendingDeals == null || pendingDeals.isEmpty()) {
            dataReady = true;
            return;
        }
        // pageNo is 2 right after page 1 arrives, so a first load or a refresh replaces the list.
        // For example, a refresh sets pageNo to 1, the response raises it to 2, and the old deals
        // are cleared here.
        if (pageNo == 2){
            deals.clear();
        }
        brandHeadView.addLineView();
        ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.Normal);
        deals.addAll(pendingDeals);
        // Cleared after copying, so onStateChanged and onLoadMore see nothing buffered.
        pendingDeals.clear();
        endlessScrollListener.setItems(deals);
        adapter.setItems(deals);
        adapter.notifyDataSetChanged();
        hideAllStates();
        // hideAllStates just hid loadParentView. It is shown again only for position 0 and only
        // after page 1.
        if ((position == 0) && pageNo == 2) {
            loadParentView.setVisibility(View.VISIBLE);
        }
        dataReady = true;
    }

    /**
     * Called from onCreateView. Every later method reads the views found here.
     */
    public final void initView() {
        //初始化布局
        rootView = View.inflate(activity, R.layout.fragment_home_brand, null);
        pullRefreshRecyclerView = (TaoPullRefreshRecyclerView) ListLayoutUtil.findView(rootView, R.id.pullrefreshrecyclerview);
        recyclerView = (SwipeRecyclerView) pullRefreshRecyclerView.getRefreshableView();
        floatBackTop = (TaoFloatBackTop) ListLayoutUtil.findView(rootView, R.id.tao_tag_fragment_float_controller);
        loadParentView = ListLayoutUtil.findView(rootView, R.id.tao_tag_fragment_load_parent);
        loadingLayout = ListLayoutUtil.findView(rootView, R.id.tao_loading_layout);
        loadingView = (LoadingView) ListLayoutUtil.findView(rootView, R.id.tao_loading_view);
        noLayout = ListLayoutUtil.findView(rootView, R.id.tao_no_layout);
        noDataNetImage = (ImageView) ListLayoutUtil.findView(rootView, R.id.tao_no_data_net);
        //加载异常1
        TextView loadingFailureText = (TextView) ListLayoutUtil.findView(rootView, R.id.load_failure_txt_1);
        //加载异常2
        TextView loadingFailureText2 = (TextView) ListLayoutUtil.findView(rootView, R.id.load_failure_txt_2);

        partFailureView = ListLayoutUtil.findView(rootView, R.id.load_part_failure);
        // The close icon hides only the failure panel; the list is left as it is.
        ListLayoutUtil.findView(rootView, R.id.img_stats_cancel).setOnClickListener(view -> {
            partFailureView.setVisibility(View.GONE);
        });
    }

    /**
     * Stops the refresh animation and hides the loader; the no-data layout is left as it is.
     */
    public void loadNoNet() {
        stopRefreshing();
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views that initView looked up already exist.
        initData();
        initListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        dealParser = new DealListParser2();
        setEnablePvOnResumeOnce(true);
        // Registered here and unregistered in onDestroy, so network-change and login events reach
        // the fragment for its whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusNetChange(BoolBox boxNet) {
        // A false value shows the failure panel and a true value hides it. The fragment reloads
        // only while pageNo is still 1, that is, before any response since the last reset.
        setPartFailureVisible(!boxNet.getValue());
        if (pullRefreshRecyclerView != null) {
            if (pageNo == 1) {
                resetRefresh();
                requestDeals(ACTION_APPEND_TAO_DEAL);
                if (brandHeadView != null) {
                    brandHeadView.refreshBanner();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Counts a page view each time the fragment is shown again.
            Map<String, String> map = new HashMap<>();
            map.put("page", "\u6d3b\u52a8");
            StatService.onEvent(activity, "zhe_nativepv", "NativePV", 1, map);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "\u6d3b\u52a8");
    }

    @Override
    public void onRefresh() {
        if (scrollListener != null) {
            scrollListener.hidde(false);
        }
        // When offline, the pull animation stops and the list is kept.
        if (!NetworkMonitor.isConnectedCached()) {
            stopRefreshing();
            return;
        }
        // Resets paging and drops any buffered batch before requesting page 1 as a pull refresh.
        // If a request is still in flight, requestDeals returns at once and only the reset takes
        // effect.
        firstLoad = true;
        pageNo = 1;
        dealOffset = 0;
        pendingDeals.clear();
        resetRefresh();
        requestDeals(ACTION_APPEND_TAO_DEAL);
        if (brandHeadView != null) {
            brandHeadView.refreshBanner();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeRedPacket(LoginEvent loginEvent) {
        // A login event triggers the same full refresh as a pull gesture.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "\u6d3b\u52a8");
        Map<String, String> nativeUvPvUrl = new HashMap<>();
        nativeUvPvUrl.put("page", "\u6d3b\u52a8");
        // The unique-visit event fires at most once a day. The stored timestamp is checked with
        // DateUtil.isToday and replaced by the current time when it is missing or from another
        // day. The page-view event below fires on every resume.
        if (TextUtils.isEmpty(PreferenceUtil.getString(PrefKeys.PAGE_UV, "hdjx"))
                || !DateUtil.isToday(PreferenceUtil.getString(PrefKeys.PAGE_UV, "hdjx"))) {
            PreferenceUtil.putString(PrefKeys.PAGE_UV, "hdjx",
                    String.valueOf(System.currentTimeMillis()));
            StatService.onEvent(activity, "zhe_nativeuv",
                    "NativeUV", 1, nativeUvPvUrl);
        }
        StatService.onEvent(activity, "zhe_nativepv",
                "NativePV", 1, nativeUvPvUrl);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible redraws the list, rebinds the exposure info and resends the kept
        // static_key.
        if (isVisibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
            bindExposeInfo();
        }
        if(isVisibleToUser && staticKeyJson != null){
            BrandStatistics.sendStaticKey(true, staticKeyJson);
        }
    }

    @Override
    public void onPullDown() {
        // Pull gestures are passed to the shared PullRefreshCallbacks helper together with this
        // fragment.
        PullRefreshCallbacks.onPullDown(this);
    }

    @Override
    public void onPullUp(float progress) {
        PullRefreshCallbacks.onPullUp(this, progress);
    }

    @Override
    public void onPullUpRelease(float progress) {
        PullRefreshCallbacks.onPullUpRelease(this, progress);
    }
}
