/*
 * Shows one category page of a shopping list: a header of banners and operate entries above a
 * two-column grid of deals, with pull-to-refresh, paged loading on scroll, a one-time guide
 * overlay, and overlays for loading, server error and no network. initList restores header data
 * from a disk cache, then starts the header request (loadBannerOperate) and the first deal request
 * (loadDeals) in parallel. firstLoaded lets whichever of the two finishes second trigger
 * parseDeals. parseDeals parses on a background thread and posts messages to handler, which moves
 * pendingDeals into deals through showPendingDeals on the handler's thread. The loading,
 * loadFinished and hasMore flags gate further page requests.
 */
package com.fenlezo.zhe800.tmail.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.view.ViewStub;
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
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.tmail.model.Banner;
import com.fenlezo.zhe800.tmail.model.Operate;
import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.model.TaoBannerOperate;
import com.fenlezo.zhe800.tmail.model.TaoCategory;
import com.fenlezo.zhe800.tmail.view.TaoFloatBackTop;
import com.fenlezo.zhe800.tmail.view.TaoFloatLayerView;
import com.fenlezo.zhe800.tmail.view.TaoHeadView;
import com.fenlezo.zhe800.tmail.view.TaoPullRefreshRecyclerView;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

import unnamed.AnimatorEndListener;
import unnamed.ApiConfig;
import unnamed.ApiUrls;
import unnamed.AppConfig2;
import unnamed.BrandPageData;
import unnamed.BrandStatisticsHelper;
import unnamed.CacheManager;
import unnamed.CommonUtils;
import unnamed.TMailAdapter;
import unnamed.DealListParser2;
import unnamed.HeaderFooterSpanSizeLookup2;
import unnamed.DensityUtil;
import unnamed.EndlessScrollListener;
import unnamed.GridSpaceDecoration;
import unnamed.NetworkStatus;
import unnamed.ResIds;
import unnamed.ScreenUtil;
import unnamed.ScrollCallback;
import unnamed.StringUtils;
import unnamed.TaoJsonParser;
import unnamed.ListLayoutUtil;

/**
 * 淘宝惊喜 根据传入参数来加载不同分类的数据
 * 一个分类页面的实现
 */
@NBSInstrumented
public class TaoNomalFragment extends FragmentStatistic implements
        PullToRefreshBase.OnRefreshListener,
        TaoFloatLayerView.ClosedCallback {
    protected Activity activity;
    protected View rootView;

    protected TaoPullRefreshRecyclerView pullRefreshView;
    protected SwipeRecyclerView recyclerView;
    protected GridLayoutManager gridLayoutManager;
    protected GridSpaceDecoration itemDecoration;
    protected TMailAdapter dealAdapter;
    protected TaoFloatBackTop backTopView;

    //精选单品所要的参数
    protected TaoHeadView headView;
    /**
     * Payload of the last header response written to the cache; parseBannerOperate compares new
     * payloads against it (trimmed) to skip rebuilding an unchanged header.
     */
    protected String lastOperateData = "";
    protected String responseData; //精选单品接口中返回的列表数据
    /**
     * Page number sent with the next deal request; reset to 1 on refresh or retry and incremented
     * once per successful response.
     */
    protected volatile int page = 1;
    /**
     * Total item count from the response meta, passed to the back-to-top view on every scroll
     * event.
     */
    protected volatile int pageTotal;
    /**
     * Handshake between the two first-load requests: the first of the header and deal callbacks to
     * return sets it, and the second sees it set and parses the deals.
     */
    protected boolean firstLoaded = false;
    /**
     * Taken from the meta's has_next; once false, scrolling shows the end footer and no further
     * pages are requested.
     */
    protected volatile boolean hasMore = true;
    /**
     * Deals currently bound to the adapter; the same list instance is handed to the adapter and to
     * loadMoreListener.
     */
    protected List<TMailDeal> deals = new LinkedList<>();
    /**
     * True while no deal request is in flight; loadDeals returns immediately when it is false, so
     * concurrent deal requests are not issued.
     */
    private volatile boolean loading = true;
    /**
     * Header height measured in updateHeadView and passed to every footer update; reset to 0 on
     * refresh.
     */
    protected int headHeight = 0;
    /**
     * Starts false and becomes true only after showPendingDeals runs, so onLoadMore cannot request
     * a page before the first page has been shown.
     */
    protected volatile boolean loadFinished = false;
    /**
     * Parsed deals waiting to be shown; filled on the background thread in parseDeals and drained
     * on the handler thread in showPendingDeals.
     */
    protected volatile List<TMailDeal> pendingDeals = new LinkedList<TMailDeal>();
    /**
     * Header data with an int state read through isEmpty(): parseBannerOperate sets 1 when the
     * payload matches the last cached one, 0 when it parsed but has neither banners nor operates,
     * and 2 when it has either.
     */
    protected TaoBannerOperate bannerOperate = new TaoBannerOperate();
    private DealListParser2 dealParser;
    /**
     * Bound to the looper of the thread that constructs the fragment; parseDeals posts results
     * here so list and adapter changes happen off the background thread.
     */
    protected Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has gone or is finishing are dropped, so no
            // views of a dead screen are touched.
            if (getActivity() == null || getActivity().isFinishing()) return;
            switch (msg.what) {
                case 0://不需要加载更多，去更新列表
                    showPendingDeals();
                    break;
                case 1://失败提示
                    showLoadFailure();
                    break;
                case 2://加载更多
                    showPendingDeals();
                    break;
            }
        }
    };

    //参数
    protected int position;//当前页面的位置
    protected TaoCategory.Category category;//当前页面的分类数据
    protected ScrollCallback scrollCallback;
    /**
     * Stays 0 until initListeners reads the scaled touch slop, so every scroll delta passes the
     * filter before then.
     */
    private int touchSlop;

    //精选单品页面的头部或没有网络时显示的加载项
    private View loadParentView;//加载项的父容器
    private View loadingLayout;//加载的容器
    private LoadingView loadingView;//加载动画
    private View noDataLayout;//没有数据时的容器
    private ImageView noDataNetImage;//没有数据时的图标
    private TextView failureTextOne;//加载失败说明信息1
    private TextView failureTextTwo;//加载失败说明信息2

    //浮层试图
    private TaoFloatLayerView floatLayerView;
    private View layerBgParent;//引导界面的背景容器
    private View layerBg;//引导界面的背景

    /**
     * Starts with "chome" values and is overwritten by refreshExposeInfo once the category is
     * known.
     */
    private ExposePageInfo exposeInfo = new ExposePageInfo(true,
            false, "chome", "chome", "", "", "");

    /**
     * recyclerView is still null when this initializer runs, so refreshExposeInfo later calls
     * setRecyclerView with the real list.
     */
    protected EndlessScrollListener loadMoreListener = new EndlessScrollListener(recyclerView) {
        @Override
        public void onLoadMore() {
            // Offline, the footer switches to a tap-to-load state instead of issuing a request.
            if (!NetworkStatus.isConnected()) {
                ListLayoutUtil.updateFooter(activity, recyclerView, headHeight, deals.size(), LoadingFooter.State.ClickLoadMore);
                return;
            }
            // All four must hold: more pages exist, no request is in flight, the previous page was
            // shown, and no parsed page is still waiting.
            if (hasMore
                    && loading
                    && loadFinished
                    && pendingDeals.isEmpty()) {
                // Cleared here and set again by showPendingDeals, so a second onLoadMore before
                // the page is shown does nothing.
                loadFinished = false;
                loadDeals(2);
            }
        }

        @Override
        public void onListScrollStateChanged(RecyclerView recyclerView, int newState, int dx, int dy, int topRowVerticalPosition, int lastPositionView) {
            super.onListScrollStateChanged(recyclerView, newState, dx, dy, topRowVerticalPosition, lastPositionView);
            try {
                //回到顶部
                backTopView.onListScrollStateChanged(recyclerView, newState, dy, pageTotal);
                // A page parsed earlier is shown once the user reaches the end; for example with
                // 20 deals, a last fully visible position of 19, 20 or 21 passes the check.
                if (!pendingDeals.isEmpty() && Math.abs(gridLayoutManager.findLastCompletelyVisibleItemPosition() - deals.size()) <= 1) {
                    showPendingDeals();
                    return;
                }
                // With no further pages, the footer shows the end state and no request is made.
                if (!hasMore) {
                    ListLayoutUtil.updateFooter(activity, TaoNomalFragment.this.recyclerView, headHeight, deals.size(), LoadingFooter.State.TheEnd);
                    return;
                }
                // 1 is RecyclerView's dragging state, so a drag near the end of the list with
                // nothing pending shows the loading footer and fetches the next page.
                if (NetworkStatus.isConnected()
                        && newState == 1
                        && pendingDeals.isEmpty()
                        && Math.abs(gridLayoutManager.findLastCompletelyVisibleItemPosition() - deals.size()) <= 1) {
                    ListLayoutUtil.updateFooter(activity, TaoNomalFragment.this.recyclerView, headHeight, deals.size(), LoadingFooter.State.Loading);
                    loadDeals(2);
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void onListScrolled(RecyclerView recyclerView, int newState, int dx, int dy, int topRowVerticalPosition, int lastPositionView, int actuallyFirstVisiblePos) {
            super.onListScrolled(recyclerView, newState, dx, dy, topRowVerticalPosition, lastPositionView, actuallyFirstVisiblePos);
            backTopView.onListScrolled(recyclerView, topRowVerticalPosition, pageTotal);
            // Vertical moves smaller than the system touch slop are ignored so jitter does not
            // flip the scroll direction. EndlessScrollListener passes the vertical delta in the
            // parameter named dx here.
            if (Math.abs(dx) < touchSlop) return;
            // The callback receives true when the delta is positive and false otherwise.
            if (scrollCallback != null)
                scrollCallback.onScrollDirectionChanged(dx > 0);
        }
    };

    public TaoNomalFragment() {
    }

    /**
     * These values can be replaced by initArguments: when an arguments bundle exists, a missing
     * tao_position reads as 0.
     */
    public TaoNomalFragment(int position, TaoCategory.Category category) {
        this.position = position;
        this.category = category;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        activity = getActivity();
        dealParser = new DealListParser2();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenlezo.zhe800.tmail.fragment.TaoNomalFragment", container);
        initViews();
        View _NBSChk_fragmentView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenlezo.zhe800.tmail.fragment.TaoNomalFragment");
        return _NBSChk_fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initList builds recyclerView's adapter and header before initListeners attaches scroll
        // and refresh listeners to it.
        initList();
        initListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // staticKeyJson is only set once a deal response containing static_key has been
            // parsed; before that nothing is reported.
            if (staticKeyJson != null) {
                BrandStatisticsHelper.report(true, staticKeyJson);
            }
        }
        // Re-binding the adapter and exposure info when the page becomes visible requires initList
        // to have created the adapter.
        if (isVisibleToUser && dealAdapter != null) {
            dealAdapter.notifyDataSetChanged();
            refreshExposeInfo();
        }
        // The banner carousel runs only while this page is visible to the user.
        if (headView != null) {
            if (isVisibleToUser) {
                headView.startBannerLoop();
            } else {
                headView.stopBannerLoop();
            }
        }
    }

    /**
     * 从传入的参数中获取分类数据
     */
    protected void initArguments() {
        // Arguments win over constructor values; when no category is found there, the first
        // category from the cached category list is used, and category stays null if the cache is
        // empty or unparsable.
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("tao_position");
            category = (TaoCategory.Category) arguments.getSerializable("tao_tag");
        }
        if (category == null) {
            //如果从参数中获取不到数据，则从缓存中获取数据
            String cache = CacheManager.getInstance(activity).get("cache_tao_tag");
            TaoCategory taoCategory = TaoJsonParser.parseCategory(cache);
            if (taoCategory != null) {
                List<TaoCategory.Category> categorys = taoCategory.getCategorys();
                if (categorys != null && !categorys.isEmpty()) {
                    category = categorys.get(0);
                }
            }

        }
    }

    /**
     * Returns early until initList has created the adapter; headView must exist too, which holds
     * because initList creates it right after the adapter.
     */
    public void refreshExposeInfo() {
        if (category == null || dealAdapter == null || activity == null) return;
        loadMoreListener.setRecyclerView(recyclerView);
        String postype = "";
        String posvalue = "";
        // Position 0 reports as "chome"; any other position reports "cjutag" with the category
        // appended, e.g. url_name x gives posValue "cjutag_x".
        if (position == 0) {
            postype = "chome";
            posvalue = postype;
        } else {
            postype = "cjutag";
            posvalue = postype + "_" + category.getUrl_name();
        }
        //设置曝光统计的位置信息
        exposeInfo.posType = postype;
        exposeInfo.posValue = posvalue;
        exposeInfo.modelIndex = "1";
        //设置广告数据统计信息
        dealAdapter.setExposePageInfo(exposeInfo);
        dealAdapter.checkSource("deallist");
        loadMoreListener.setExposePageInfo(exposeInfo);
        headView.setPos_Type(postype);
        headView.setPos_Value(posvalue);
    }

    private void initViews() {
        // Needs activity, which onCreate sets; inflating with a null parent means rootView is
        // attached later by the fragment manager.
        rootView = View.inflate(activity, ResIds.layout.tao_tag_fragment_layout, null);
        pullRefreshView = (TaoPullRefreshRecyclerView) ListLayoutUtil.findView(rootView, ResIds.id.tao_tag_fragment_pullrefreshrecyclerview);
        recyclerView = (SwipeRecyclerView) pullRefreshView.getRefreshableView();
        backTopView = (TaoFloatBackTop) ListLayoutUtil.findView(rootView, ResIds.id.tao_tag_fragment_float_controller);
        //加载层
        loadParentView = ListLayoutUtil.findView(rootView, ResIds.id.tao_tag_fragment_load_parent);
        loadingLayout = ListLayoutUtil.findView(rootView, ResIds.id.tao_loading_layout);
        loadingView = (LoadingView) ListLayoutUtil.findView(rootView, ResIds.id.tao_loading_view);
        noDataLayout = ListLayoutUtil.findView(rootView, ResIds.id.tao_no_layout);
        noDataNetImage = (ImageView) ListLayoutUtil.findView(rootView, ResIds.id.tao_no_data_net);
        failureTextOne = (TextView) ListLayoutUtil.findView(rootView, ResIds.id.load_failure_txt_1);
        failureTextTwo = (TextView) ListLayoutUtil.findView(rootView, ResIds.id.load_failure_txt_2);
    }

    protected void initListeners() {
        if (pullRefreshView != null) {
            pullRefreshView.setMode(1);
            pullRefreshView.setOnRefreshListener(this);
        }
        recyclerView.addOnScrollListener(loadMoreListener);
        loadMoreListener.setActivity(activity);
        backTopView.setBackTopCallback(new TaoFloatBackTop.BackTopCallback() {
            @Override
            public void onBackTop() {
                recyclerView.scrollToPosition(0);
                if (scrollCallback != null)
                    scrollCallback.onScrollDirectionChanged(false);
            }
        });
        // Tapping the error image retries: offline it keeps the no-network overlay, otherwise it
        // resets paging and firstLoaded and restarts both first-load requests.
        noDataNetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!NetworkStatus.isConnected()) {
                    showNoNetwork();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                showLoading();
                // Resetting page to 1 makes the next shown page hit page == 2 in showPendingDeals,
                // which clears the old deals.
                page = 1;
                firstLoaded = false;
                loadBannerOperate();
                loadDeals(0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * Dereferences category, so initArguments must have found one.
     */
    protected void loadBannerOperate() {
        HttpRequester requester = new HttpRequester();
        ApiConfig config = new ApiConfig();
        config.put("image_model", "jpg");
        config.put("operate_support", "17");
        config.put("url_name", category.getUrl_name());
        CommonUtils.addCommonParams(config);
        String httpUrl = ApiUrls.appendParams(config.build(), "http://api.shop.example/n_api/wl/taobaojingxuan/all_banners");
        NetworkWorker.getInstance().get(httpUrl, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String body) {
                // The status code is not consulted here; an empty body clears the header data.
                completeRefresh();
                parseBannerOperate(body);
                // Passes whether the deal request already finished; only after that is firstLoaded
                // set, so the deal callback that follows will parse.
                onBannerOperateLoaded(firstLoaded);
                firstLoaded = true;
            }
        }, requester);
    }

    /**
     * 加载数据
     */
    protected void loadDeals(final int loadType) {
        // Acts as a simple mutex on the handler thread: a second call while a request is pending
        // is ignored rather than queued.
        if (!loading) return;
        loading = false;
        HttpRequester requester = new HttpRequester();
        ApiConfig config = new ApiConfig();
        config.put("page", page);
        config.put("per_page", "20");
        if (category != null && !StringUtils.isBlank(category.getUrl_name())) {
            config.put("url_name", category.getUrl_name());
        }
        config.put("version", Tao800Application.getInstance().getVersionName());
        CommonUtils.addCommonParams(config);
        String httpUrl = ApiUrls.appendParams(config.build(), "http://api.shop.example/n_api/wl/taobaojingxuan/deals/v2");
        //请求加载数据
        NetworkWorker.getInstance().get(httpUrl, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String body) {
                completeRefresh();
                // Cleared before the status check, so a failed response still allows the next
                // request.
                loading = true;
                // On failure page is not advanced, so a retry requests the same page.
                if (statusCode != 200 || StringUtils.isEmpty(body)) {
                    showLoadFailure();
                    return;
                }
                // page advances on every successful response, so after the first page
                // arrives page is 2. showPendingDeals relies on that to spot a first page.
                page++;
                responseData = body;
                // Type 0 is the first load or a retry; when the header has not arrived yet it only
                // sets firstLoaded and leaves parsing to the header callback.
                switch (loadType) {
                    case 0:
                        if (firstLoaded) {
                            parseDeals(0);
                        } else {
                            firstLoaded = true;
                        }
                        break;
                    // Type 1 comes from pull-to-refresh and always posts the parsed page for
                    // display.
                    case 1:
                        parseDeals(2);
                        break;
                    // Type 2 is a load-more; parsing with 0 shows the page only if the user is
                    // already near the end, otherwise it waits in pendingDeals for the scroll
                    // listener.
                    case 2:
                        parseDeals(0);
                        break;
                }
            }
        }, requester);
    }

    /**
     * @param load_before 是为了证明在请求精选单品数据时，是否已经在加载列表数据
     */
    protected void onBannerOperateLoaded(boolean load_before) {
        // Rebuilds the header and footer first; with load_before true the latest responseData is
        // parsed again with type 0.
        updateHeadAndFooter();
        //如果之前已经请求了列表数据，则这里要刷新列表，去更新列表
        if (load_before) {
            parseDeals(0);
        }
    }

    private void updateHeadAndFooter() {
        updateHeadView();
        if (!NetworkStatus.isConnected()) {
            // Offline, any non-zero header state keeps the list with a tap-to-load footer; only
            // state 0 falls back to the full no-network overlay.
            if (bannerOperate.isEmpty() != 0) {
                ListLayoutUtil.updateFooter(activity, recyclerView, headHeight, deals.size(), LoadingFooter.State.ClickLoadMore);
            } else {
                showNoNetwork();
            }
        } else if (bannerOperate.isEmpty() != 0) {
            ListLayoutUtil.updateFooter(activity, recyclerView, headHeight, deals.size(), LoadingFooter.State.Loading);
        }
    }

    @Override
    public void onRefresh() {
        if (scrollCallback != null)
            scrollCallback.onScrollDirectionChanged(false);

        if (!NetworkStatus.isConnected()) {
            completeRefresh();
            return;
        }
        // Paging and header height are reset and pending deals dropped so the refreshed first page
        // replaces the list in showPendingDeals.
        firstLoaded = false;
        page = 1;
        headHeight = 0;
        pendingDeals.clear();
        loadBannerOperate();
        // If a deal request is still in flight, loading is false and this call sends nothing.
        loadDeals(1);
    }

    protected void showLoadFailure() {
        // The full server-error overlay appears only when both the list and the header are empty;
        // an empty list under a header gets the end footer; with deals already shown nothing
        // changes.
        if (deals.isEmpty() && bannerOperate.isEmpty() == 0) {
            showServerError();
        } else if (deals.isEmpty()) {
            ListLayoutUtil.updateFooter(activity, recyclerView, headHeight, deals.size(), LoadingFooter.State.TheEnd);
        }
    }

    protected void checkShowLayer() {
        //如果点过不再提示，以后不再显示
        if (AppConfig2.getBoolean("tao_show_layer", false)) {
            return;
        }
        showFloatLayer();
    }

    /**
     * 显示浮层页面
     */
    private void showFloatLayer() {
        loadParentView.setVisibility(View.VISIBLE);
        // A ViewStub leaves the hierarchy after inflate, so a second call finds null here and
        // returns without adding another overlay.
        ViewStub layerStub = (ViewStub) rootView.findViewById(ResIds.id.tao_tag_fragment_layer);
        if (layerStub == null) return;

        View layView = layerStub.inflate();
        layerBgParent = layView.findViewById(ResIds.id.tao_home_fragment_bg_parent);
        layerBg = layView.findViewById(ResIds.id.tao_home_fragment_bg);
        floatLayerView = (TaoFloatLayerView) layView.findViewById(ResIds.id.tao_home_fragment_layer);
        floatLayerView.setClosedCallback(this);

        // Half the screen height; e.g. 1920 px gives 960, so the layer drops from y -200 to 320
        // and settles at 240.
        int height = (int) (0.5 * ScreenUtil.getDisplayMetrics(activity).heightPixels);
        ObjectAnimator.ofFloat(layerBg, "alpha", 0f, 0.7f).setDuration(500).start();

        ObjectAnimator.ofFloat(floatLayerView, "y", -200, height / 3, height / 4).setDuration(500).start();

        layerBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                closeFloatLayer(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Both closing paths, this callback and a tap on the background, pass true and so persist the
     * do-not-show flag.
     */
    @Override
    public void onClosed() {
        closeFloatLayer(true);
    }

    protected void closeFloatLayer(final boolean animate) {
        final int height = (int) (0.5 * ScreenUtil.getDisplayMetrics(activity).heightPixels);
        // The close control shrinks to nothing over 250 ms; only when that ends is the flag stored
        // and the layer slid and faded out.
        ObjectAnimator heightAnimator = ObjectAnimator.ofFloat(floatLayerView.getClosedView(), "scaleY", 1f, 0f);
        ObjectAnimator weightAnimator = ObjectAnimator.ofFloat(floatLayerView.getClosedView(), "scaleX", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightAnimator, weightAnimator);
        animatorSet.setDuration(250).start();
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                AppConfig2.putBoolean("tao_show_layer", animate);
                // Slides from a third of the half height to twice it, e.g. 320 to 1920 px on a
                // 1920 px screen, taking the layer off screen.
                ObjectAnimator.ofFloat(floatLayerView, "y", height / 3, height * 2).setDuration(400).start();

                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(layerBg, "alpha", 0.7f, 0f);
                alphaAnimator.setDuration(400).start();
                alphaAnimator.addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Views are hidden only after the 400 ms fade finishes, so the background
                        // stays clickable until then.
                        layerBg.setVisibility(View.GONE);
                        layerBgParent.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Each overlay helper first ends any pull-to-refresh so the indicator does not keep spinning
     * behind it.
     */
    protected void showLoading() {
        completeRefresh();
        loadParentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        loadingView.setLoading(true);
    }

    protected void hideLoadLayer() {
        completeRefresh();
        loadParentView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Shown by showLoadFailure when there are neither deals nor header content.
     */
    protected void showServerError() {
        completeRefresh();
        loadParentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataNetImage.setImageResource(ResIds.drawable.app_server_error);
        failureTextOne.setText("您所关注的商品正在准备中");
        failureTextTwo.setText("先逛逛其他的吧!");
    }

    protected void showNoNetwork() {
        completeRefresh();
        loadParentView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataNetImage.setImageResource(ResIds.drawable.app_net_no);
        failureTextOne.setText("呀～卖碟");
        failureTextTwo.setText("没有网络的日子是多么的痛苦");
    }

    /**
     * pullRefreshView is null only if initViews did not find the view; each overlay helper relies
     * on this guard.
     */
    protected void completeRefresh() {
        if (pullRefreshView != null)
            pullRefreshView.onRefreshComplete();
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * Also records the payload in lastOperateData, which is what makes the next identical response
     * produce header state 1.
     */
    protected void cacheOperateData(String data, String cacheKey) {
        if (StringUtils.isEmpty(data)) return;
        CacheManager.getInstance(activity).put(cacheKey, data);
        lastOperateData = data;
    }

    /**
     * Called from onActivityCreated; it creates a new layout manager, adapter and header each
     * time, so it runs after initViews has set recyclerView.
     */
    protected void initList() {
        //获取分类数据，初始化列表
        initArguments();
        // initList can run again on a recreated view; the spacing decoration is built once and
        // added to each new list.
        if (itemDecoration == null) {
            itemDecoration = new GridSpaceDecoration(DensityUtil.dip2px(activity, 13f),
                    DensityUtil.dip2px(activity, 9.5f),
                    DensityUtil.dip2px(activity, 10f), 1, 0, true);
        }
        recyclerView.addItemDecoration(itemDecoration);


        // Two columns; the span lookup is given the span count so it can size header and footer
        // rows.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup2(recyclerView, gridLayoutManager.getSpanCount()));
        recyclerView.setLayoutManager(gridLayoutManager);
        dealAdapter = new TMailAdapter(activity);
        dealAdapter.setDividerEnabled(false);
        dealAdapter.setEmptyVisible(false);
        recyclerView.setAdapter(dealAdapter);
        //添加头
        headView = new TaoHeadView(activity);
        recyclerView.addHeaderView(headView);
        // Runs only after headView exists, since refreshExposeInfo writes position data into it.
        refreshExposeInfo();
        //首先从缓存中获取数据
        String cacheData = CacheManager.getInstance(activity).get("cache_tao_operate_" + category.getUrl_name());
        //加载动画的判断
        if (!NetworkStatus.isConnected()) {
            // Offline with cached header data, the header is shown from the cache and no request
            // is made; without it, the no-network overlay is shown.
            if (StringUtils.isBlank(cacheData)) {//表示没有缓存数据
                showNoNetwork();
            } else {
                parseBannerOperate(cacheData);
                onBannerOperateLoaded(false);
            }
            return;
        } else {
            // Online, the loading overlay shows first; a usable cached header then hides it in
            // updateHeadView before any response arrives.
            showLoading();
        }
        // Parsing the cache caches it again and sets lastOperateData, so a network header
        // identical to the cache leaves the header untouched.
        parseBannerOperate(cacheData);
        onBannerOperateLoaded(false);
        //加载精选单品的数据
        loadBannerOperate();
        // Type 0 pairs with the header request through firstLoaded.
        loadDeals(0);
    }

    /**
     * An empty payload or one the parser rejects clears the header data instead of keeping the old
     * one.
     */
    protected void parseBannerOperate(String data) {
        if (StringUtils.isEmpty(data)) {
            bannerOperate.clear();
            return;
        }
        // On a match the previous bannerOperate object is kept and only marked state 1.
        if (data.trim().equals(lastOperateData.trim())) {//数据是一样的，不需要在更新
            bannerOperate.setEmpty(1);
            return;
        }
        TaoBannerOperate bannerData = TaoJsonParser.parseBannerOperate(data);
        if (bannerData == null) {
            bannerOperate.clear();
            return;
        }
        // The new object replaces the old one and starts at state 0; either a banner or an operate
        // list raises it to 2.
        bannerOperate = bannerData;
        bannerOperate.setEmpty(0);
        //解析其中的广告数据
        List<Banner> banners = bannerData.getBanner();
        if (banners != null && !banners.isEmpty()) {
            bannerOperate.setEmpty(2);
        }
        //解析其中的精选单品数据
        List<Operate> operates = bannerData.getOperate();
        if (operates != null && !operates.isEmpty()) {
            bannerOperate.setEmpty(2);
        }

        // Only payloads with content are cached, so an empty response never overwrites a good
        // cached header.
        if (bannerOperate.isEmpty() == 2)
            cacheOperateData(data, "cache_tao_operate_" + category.getUrl_name());
    }

    /**
     * State 0 clears the header views, state 1 leaves them as they are, and any other state
     * rebuilds them from bannerOperate.
     */
    protected void updateHeadView() {
        if (bannerOperate.isEmpty() == 0) {
            headView.clearViews();
            return;
        }
        if (bannerOperate.isEmpty() == 1) {
            return;
        }
        List<Banner> banners = bannerOperate.getBanner();
        if (banners != null && !banners.isEmpty()) {
            headView.setBanners(banners);
        } else {
            headView.hideBanner();
        }
        List<Operate> operates = bannerOperate.getOperate();
        if (operates != null && !operates.isEmpty()) {
            headView.addOperates(operates);
        } else {
            headView.refreshBanner();
        }

        headView.setOperateRemark(bannerOperate.getTip());
        hideLoadLayer();
        // Scrolls the list by one pixel before the header height is measured and the adapter
        // refreshed.
        recyclerView.smoothScrollBy(0, -1);
        // The measured height is what later footer updates receive; the adapter is refreshed so
        // rows lay out under the new header.
        headHeight = headView.getTaoHeadHeight();
        dealAdapter.notifyDataSetChanged();
    }

    /**
     * 将数据添加到列表中
     */
    protected void parseDeals(final int loadType) {
        // Parsing runs off the handler thread; all UI work goes back through handler messages.
        Application.getInstance().runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Any missing body, unparsed deal list or empty page is reported as message 1,
                // which becomes showLoadFailure.
                Message msg = handler.obtainMessage();
                if (StringUtils.isEmpty(responseData)) {
                    msg.what = 1;
                    msg.sendToTarget();

                    return;
                }
                // responseData is read at run time, so this parses the most recent body stored by
                // loadDeals.
                dealParser.parseResponse(responseData);
                parseStaticKey(responseData);
                if (dealParser.deals == null) {
                    msg.what = 1;
                    msg.sendToTarget();
                    return;
                } else {
                    // Paging info is updated only when the response carries a meta block;
                    // otherwise hasMore and pageTotal keep their previous values.
                    if (dealParser.meta != null) {
                        pageTotal = dealParser.meta.count;
                        hasMore = dealParser.meta.has_next;
                    }
                }
                // The new page replaces whatever was still pending, so an undisplayed earlier page
                // is lost.
                pendingDeals = dealParser.deals;
                if (pendingDeals == null || pendingDeals.isEmpty()) {
                    msg.what = 1;
                    msg.sendToTarget();
                    return;
                }
                // 检查是否为加载更多
                if (loadType == 2) {
                    // Type 2, used on pull-to-refresh, always posts for immediate display.
                    msg.what = 2;
                    msg.sendToTarget();
                }
                //检查是否加载图标
                if (loadType == 0 && Math.abs(gridLayoutManager.findLastCompletelyVisibleItemPosition() - deals.size()) <= 1) {
                    // Type 0 displays now only if the last fully visible position is within one of
                    // deals.size(); otherwise the page stays pending until the scroll listener
                    // reaches the end.
                    msg.what = 0;
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * Statistics key from the latest deal response; reported when parsed while visible and again
     * whenever the page becomes visible.
     */
    private BrandPageData staticKeyJson;

    /**
     * A body that is not valid JSON is ignored and leaves any earlier key in place.
     */
    private void parseStaticKey(String responseDataStr) {
        if (!TextUtils.isEmpty(responseDataStr)) {
            BrandPageData objectJson;
            try {
                objectJson = new BrandPageData(responseDataStr);
            } catch (JSONException e) {
                return;
            }
            // A response without static_key also leaves the earlier key unchanged.
            if (objectJson.has("static_key")) {
                staticKeyJson = objectJson.optJSONObject("static_key");
                if (staticKeyJson != null && mIsVisibleToUser) {
                    BrandStatisticsHelper.report(true, staticKeyJson);
                }
            }
        }
    }

    @Override
    public String getObjectName() {
        // Without a category the name ends in a bare underscore, e.g. the class name followed by
        // "_".
        String tag = category == null ? "" : category.getUrl_name();
        return getClass().getName() + "_" + tag;
    }

    /**
     * 将解析好的数据添加到页面上，同时处理显示和隐藏的图标
     */
    protected void showPendingDeals() {
        // Nothing pending still marks the load as finished, so onLoadMore is not blocked forever.
        if (pendingDeals == null || pendingDeals.isEmpty()) {
            loadFinished = true;
            return;
        }
        // Because page is incremented per successful response, page == 2 means the first page just
        // arrived, and the old list is replaced rather than appended to.
        if (page == 2) {
            deals.clear();
        }
        //清除加载提示
        ListLayoutUtil.updateFooter(activity, recyclerView, headHeight, deals.size(), LoadingFooter.State.Normal);
        // Items are appended to the same list instance the adapter holds, and pendingDeals is
        // emptied so the scroll listener will not add them twice.
        deals.addAll(pendingDeals);
        pendingDeals.clear();
        //设置适配器数据
        loadMoreListener.setDeals(deals);
        dealAdapter.setItems(deals);
        dealAdapter.notifyDataSetChanged();
        hideLoadLayer();

        //首页第一页加载完成后显示引导浮层
        if (position != 0 || page != 2) {
            // The guide overlay is considered only for the first page of position 0; every path
            // ends with loadFinished true.
            loadFinished = true;
            return;
        }
        // checkShowLayer returns at once when the overlay has already been closed once.
        checkShowLayer();
        loadFinished = true;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.fenlezo.zhe800.tmail.fragment.TaoNomalFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.fenlezo.zhe800.tmail.fragment.TaoNomalFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.fenlezo.zhe800.tmail.fragment.TaoNomalFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenlezo.zhe800.tmail.fragment.TaoNomalFragment");
    }
}
