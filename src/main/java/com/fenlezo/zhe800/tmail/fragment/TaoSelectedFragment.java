/*
 * Shows a two-column grid of deals for one category, with a header view, banner and operate data,
 * and cached fallbacks for offline starts. Setup runs in a fixed order: onCreate caches the
 * activity, onCreateView inflates and finds the views, and onActivityCreated resolves the
 * category, builds the grid and then binds listeners. Banner and deal requests run in parallel,
 * and the deal response text is kept in dealsJson. A worker thread parses that text into
 * pendingDeals, then posts a message to uiHandler, which moves the rows into deals and the adapter
 * on the UI thread. pageIndex, requesting, dealsLoaded, hasMore and pendingDeals are shared
 * between the network callbacks, the worker thread and the scroll listener, and together they gate
 * paging.
 */
package com.fenlezo.zhe800.tmail.fragment;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.statistic.FragmentStatistic;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetWorkUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.tmail.model.Banner;
import com.fenlezo.zhe800.tmail.model.Operate;
import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.model.TaoBannerOperate;
import com.fenlezo.zhe800.tmail.model.TaoCategory;
import com.fenlezo.zhe800.tmail.view.TMailHeadView;
import com.fenlezo.zhe800.tmail.view.TaoFloatBackTop;
import com.fenlezo.zhe800.tmail.view.TaoPullRefreshRecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BoolBox;
import unnamed.NetworkStatus;
import unnamed.CommonUtils;
import unnamed.BrandStatisticsHelper;
import unnamed.DeviceInfo;
import unnamed.DensityUtil;
import unnamed.BrandPageData;
import unnamed.UserSession;
import unnamed.Md5Util;
import unnamed.ApiConfig;
import unnamed.AppConfig3;
import unnamed.StringUtils;
import unnamed.ApiUrls;
import unnamed.CacheManager;
import unnamed.ResIds;
import unnamed.TMailAdapter;
import unnamed.HeaderFooterSpanSizeLookup2;
import unnamed.ScrollCallback;
import unnamed.EndlessScrollListener;
import unnamed.DealListParser2;
import unnamed.DealPreloader;
import unnamed.TaoJsonParser;
import unnamed.ListLayoutUtil;
import unnamed.GridSpaceDecoration;

/**
 * The pull-to-refresh view calls onRefresh through the PullToRefreshBase.c interface once
 * bindListeners registers this fragment.
 */
@NBSInstrumented
public class TaoSelectedFragment extends FragmentStatistic implements PullToRefreshBase.c {

    /**
     * Tab index. 0 selects the "chome" exposure values and keeps loadParentView visible after the
     * first page is appended.
     */
    protected int position;
    /**
     * Its url_name goes into request parameters, cache keys, exposure values and getObjectName. It
     * stays null until set by the constructor or readArguments.
     */
    protected TaoCategory.Category category;

    public TaoSelectedFragment() {
    }

    /**
     * readArguments later overwrites both fields if an arguments bundle is present.
     */
    public TaoSelectedFragment(int position, TaoCategory.Category category) {
        this.position = position;
        this.category = category;
    }

    protected Activity activity;

    /**
     * Last operate JSON that contained banners or operates. handleOperateJson compares trimmed
     * input against it to mark an unchanged payload.
     */
    protected String operateJson = "";

    /**
     * Page to request next. Every deals response increments it, even a failed one, so 1 means no
     * response since the last reset and 2 means the first page has just arrived.
     */
    protected volatile int pageIndex = 1;
    protected boolean hasLoadedOnce = false;
    protected volatile boolean hasMore = true;

    protected List<TMailDeal> deals = new LinkedList<>();
    /**
     * Gate for requestDeals: true while no deals request is in flight. It starts true so the first
     * call passes, is set false when a request starts, and is set true again in the response.
     */
    private volatile boolean requesting = true;
    protected int dealOffset = 0;
    /**
     * Stays false from a load-more request until appendDeals runs, which keeps onLoadMore from
     * starting overlapping pages. Starting false means onLoadMore does nothing before the first
     * append.
     */
    protected volatile boolean dealsLoaded = false;
    /**
     * Parsed rows not yet shown. The worker thread in loadDealsInBackground replaces this list,
     * and appendDeals drains it on the UI thread.
     */
    protected volatile List<TMailDeal> pendingDeals = new LinkedList<>();
    /**
     * Its isEmpty code is set by handleOperateJson: 0 for parsed content without banners or
     * operates, 1 for a payload equal to the last one kept, 2 when banners or operates exist.
     * resetListState and showEmptyOrEnd branch on this code.
     */
    protected TaoBannerOperate bannerOperate = new TaoBannerOperate();

    protected View rootView;
    protected TaoPullRefreshRecyclerView pullRefreshRecyclerView;
    protected TaoFloatBackTop floatBackTop;
    protected TMailHeadView headView;
    protected GridSpaceDecoration gridDecoration;
    protected SwipeRecyclerView recyclerView;
    protected GridLayoutManager gridLayoutManager;
    protected TMailAdapter dealAdapter;
    /**
     * Copied from the parsed meta count and passed to floatBackTop on every scroll.
     */
    protected volatile int pageCount;
    /**
     * Raw text of the latest deals response, or the cached first page at startup.
     * loadDealsInBackground parses whatever this holds at run time.
     */
    protected String dealsJson;
    protected ScrollCallback scrollCallback;
    /**
     * Smallest vertical scroll step, read in bindListeners, that is reported to scrollCallback.
     */
    private int touchSlop;
    private LoadingView loadingView;
    private View loadingLayout;
    private View noDataLayout;
    private View loadParentView;
    private TextView failureTitleText;
    private TextView failureSubtitleText;
    private ImageView noDataImage;


    /**
     * The "static_key" object from the deals response, tracked again whenever the tab becomes
     * visible.
     */
    private BrandPageData staticKeyJson;

    /**
     * Uses the looper of the thread that constructs the fragment. Codes come from
     * loadDealsInBackground: 0 and 2 both append the pending rows, and 1 shows the empty or end
     * state.
     */
    protected Handler uiHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The worker thread can post after the activity has gone, and these handlers touch
            // views.
            if (getActivity() == null || getActivity().isFinishing()) return;
            switch (msg.what) {
                case 0:
                    appendDeals();
                    break;
                case 1:
                    showEmptyOrEnd();
                    break;
                case 2:
                    appendDeals();
                    break;
            }
        }
    };
    private View partFailureView;
    private DealPreloader dealPreloader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The activity is cached here because initViews, called from onCreateView, inflates with
        // it. The parser must exist before any deal load, and registering with EventBus here pairs
        // with the unregister in onDestroy.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        activity = getActivity();
        dealListParser = new DealListParser2();
        setEnablePvOnResumeOnce(true);
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.fenlezo.zhe800.tmail.fragment.TaoSelectedFragment", container);
        // Each call inflates a new root and replaces every view field.
        initViews();
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.fenlezo.zhe800.tmail.fragment.TaoSelectedFragment");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // readArguments runs inside initRecyclerView, so category is set before the cache keys and
        // requests use it. The listeners are bound only after the adapter and layout manager
        // exist.
        initRecyclerView();
        bindListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getObjectName() {
        // For url_name "abc" this returns the class name followed by "_abc". A null category
        // leaves a trailing "_".
        String name = category == null ? "" : category.getUrl_name();
        return getClass().getName() + "_" + name;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the adapter rebinds and the exposure info is
        // refreshed. Static-key tracking repeats on every such change.
        if (isVisibleToUser && dealAdapter != null) {
            dealAdapter.notifyDataSetChanged();
            updateExposure();
        }

        if (isVisibleToUser && staticKeyJson != null) {
            BrandStatisticsHelper.track(true, staticKeyJson);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusNetChange(BoolBox event) {
        setPartFailureVisible(!event.getValue());
        if (pullRefreshRecyclerView != null && pageIndex == 1) {
            requestBanners();
            requestDeals(1);
            if (headView != null) headView.refreshBanner();
        }
    }

    /**
     * Values in the arguments bundle win. Otherwise the first entry of the cached category list is
     * used, and if neither source exists category stays null.
     */
    protected void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("tao_position");
            category = (TaoCategory.Category) bundle.getSerializable("tao_tag");
        }

        if (category == null) {
            String json = CacheManager.getInstance(activity).get("cache_tao_tag");
            TaoCategory cats = TaoJsonParser.parseCategory(json);
            if (cats != null) {
                List<TaoCategory.Category> list = cats.getCategorys();
                if (list != null && !list.isEmpty()) {
                    category = list.get(0);
                }
            }
        }
    }

    /**
     * One shared instance that updateExposure mutates and hands to both the adapter and the scroll
     * listener.
     */
    private ExposePageInfo exposeInfo = new ExposePageInfo(true, false, "chome", "chome", "", "", "");

    public void updateExposure() {
        // Returns early until category, adapter and activity are all set, so the first effective
        // call is the one in initRecyclerView.
        if (category == null) return;
        if (dealAdapter == null) return;
        if (activity == null) return;

        scrollListener.attachTo(recyclerView);
        String posType = "chome";
        String posValue = "chome";
        String modelIndex = "1";

        // Position 0 keeps "chome"/"chome". Any other tab, for example url_name "abc", gets
        // posType "cjutag" and posValue "cjutag_abc". modelIndex is "1" in both cases.
        if (position == 0) {
            posType = "chome";
        } else {
            posType = "cjutag";
            posValue = "cjutag" + "_" + this.category.getUrl_name();
        }

        exposeInfo.posType = posType;
        exposeInfo.posValue = posValue;
        exposeInfo.modelIndex = modelIndex;

        dealAdapter.setExposePageInfo(exposeInfo);
        dealAdapter.checkSource("deallist");

        scrollListener.setExposeInfo(exposeInfo);
    }

    /**
     * Every show and hide method dereferences these fields without null checks, so this must run
     * before any of them.
     */
    private void initViews() {
        rootView = View.inflate(activity, ResIds.layout.tao_tag_fragment_layout, null);
        pullRefreshRecyclerView = (TaoPullRefreshRecyclerView) ListLayoutUtil.findView(rootView, ResIds.id.tao_tag_fragment_pullrefreshrecyclerview);
        recyclerView = (SwipeRecyclerView) pullRefreshRecyclerView.getRefreshableView();
        floatBackTop = (TaoFloatBackTop) ListLayoutUtil.findView(rootView, ResIds.id.tao_tag_fragment_float_controller);

        loadParentView = ListLayoutUtil.findView(rootView, ResIds.id.tao_tag_fragment_load_parent);
        loadingLayout = ListLayoutUtil.findView(rootView, ResIds.id.tao_loading_layout);
        loadingView = (LoadingView) ListLayoutUtil.findView(rootView, ResIds.id.tao_loading_view);
        noDataLayout = ListLayoutUtil.findView(rootView, ResIds.id.tao_no_layout);
        noDataImage = (ImageView) ListLayoutUtil.findView(rootView, ResIds.id.tao_no_data_net);

        failureTitleText = (TextView) ListLayoutUtil.findView(rootView, ResIds.id.load_failure_txt_1);
        failureSubtitleText = (TextView) ListLayoutUtil.findView(rootView, ResIds.id.load_failure_txt_2);

        partFailureView = ListLayoutUtil.findView(rootView, ResIds.id.load_part_failure);
        // The close icon hides the partial-failure bar.
        ListLayoutUtil.findView(rootView, ResIds.id.img_stats_cancel).setOnClickListener(v -> hidePartFailure(v));
    }

    private void hidePartFailure(View view) {
        partFailureView.setVisibility(View.GONE);
    }

    protected void bindListeners() {
        if (pullRefreshRecyclerView != null) {
            pullRefreshRecyclerView.setMode(1);
            // From here on, a pull gesture calls onRefresh.
            pullRefreshRecyclerView.setOnRefreshListener(this);
        }

        // The same listener is attached again through attachTo in updateExposure.
        recyclerView.addOnScrollListener(scrollListener);
        scrollListener.setContext(activity);

        // Back-to-top jumps without animation and reports an upward direction (false) to
        // scrollCallback.
        floatBackTop.setBackTopCallback(new TaoFloatBackTop.BackTopCallback() {
            @Override
            public void onBackTop() {
                recyclerView.scrollToPosition(0);
                if (scrollCallback != null) {
                    scrollCallback.onScrollChanged(false);
                }
            }
        });

        // Retry from the empty or error screen. Offline it shows the network error again. Online
        // it shows the loading overlay, restarts from page 1 and requests banners plus deals in
        // mode 0.
        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!NetworkStatus.isConnected()) {
                    showNetError();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                showLoading();
                pageIndex = 1;
                requestBanners();
                requestDeals(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }


    /**
     * Handles the result whatever the response code, then calls reloadPage with the old
     * hasLoadedOnce. The first banner response after a reset only resets the list state. A later
     * one also reparses dealsJson. category must be non-null here.
     */
    protected void requestBanners() {
        HttpRequester requester = new HttpRequester();
        final ApiConfig params = new ApiConfig();
        params.put("image_model", "jpg");
        params.put("operate_support", "17");
        params.put("url_name", category.getUrl_name());
        CommonUtils.addCommonParams(params);

        String url = ApiUrls.build(params.toQueryString(), "http://api.example/n_api/wl/taobaojingxuan/all_banners");
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int responseCode, String result) {
                stopRefreshing();
                handleOperateJson(result);

                reloadPage(hasLoadedOnce);
                hasLoadedOnce = true;
            }
        }, requester);
    }

    /**
     * Modes: 0 for the initial load and retry, 1 for refresh and network change, 2 for loading
     * more. A call made while another deals request is in flight returns without doing anything.
     */
    protected void requestDeals(final int mode) {
        if (!requesting) return;

        requesting = false;
        HttpRequester requester = new HttpRequester();
        final ApiConfig params = new ApiConfig();
        // Sends the current pageIndex. Only the response advances it, so calls before that
        // response would ask for the same page.
        params.put("page", pageIndex);
        params.put("per_page", "20");

        if (category != null) {
            if (!StringUtils.isBlank(category.getUrl_name())) {
                params.put("url_name", category.getUrl_name());
            }
        }

        params.put("version", Tao800Application.getInstance().getVersionName());
        CommonUtils.addCommonParams(params);

        // When logged in, the identity and device fields are URL-encoded through encodeUtf8, while
        // utdid is sent as is. Otherwise only taobao_login=0 is added.
        if (AppConfig3.loginMode == 1 && UserSession.isLoggedIn()) {
            params.put("taobao_login", 1);
            params.put("user_id", encodeUtf8(UserSession.getSessionValue("unb")));
            String nick = UserSession.getSessionValue("tracknick");
            params.put("user_nick", encodeUtf8(nick));

            params.put("os", encodeUtf8("android"));
            params.put("imei", encodeUtf8(DeviceInfo.getImei()));
            params.put("imei_md5", encodeUtf8(Md5Util.md5(DeviceInfo.getImei())));

            String ua = System.getProperty("http.agent");
            params.put("ua", encodeUtf8(ua));
            String apnm = activity.getPackageName();
            params.put("apnm", encodeUtf8(apnm));
            params.put("ip", encodeUtf8(NetWorkUtil.getIpAddress()));
            params.put("net", encodeUtf8(UserSession.getNetworkType()));
            params.put("mn", encodeUtf8(DeviceInfo.getModel()));
            params.put("utdid", DeviceInfo.getUtdid());

        } else {
            params.put("taobao_login", 0);
        }

        String url = ApiUrls.build(params.toQueryString(), "http://api.example/n_api/wl/taobaojingxuan/deals/v2");
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int responseCode, String result) {
                stopRefreshing();
                requesting = true;
                // Evaluated before the increment. Only the first page is cached, under a fixed key
                // that initRecyclerView reads back.
                boolean isFirstPage = pageIndex == 1;
                pageIndex++;

                if (responseCode == 200 && !StringUtils.isEmpty(result)) {
                    dealsJson = result;
                    if(isFirstPage) {
                        saveCache("cache_tao_deals", result);
                    }
                    // In mode 0 the banner and deal responses race, and whichever arrives second
                    // starts parsing. If the banner callback has already set hasLoadedOnce, parse
                    // now. Otherwise set the flag so the banner callback's reloadPage(true)
                    // parses. Mode 1 posts code 2 and mode 2 posts code 0, and both end in
                    // appendDeals.
                    switch (mode) {
                        case 0:
                            if (hasLoadedOnce) {
                                loadDealsInBackground(0);
                            } else {
                                hasLoadedOnce = true;
                            }
                            break;
                        case 1:
                            loadDealsInBackground(2);
                            break;
                        case 2:
                            loadDealsInBackground(0);
                            break;
                    }
                } else {
                    // A non-200 response or an empty body falls through to the empty or end
                    // handling.
                    showEmptyOrEnd();
                }
            }
        }, requester);
    }

    /**
     * Returns "" for null or empty input and for an encoding failure. For example, "a b" becomes
     * "a+b".
     */
    private String encodeUtf8(String nick) {
        if (!TextUtils.isEmpty(nick)) {
            try {
                return URLEncoder.encode(nick, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * When fromNetwork is true, dealsJson is also reparsed in mode 0.
     */
    protected void reloadPage(boolean fromNetwork) {
        resetListState();
        if (fromNetwork) {
            loadDealsInBackground(0);
        }
    }

    /**
     * When the operate code is 1 or 2, the footer becomes tap-to-load offline and a loading
     * indicator online. With code 0 the footer is left alone.
     */
    private void resetListState() {
        hideLoadingViews2();

        if (!NetworkStatus.isConnected()) {
            if (bannerOperate.isEmpty() != 0) {
                ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.ClickLoadMore);
            }
        } else {
            if (bannerOperate.isEmpty() != 0) {
                ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.Loading);
            }
        }
    }

    private void setPartFailureVisible(boolean visible) {
        if (partFailureView == null) return;
        partFailureView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Offline, only the spinner stops and the current rows stay. Otherwise paging resets and any
     * parsed but unshown page is dropped. The old rows are cleared later, in appendDeals, when the
     * first page arrives.
     */
    @Override
    public void onRefresh() {
        if (scrollCallback != null) {
            scrollCallback.onScrollChanged(false);
        }

        if (!NetworkStatus.isConnected()) {
            stopRefreshing();
            return;
        }

        hasLoadedOnce = false;
        pageIndex = 1;
        dealOffset = 0;
        // Without this, rows parsed before the refresh could be appended after it.
        pendingDeals.clear();
        requestBanners();
        requestDeals(1);
        if (headView != null) headView.refreshBanner();
    }

    protected void showEmptyOrEnd() {
        // No deals and operate code 0 gives the full-screen server error. No deals with any other
        // code gives the end footer. With deals present nothing changes.
        if (deals.isEmpty() && bannerOperate.isEmpty() == 0) {
            showServerError();
        } else if (deals.isEmpty()) {
            ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.TheEnd);
        }
    }

    /**
     * Each of these state methods first ends any pull-to-refresh animation, then toggles the
     * shared overlay.
     */
    protected void showLoading() {
        stopRefreshing();
        loadParentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        loadingView.setLoading(true);
    }

    protected void hideLoadingViews() {
        stopRefreshing();
        loadParentView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    protected void showServerError() {
        stopRefreshing();
        loadParentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);

        noDataImage.setImageResource(ResIds.drawable.app_server_error);
        failureTitleText.setText("您所关注的商品正在准备中");
        failureSubtitleText.setText("先逛逛其他的吧!");
    }

    protected void showNetError() {
        stopRefreshing();
        loadParentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);

        noDataImage.setImageResource(ResIds.drawable.app_net_no);
        failureTitleText.setText("呀～卖碟");
        failureSubtitleText.setText("没有网络的日子是多么的痛苦");
    }


    protected void stopRefreshing() {
        if (pullRefreshRecyclerView != null) {
            pullRefreshRecyclerView.onRefreshComplete();
        }
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * Empty values are never written, so an earlier cached value survives a blank response.
     */
    protected void saveCache(String key, String value) {
        if (StringUtils.isEmpty(value)) return;
        CacheManager.getInstance(activity).put(key, value);
    }


    protected void initRecyclerView() {
        readArguments();

        // The null check keeps repeated calls on a recreated view from stacking spacing
        // decorations.
        if (gridDecoration == null) {
            gridDecoration = new GridSpaceDecoration(
                    DensityUtil.dip2px(activity, 13),
                    DensityUtil.dip2px(activity, 9.5f),
                    DensityUtil.dip2px(activity, 10),
                    1,
                    0, true
            );

            recyclerView.addItemDecoration(gridDecoration);
        }

        gridLayoutManager = new GridLayoutManager(activity, 2);
        // The span lookup is given the recycler view and the span count of 2.
        gridLayoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup2(recyclerView, gridLayoutManager.getSpanCount()));
        recyclerView.setLayoutManager(gridLayoutManager);

        dealAdapter = new TMailAdapter(activity);
        dealAdapter.setEmptyVisible(false);
        dealAdapter.setDividerEnabled(false);
        recyclerView.setAdapter(dealAdapter);

        headView = new TMailHeadView(activity);
        recyclerView.addHeaderView(headView);

        updateExposure();
        // For url_name "abc" the key is "cache_tao_operate_abc". The deals cache key is the same
        // for every category.
        String operateCache = CacheManager.getInstance(activity).get("cache_tao_operate_" + category.getUrl_name());
        dealsJson = CacheManager.getInstance(activity).get("cache_tao_deals");

        // Offline with no cache at all shows the network error. Offline with some cache renders it
        // and shows the partial-failure bar. Online, the cache is rendered under the loading
        // overlay while fresh banner and deal requests run.
        if (!NetworkStatus.isConnected()) {
            if (StringUtils.isBlank(operateCache) && StringUtils.isBlank(dealsJson)) {
                showNetError();
            } else {
                handleOperateJson(operateCache);
                reloadPage(!StringUtils.isBlank(dealsJson));
                setPartFailureVisible(true);
            }
        } else {
            showLoading();
            handleOperateJson(operateCache);
            reloadPage(!StringUtils.isBlank(dealsJson));
            requestBanners();
            requestDeals(0);

            dealPreloader = new DealPreloader();
            dealPreloader.init(getActivity());
        }
    }

    /**
     * Example: new JSON with banners gives code 2 and is cached and remembered. The same JSON
     * again gives code 1 and keeps the current object. Parsed JSON with neither banners nor
     * operates gives code 0 and is not cached. Empty or unparsable input clears the object.
     */
    protected void handleOperateJson(String json) {
        if (StringUtils.isEmpty(json)) {
            bannerOperate.clear();
        } else if (json.trim().equals(operateJson.trim())) {
            bannerOperate.setEmpty(1);
        } else {
            TaoBannerOperate o = TaoJsonParser.parseBannerOperate(json);
            if (o == null) {
                bannerOperate.clear();
            } else {
                bannerOperate = o;
                bannerOperate.setEmpty(0);
                List<Banner> banners = o.getBanner();
                if (banners != null && !banners.isEmpty()) {
                    bannerOperate.setEmpty(2);
                }

                List<Operate> ops = o.getOperate();
                if (ops != null && !ops.isEmpty()) {
                    bannerOperate.setEmpty(2);
                }

                if (bannerOperate.isEmpty() == 2) {
                    saveCache("cache_tao_operate_" + category.getUrl_name(), json);
                    operateJson = json;
                }
            }
        }
    }

    /**
     * Input that cannot be parsed is ignored. It is tracked at once only if visible, and otherwise
     * when setUserVisibleHint reports visibility later. It is called from the worker thread.
     */
    private void handleStaticKeyJson(String json) {
        if (TextUtils.isEmpty(json)) return;
        BrandPageData jsonObject;
        try {
            jsonObject = new BrandPageData(json);
        } catch (JSONException e) {
            return;
        }
        if (jsonObject.has("static_key")) {
            staticKeyJson = jsonObject.optJSONObject("static_key");
            if (staticKeyJson != null && mIsVisibleToUser) {
                BrandStatisticsHelper.track(true, staticKeyJson);
            }
        }
    }


    /**
     * Hides the overlays, scrolls the list by -1 pixel, then redraws every row.
     */
    protected void hideLoadingViews2() {
        hideLoadingViews();
        recyclerView.smoothScrollBy(0, -1);
        dealAdapter.notifyDataSetChanged();
    }

    /**
     * Parsing runs off the UI thread, and the result reaches the UI through uiHandler. A missing,
     * unparsable or empty list posts code 1. Otherwise the mode picks the code: 2 for mode 2, 0
     * for mode 0. Any other mode fills pendingDeals without posting.
     */
    protected void loadDealsInBackground(final int mode) {
        Application.getInstance();
        Application.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                Message message = uiHandler.obtainMessage();
                if (StringUtils.isEmpty(dealsJson)) {
                    message.what = 1;
                    message.sendToTarget();
                    return;
                }

                dealListParser.parseResponse(dealsJson);
                handleStaticKeyJson(dealsJson);
                if (dealListParser.deals == null) {
                    message.what = 1;
                    message.sendToTarget();
                    return;
                }

                if (dealListParser.meta != null) {
                    pageCount = dealListParser.meta.count;
                    hasMore = dealListParser.meta.has_next;
                }

                // This replaces the list reference with the parser's own list rather than copying
                // into the old one.
                pendingDeals = dealListParser.deals;
                if (pendingDeals == null || pendingDeals.isEmpty()) {
                    message.what = 1;
                    message.sendToTarget();
                    return;
                }

                if (mode == 2) {
                    message.what = 2;
                    message.sendToTarget();
                }

                if (mode == 0) {
                    message.what = 0;
                    message.sendToTarget();
                }
            }
        });
    }

    protected void appendDeals() {
        // An empty batch only reopens paging through dealsLoaded.
        if (pendingDeals == null || pendingDeals.isEmpty()) {
            dealsLoaded = true;
        } else {
            // Because the response already advanced pageIndex, 2 here means a first page from a
            // reset or refresh, which replaces the old rows instead of adding to them.
            if (pageIndex == 2) {
                deals.clear();
            }

            headView.onDealsLoaded();
            // The footer is set with the size from before the new rows are added.
            ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.Normal);
            deals.addAll(pendingDeals);
            pendingDeals.clear();
            scrollListener.setDeals(deals);

            dealAdapter.setItems(deals);
            dealAdapter.notifyDataSetChanged();
            hideLoadingViews();
            if (position == 0 && pageIndex == 2)// pageIndex == 2 表示已经加载完第一页
                loadParentView.setVisibility(View.VISIBLE);
            dealsLoaded = true;
        }
    }

    private DealListParser2 dealListParser;

    /**
     * onLoadMore starts a page only when more exist, no request is in flight, the previous page
     * has been appended and nothing is pending.
     */
    protected EndlessScrollListener scrollListener = new EndlessScrollListener(20) {
        @Override
        public void onLoadMore() {
            // Offline, the footer switches to tap-to-load and the partial-failure bar appears.
            if (!NetworkStatus.isConnected()) {
                ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.ClickLoadMore);
                setPartFailureVisible(true);
                return;
            }

            setPartFailureVisible(false);

            if (hasMore && requesting && dealsLoaded && pendingDeals.isEmpty()) {
                dealsLoaded = false;
                requestDeals(2);
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int scrollState, int dy, int lastPos, int visibleItemCount, int totalItemCount) {
            super.onScrolled(view, scrollState, dy, lastPos, visibleItemCount, totalItemCount);

            try {
                floatBackTop.onListScrollStateChanged(view, scrollState, lastPos, pageCount);

                // Rows parsed ahead of time are shown once the last fully visible position is
                // within 1 of deals.size(). With 20 deals, position 19, 20 or 21 triggers it. Any
                // exception in this block is discarded.
                if (!pendingDeals.isEmpty() && Math.abs(gridLayoutManager.findLastCompletelyVisibleItemPosition() - deals.size()) <= 1) {
                    appendDeals();
                } else if (!hasMore) {
                    ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.TheEnd);
                } else if (NetworkStatus.isConnected() && scrollState == 1) {
                    if (pendingDeals.isEmpty()) {
                        if (Math.abs(gridLayoutManager.findLastCompletelyVisibleItemPosition() - deals.size()) <= 1) {
                            ListLayoutUtil.updateFooter(activity, recyclerView, dealOffset, deals.size(), LoadingFooter.State.Loading);
                            requestDeals(2);
                        }
                    }
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy, int x, int y, int pastVisibleItem, int visibleItemCount) {
            super.onScrolled(view, dx, dy, x, y, pastVisibleItem, visibleItemCount);
            floatBackTop.onListScrolled(view, y, pageCount);
            if (Math.abs(dy) < touchSlop) return;
            if (scrollCallback != null) {
                scrollCallback.onScrollChanged(dy > 0);
            }
        }
    };

    @Override
    public void onPause() {
        // These lifecycle overrides only wrap the superclass calls with the monitoring library's
        // session begin and end markers.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.fenlezo.zhe800.tmail.fragment.TaoSelectedFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.fenlezo.zhe800.tmail.fragment.TaoSelectedFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.fenlezo.zhe800.tmail.fragment.TaoSelectedFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.fenlezo.zhe800.tmail.fragment.TaoSelectedFragment");
    }
}
