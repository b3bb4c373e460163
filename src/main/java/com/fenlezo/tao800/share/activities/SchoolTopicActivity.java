/*
 * Shows the campus deal screen: a pull-to-refresh swipe list of Deal rows from the school deal
 * endpoint, read from the "objects" field, under a banner header. onCreate wires it in a fixed
 * order (deep-link check, views, adapter, first request, listeners, analytics names, expose
 * params, list mode) because later steps read fields the earlier ones fill. Results come back
 * through handlerData or one of four failure callbacks. Each callback ends the pull animation and
 * picks a load state by whether the adapter already holds rows. The banner is fetched only after a
 * non-empty first page, and the "schol" preference read for analytics is cleared on destroy.
 */
package com.fenlezo.tao800.share.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseDealListActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.share.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.share.components.BannerViewForM4;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.components.SwipeListView;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;

import java.util.List;

import unnamed.ActivityInitHelper;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.ListUtils;
import unnamed.PrefUtil;
import unnamed.PullRefreshHelper;
import unnamed.RequestParams2;

/**
 * Implements the load-error listener so the base layout's retry comes back to onAgainRefresh, and
 * the pull listener so pull gestures go to PullRefreshHelper.
 */
@NBSInstrumented
public class SchoolTopicActivity extends BaseDealListActivity implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnPullListener {
    public NBSTraceUnit _nbs_trace;
    public BannerViewForM4 mHeadView;

    /**
     * Builds the deal request and starts it. With hasLoadingBar false, the layout is put into load
     * state 1 when the list is empty or grid mode is on; a pull refresh passes true, so the pull
     * indicator is the only progress shown. needPutExtraCache picks immediateLoadData over
     * reLoadData for the same URL.
     */
    private void initData(boolean needPutExtraCache, boolean hasLoadingBar) {
        if (!hasLoadingBar) {
            if (mDealSwipeListAdapter.getCount() == 0) {
                baseLayout.setLoadStats(1);
            } else if (isGridMode) {
                baseLayout.setLoadStats(1);
            }
        }

        RequestParams2 P_schoolDeal = new RequestParams2();
        P_schoolDeal.put("image_type", CommonUtils.getImageType());
        P_schoolDeal.put("image_model", "webp");
        // Tells the base list which query key carries the page size for paging requests.
        setPageCountKey("per_page");

        if (needPutExtraCache) {
            immediateLoadData(ApiUrls.buildUrl(P_schoolDeal.build(),
                    ApiUrls.getInstance().SCHOOL_DEAL_URL), Deal.class, "objects");
        } else {
            reLoadData(ApiUrls.buildUrl(P_schoolDeal.build(),
                    ApiUrls.getInstance().SCHOOL_DEAL_URL), Deal.class, "objects");
        }
    }

    /**
     * Must run after initView, since it needs mSwipeListView and mHeadView. The header is added
     * before setAdapter, which older ListView versions require. Source type 19 matches the value
     * given to the banner header.
     */
    private void initDealAdapter() {
        mDealSwipeListAdapter = new DealSwipeListAdapter(this);
        mDealSwipeListAdapter.setSourceType(String.valueOf(19));
        mDealSwipeListAdapter.setSourceTypeId("0");
        mDealSwipeListAdapter.setSwipeListView((SwipeListView) mSwipeListView);
        mSwipeListView.addHeaderView(mHeadView);
        mSwipeListView.setAdapter(mDealSwipeListAdapter);
    }

    /**
     * Only a data URI with the campus deal-link prefix counts as a deep link. It stores "scheme"
     * under the "topic" preference and passes the URI to schemeAnalysis. A null intent or missing
     * data leaves the screen in normal mode.
     */
    private void initScheme(Intent intent) {
        if (intent == null)
            return;
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String scheme = uri.toString().trim();
        if (scheme.startsWith("dealapp://m.deals.example/deal/campus")) {
            PrefUtil.put("topic", "scheme");
            schemeAnalysis(uri, intent);
        }

    }

    private void initView() {
        mPullListView = (PullListView) findViewById(R.id.list_swip_model_boutique);
        mSwipeListView = (ListView) mPullListView.getRefreshableView();
        mSwitchModelIv = (ImageView) findViewById(R.id.iv_switch_model);
        mSwitchModelBackToTopIv = (ImageView) findViewById(R.id.iv_indemnify);
        mHeadView = new BannerViewForM4(this, "taocampus", "cb",19);
        mHeadView.setFocusable(true);
        mHeadView.setFocusableInTouchMode(true);
        mHeadView.requestFocus();
    }


    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, SchoolTopicActivity.class);
        activity.startActivity(intent);
    }

    private void loadBannerData() {
        // 初始化头部
        mHeadView.loadBanners();
    }

    /**
     * The scroll listener delegates to the base class's MyOnScrollListener so its behaviour is
     * kept. It also updates the back-to-top button from the first and visible item counts on every
     * scroll.
     */
    private void registerListeners() {
        mSwitchModelIv.setOnClickListener(this);
        mSwitchModelBackToTopIv.setOnClickListener(this);

        baseLayout.setOnLoadErrorListener(this);
        mPullListView.setOnRefreshListener(this);
        final BaseListActivity4.MyOnScrollListener myOnScrollListener = new BaseListActivity4.MyOnScrollListener();
        mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                myOnScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                myOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                controllSwipeBackTopVisible(firstVisibleItem, visibleItemCount);
            }
        });
        ((SwipeListView) mSwipeListView).setOnMoveTouchListener(new BaseListActivity4.OnSwipeMoveTouchListener());
    }

    /**
     * Page name and id must be set before initExposeParam reads them. If the adapter is missing,
     * it returns without setting the module name.
     */
    private void setAnalysisParam() {
        setPageName("schol");
        setPageId("schol");
        if (mDealSwipeListAdapter == null) {
            return;
        }
        mDealSwipeListAdapter.setModuleNameExtend("deallist");
    }

    /**
     * 从 scheme 跳入且需要返回首页时，先打开首页。
     */
    @Override
    public void finish() {
        if (isFromScheme && isGoHomeAfterBack) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    /**
     * Only event code 7 is handled. It closes through finish, so the go-home rule there still
     * applies.
     */
    @Override
    public void handleTitleBarEvent(int eventCode) {
        switch (eventCode) {
            case 7:
                finish();
                break;
        }
    }

    /**
     * Load state 0 is set first and replaced by 4 when the page is empty. The banner loads only
     * for a non-empty page 1, so later pages do not reload it.
     */
    @Override
    public void handlerData(List list, List list2, boolean isNoMoreList) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);

        mDealSwipeListAdapter.setList(list);
        mDealSwipeListAdapter.notifyDataSetChanged();

        if (ListUtils.isEmpty(list)) {
            baseLayout.setLoadStats(4);
        }
        setSwitchImage();
        if (getCurrentLoadingPage() == 1 && !ListUtils.isEmpty(list)) {
            loadBannerData();
        }
    }

    /**
     * Later rules win. A non-empty push id gives "push"; otherwise the name comes from the "schol"
     * preference. A scheme launch overrides that, and a non-empty push id overrides everything.
     * For example, a scheme launch that also carries a push id ends with the push module name. The
     * adapter must already exist.
     */
    public void initExposeParam() {
        String pageId = getPageId();
        String pageName = getPageName();
        String moduleName = "";
        if (mPushId != null && mPushId.length() != 0) {
            moduleName = "push";
        } else {
            moduleName = ActivityInitHelper.toModuleName(PrefUtil.get("schol"));
        }
        if (isFromScheme) {
            moduleName = CommonUtils.getSchemeModuleName(this.getScheme(), this.getPageName());
        }
        if (!CommonUtils.isEmpty(mPushId)) {
            moduleName = CommonUtils.getPushModuleName(this.getPushId(), this.getPageName());
        }
        mExposePageInfo = new ExposePageInfo(true, true, pageName, pageId, moduleName, mPushId);
        mDealSwipeListAdapter.setExposeParams(mExposePageInfo);

    }

    /**
     * All four failure callbacks follow one pattern. They stop the pull animation, refresh the
     * switch icon, then choose one state code when no rows are shown and another when old rows
     * remain; here 13 versus 14.
     */
    @Override
    public void loadError(String s, Throwable throwable, int i) {
        mPullListView.onRefreshComplete();
        setSwitchImage();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadNoNet() {
        mPullListView.onRefreshComplete();
        setSwitchImage();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void loadServerError() {
        mPullListView.onRefreshComplete();
        setSwitchImage();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void loadTimeOut(String s, Throwable throwable) {
        mPullListView.onRefreshComplete();
        setSwitchImage();
        if (mDealSwipeListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void onAgainRefresh() {
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    /**
     * Every return path calls onClickEventExit, so each onClickEventEnter stays paired. The mode
     * switch is ignored during its rotation or with an empty list; stored mode_status decides the
     * argument to switchListMode.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        if (v == mSwitchModelIv) {
            if (isRotatIng) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (mDealSwipeListAdapter.getCount() == 0) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            switchListMode(PrefUtil.getInt("mode_status") != 0);
            setSwitchImage();
        } else if (v == mSwitchModelBackToTopIv) {
            backToTop();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SchoolTopicActivity.class.getName());
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_school_topic, true);
        setTitleBar(R.drawable.titile_bar_back_icon, "校园专区", -1);
        initScheme(getIntent());
        initView();
        initDealAdapter();
        initData(true, false);
        registerListeners();
        // Must precede initExposeParam, which reads the page name and id set here.
        setAnalysisParam();
        initExposeParam();
        initMode();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the module source initExposeParam read, so a later open of this screen does not
        // reuse it.
        PrefUtil.put("schol", null);
    }

    @Override
    public void onRefresh() {
        // A pull during a running load is dropped, and true keeps the full-screen load state from
        // being shown over the list.
        if (!isLoading()) {
            initData(true, true);
        }

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SchoolTopicActivity.class.getName());
        super.onResume();
        if (mHeadView != null) {
            mHeadView.startAutoScrollIfNeeded();
        }
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SchoolTopicActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPullDown() {
        PullRefreshHelper.onPullDown(this);
    }

    @Override
    public void onPullUp(float rate) {
        PullRefreshHelper.onPullUp(this, rate);
    }

    @Override
    public void onPullUpRelease(float rate) {
        PullRefreshHelper.onPullUpRelease(this, rate);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SchoolTopicActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SchoolTopicActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SchoolTopicActivity.class.getName());
        super.onStop();
    }
}
