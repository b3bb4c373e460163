/*
 * Shows a pull-to-refresh list of deals for one topic, with a header image above the list. Callers
 * start it through the static invoke methods, which put extras into the Intent. onCreate then
 * reads them in initExtra, builds the header and adapter in initView, sends the first request in
 * initData, and sets the analytics page name, id and exposure info. initExtra must run before
 * initView and initData, because both branch on mBanner, mShowModel and the other fields it fills;
 * setAnalysisParam must run before initExposeParam, which reads the page name and id. Results come
 * back through handlerData and the load* callbacks, which end the refresh and set the base
 * layout's load state according to whether the adapter already holds deals.
 */
package com.fenlezo.tao800.share.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.share.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.share.components.SpecialTopicHeaderLayout;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.components.SwipeListView;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.City;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ListUtils;
import unnamed.PreferenceStore;
import unnamed.PullGestureHelper;
import unnamed.RequestParams;
import unnamed.SourceTypeHolder;
import unnamed.StringHelper;
import unnamed.TimeUtils;

@NBSInstrumented
public class SpecialTopicActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener,
        com.fenlezo.tao800.share.components.scrollerGridView.PullToRefreshBase.OnRefreshListener {

    /**
     * Value of the wherefrom extra for which finish closes this screen without starting
     * MainActivity; callers pass it through the invoke overload that takes an int.
     */
    public static final int WHERE_MSG_ACTIVENOTICE = 110;
    public NBSTraceUnit _nbs_trace;
    public int mShowModel = 0; //默认normal = 0 double = 1
    public SpecialTopicHeaderLayout mTopImageSwipeHeader;
    public SpecialTopicHeaderLayout mTopImageWaterFullHeader;
    public String mSourceTypeId;
    public String mDescription;
    public String mImageUrl;
    public String mUrlName;
    public Banner mBanner;
    /**
     * Endpoint chosen by the latest initData call; it is assigned after the request is issued, so
     * it names the last request sent.
     */
    public String mRequestUrl;
    public String mAnalytic;
    public DealSwipeListAdapter mDealListAdapter;
    /**
     * Set from the frommuying extra in onCreate; when true, finish skips starting MainActivity.
     */
    public boolean ISFROMMUYING = false;
    public int wherefrom = 0;
    public boolean isFromPromotion;
    /**
     * Promotion category id; when isFromPromotion is set, initView uses it as the adapter's
     * source-type id.
     */
    public int cid;

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.fenlezo.tao800.share.activities.SpecialTopicActivity");
        super.onResume();
        // isGridMode was set in initView, so the header refreshed here is the same one that was
        // added to the list; a null or empty image URL hides the image instead of loading it.
        if(isGridMode) {
            if (!TextUtils.isEmpty(mImageUrl)) {
                mTopImageWaterFullHeader.setTopicImage(mImageUrl);
            } else {
                mTopImageWaterFullHeader.hideTopicImage();
            }
        } else {
            if (!TextUtils.isEmpty(mImageUrl)) {
                mTopImageSwipeHeader.setTopicImage(mImageUrl);
            } else {
                mTopImageSwipeHeader.hideTopicImage();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SpecialTopicActivity.class.getName());
        // Assigned before super.onCreate, so the base class setup runs with this flag already set.
        isNeedWishFooter = true;
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_special_topic);
        // ISFROMMUYING is only overwritten when the extra exists; otherwise it keeps its false
        // default.
        if(getIntent().hasExtra("frommuying")){
            ISFROMMUYING = getIntent().getBooleanExtra("frommuying",false);
        }
        // Default title; initExtra replaces it when the intent or the banner supplies a non-empty
        // title.
        setTitleBar(R.drawable.titile_bar_back_icon, "\u70ed\u95e8\u4e13\u9898", -1);
        initExtra();
        initView();
        // needCache is true and isHand is false, so the first load sets load state 1 and goes
        // through immediateLoadData.
        initData(true, false);
        registerListener();
        setAnalysisParam();
        initExposeParam();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void handlerData(List ls, List ls2, boolean isCache) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // A null or empty result sets state 4 and returns before touching the adapter, so any
        // deals already shown stay in the list.
        if (ListUtils.isEmpty(ls)) {
            baseLayout.setLoadStats(4);
            return;
        }
        mDealListAdapter.setList(ls);
        mDealListAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadError(final String s, final Throwable throwable, final int n) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        // The state chosen depends on whether the list is still empty: 13 when there are no deals,
        // 14 over an existing list. loadNoNet and loadServerError follow the same pattern with
        // their own pair of codes.
        if (mDealListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadNoNet() {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mDealListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void loadServerError() {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (mDealListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void loadTimeOut(final String s, final Throwable t) {
        mPullListView.onRefreshComplete();
        if (mDealListAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(0);
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void finish() {
        // Callers flagged with frommuying or with the message-notice wherefrom value simply close.
        // Other callers first get MainActivity started, unless the analytic string parses to
        // source type 15.
        if (ISFROMMUYING == true || wherefrom == WHERE_MSG_ACTIVENOTICE) {
            super.finish();
            return;
        }
        if (AppUtils.parseSourceType(mAnalytic) != 15) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    @Override
    public void onRefresh() {
        // A pull is ignored while a load is running, so this path never starts a second request.
        // isHand true skips setting state 1.
        if (isLoading()) {
            return;
        }
        initData(true, true);
    }

    /**
     * Same handling for the pull-to-refresh type from the scrollerGridView package, so either list
     * container can trigger a reload.
     */
    @Override
    public void onRefresh(com.fenlezo.tao800.share.components.scrollerGridView.PullToRefreshBase listViewPullToRefreshBase) {
        if (isLoading()) {
            return;
        }
        initData(true, true);
    }

    @Override
    public void onAgainRefresh() {
        // Retry from the error view: it sets state 1, the same state initData sets for a
        // non-manual load, then calls againLoadData.
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    @Override
    public void handleTitleBarEvent(int id) {
        int n = id;
        // Title-bar ids 3 and 7 both close the screen through finish, so they share its
        // MainActivity handling; any other id is ignored.
        switch (n) {
            case 3:
                finish();
                break;
            case 7:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * @param startInfoId     来源id
     * @param webview_title   标题
     * @param description     文本描述
     * @param imageUrl        图片url
     * @param ids             ids
     * @param mode_show_value 图片单双列模式 0 使用单列,非0 使用双列
     */
    public static void invoke(final Context context, final String startInfoId, final String webview_title, final String description, final String imageUrl, final String ids, final int mode_show_value) {
        Intent intent = new Intent();
        intent.setClass(context, SpecialTopicActivity.class);
        intent.putExtra("start_info_id", startInfoId);
        intent.putExtra("webview_title", webview_title);
        intent.putExtra("description", description);
        intent.putExtra("imageurl", imageUrl);
        intent.putExtra("ids", ids);
        // initExtra reads mode_status into mShowModel. With no banner it selects the layout: 0
        // gives a single list, and any non-zero value, for example 1, gives the grid header and
        // adapter mode.
        intent.putExtra("mode_status", mode_show_value);
        context.startActivity(intent);
    }

    /**
     * Builds the same Intent as invoke(Context, Banner, String) but returns it without starting
     * it, so the caller decides how to launch it.
     */
    public static Intent invokeIntent(final Context context, final Banner banner, final String analytic) {
        Intent intent = new Intent();
        intent.setClass(context, SpecialTopicActivity.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analytic", analytic);
        return intent;
    }

    public static void invoke(Context context, Banner banner, String analytic) {
        Intent intent = new Intent();
        intent.setClass(context, SpecialTopicActivity.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analytic", analytic);
        context.startActivity(intent);
    }

    /**
     * Promotion entry: analytic is sent as an empty string, and isFromPromotion makes initView use
     * source type 25 with cid instead of the banner id.
     */
    public static void invoke(Context context, Banner banner, int cid, boolean isFromPromotion) {
        Intent intent = new Intent();
        intent.setClass(context, SpecialTopicActivity.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analytic", "");
        intent.putExtra("cid", cid);
        intent.putExtra("isFromPromotion", isFromPromotion);
        context.startActivity(intent);
    }

    /**
     * Same as invoke(Context, Banner, String) plus the frommuying flag, which onCreate reads and
     * finish checks.
     */
    public static void invoke(Context cxt, Banner banner, String analytic, boolean fromMuying) {
        Intent i = new Intent();
        i.putExtra("frommuying", fromMuying);
        i.setClass(cxt, SpecialTopicActivity.class);
        i.putExtra("banner", banner);
        i.putExtra("analytic", analytic);
        cxt.startActivity(i);
    }

    /**
     * Passing WHERE_MSG_ACTIVENOTICE as the last argument makes finish skip MainActivity.
     */
    public static void invoke(Context cxt, Banner banner, String analytic, int fromMsgActivenotice) {
        Intent i = new Intent();
        i.setClass(cxt, SpecialTopicActivity.class);
        i.putExtra("wherefrom", fromMsgActivenotice);
        i.putExtra("banner", banner);
        i.putExtra("analytic", analytic);
        cxt.startActivity(i);
    }

    private void registerListener() {
        baseLayout.setOnLoadErrorListener(this);
        mPullListView.setOnRefreshListener(this);
        mPullListView.setOnScrollListener(new MyOnScrollListener());
    }

    private void setAnalysisParam() {
        // The page id falls back from banner id to push id to source-type id. For example, with no
        // banner and push id "88" the page id is "topic_88". If none of them is present, the page
        // id is left unset.
        setPageName("topic");
        if (mBanner != null) {
            setPageId("topic_" + mBanner.id);
        } else if (!AppUtils.isNullOrEmpty(mPushId)) {
            setPageId("topic_" + mPushId);
        } else if (!AppUtils.isNullOrEmpty(mSourceTypeId)) {
            setPageId("topic_" + mSourceTypeId);
        }
    }

    private void initView() {
        mTopImageSwipeHeader = new SpecialTopicHeaderLayout(this);
        mTopImageWaterFullHeader = new SpecialTopicHeaderLayout(this);
        mPullListView = (PullListView) findViewById(R.id.list_special_topic);
        mSwipeListView = (ListView) mPullListView.getRefreshableView();
        // A banner's showModel overrides the mode_status extra, and any non-zero value selects
        // grid mode.
        if (mBanner != null) {
            mShowModel = mBanner.showModel;
        }
        isGridMode = mShowModel != 0;
        // Both headers are built, but only the one matching the mode is attached; onResume loads
        // the image into that same header.
        mSwipeListView.addHeaderView((isGridMode) ? mTopImageWaterFullHeader : mTopImageSwipeHeader);
        mTopImageWaterFullHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费头部点击，不做处理
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mDealListAdapter = new DealSwipeListAdapter(this);
        mSwipeListView.setAdapter(mDealListAdapter);
        mDealListAdapter.setSwipeListView((SwipeListView) mSwipeListView);
        // Source-type precedence: promotion (25 with cid), then banner (type parsed from analytic,
        // with the banner id), then start_info_id (3), then push id (4). If none applies, the
        // adapter's source type is left unset.
        if(isFromPromotion) {
            setSourceType(mDealListAdapter, 25, "" + cid);
        } else if (mBanner != null) {
            setSourceType(mDealListAdapter, AppUtils.parseSourceType(mAnalytic), mBanner.id);
        } else if (!TextUtils.isEmpty(mSourceTypeId)) {
            setSourceType(mDealListAdapter, 3, mSourceTypeId);
        } else if (!TextUtils.isEmpty(mPushId)) {
            setSourceType(mDealListAdapter, 4, mPushId);
        }
        mDealListAdapter.setViewMode(isGridMode);
    }

    /**
     * 解析传递来的参数
     */
    private void initExtra() {
        String topTitle;
        Intent intent = getIntent();
        topTitle = intent.getStringExtra("webview_title");
        mSourceTypeId = intent.getStringExtra("start_info_id");
        mDescription = intent.getStringExtra("description");
        mImageUrl = intent.getStringExtra("imageurl");
        mUrlName = intent.getStringExtra("ids");
        mShowModel = intent.getIntExtra("mode_status", 0);
        mBanner = (Banner) intent.getSerializableExtra("banner");
        mAnalytic = intent.getStringExtra("analytic");
        wherefrom = intent.getIntExtra("wherefrom", 0);
        isFromPromotion = intent.getBooleanExtra("isFromPromotion", false);
        cid = intent.getIntExtra("cid", 0);
        // A banner replaces the webview_title title. For banner types 10 to 13 it also replaces
        // the image and description, turning null or empty values into "" so that onResume hides
        // the image.
        if (mBanner != null) {
            topTitle = mBanner.title;
            int type = mBanner.type;
            switch (type) {
                case 10:
                case 11:
                case 12:
                case 13:
                    mImageUrl = TextUtils.isEmpty(mBanner.imgLittleUrl) ? "" : mBanner.imgLittleUrl;
                    mDescription = TextUtils.isEmpty(mBanner.detail) ? "" : mBanner.detail;
                    break;
                default:
                    break;
            }
        }

        // An empty title leaves the default that onCreate set.
        if (!TextUtils.isEmpty(topTitle)) {
            setTitleBar(-1, topTitle, -1);
        }
        // Normalised to "" because initData sends it as the ids parameter when there is no banner.
        if (TextUtils.isEmpty(mUrlName)) {
            mUrlName = "";
        }
    }

    private void initData(boolean needCache, boolean isHand) {
        // Only non-manual loads set state 1; a pull refresh leaves the current load state alone.
        if (!isHand) {
            baseLayout.setLoadStats(1);
        }
        String requestUrl = ApiUrls.getInstance().SYNC_SELL_DEAL_V2;
        RequestParams params = new RequestParams();
        // Without a banner, the deal ids come from the ids extra and go to SYNC_SELL_DEAL_V2. With
        // a banner, the endpoint and parameters depend on the banner type.
        if (mBanner == null) {
            params.put("ids", mUrlName);
            params.put("image_model", "webp");
        } else {
            requestUrl = ApiUrls.getInstance().TOPIC_SELL_DEAL;
            //根据 type封装不同的参数
            int type = mBanner.type;
            switch (type) {
                case 12:
                    params.put("image_model", "webp");
                    // value holds two prices separated by '|'. For example, "10|50" gives
                    // from_price "10" and to_price "50", each trimmed.
                    String[] prices = mBanner.value.split("\\|");//start price | end price
                    params.put("from_price", prices[0].trim());
                    params.put("to_price", prices[1].trim());
                    break;
                case 13:
                    params.put("image_model", "webp");
                    String[] times = mBanner.value.split("\\|");//start time | end time
                    // Same split for a time range; each side is converted to a long by
                    // TimeUtils.parseTime.
                    params.putLong("from_time", TimeUtils.parseTime(times[0].trim()));
                    params.putLong("to_time", TimeUtils.parseTime(times[1].trim()));
                    break;
                case 11:
                    params.put("image_model", "webp");
                    // Type 11 sends the whole banner value as the q parameter.
                    params.put("q", mBanner.value);
                    break;
                case 2:
                    // 分类直接走分类的接口
                    requestUrl = ApiUrls.getInstance().CATEGORY_DEAL_URL_V4;
                    params.put("url_name", mBanner.value);
                    City city = AppState.currentCity;
                    // With no current city, the request falls back to city id "1".
                    String cityId = city == null ? "1" : city.id;
                    params.put("cityid", cityId);
                    params.put("image_model", "webp");
                    params.put("baoyou_type", "1");
                    break;
                default:
                    // Every other banner type goes back to SYNC_SELL_DEAL_V2 and sends the banner
                    // value as ids.
                    requestUrl = ApiUrls.getInstance().SYNC_SELL_DEAL_V2;
                    setIdsParam(params);
                    break;
            }
        }
        AppUtils.addCommonParams(params);
        setPageCountKey("per_page");
        params.put("image_type", AppUtils.getImageType());
        // image_model is put once more after the switch; every branch above also puts "webp", so
        // each request carries that value.
        params.put("image_model", "webp");
        // Both callers in this class pass needCache true, so reLoadData is not reached from here.
        if (needCache) {
            immediateLoadData(ApiUrls.buildUrl(params.toQueryString(), requestUrl), Deal.class, "objects");
        } else {
            reLoadData(ApiUrls.buildUrl(params.toQueryString(), requestUrl), Deal.class, "objects");
        }
        mRequestUrl = requestUrl;
    }

    /**
     * The type is stored as its decimal string; for example, 25 becomes "25".
     */
    private void setSourceType(SourceTypeHolder adapter, int type, String sourceTypeId) {
        adapter.setSourceType(String.valueOf(type));
        adapter.setSourceTypeId(sourceTypeId);
    }


    private void setIdsParam(RequestParams params) {
        // A null or empty banner value becomes ""; the two saleout parameters are sent only when
        // the banner has them.
        params.put("ids", TextUtils.isEmpty(mBanner.value) ? "" : mBanner.value);
        params.put("image_model", "webp");
        if (!AppUtils.isNullOrEmpty(mBanner.bottom_saleout)) {
            params.put("bottom_saleout", mBanner.bottom_saleout);
        }
        if (!AppUtils.isNullOrEmpty(mBanner.show_saleout)) {
            params.put("show_saleout", mBanner.show_saleout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored topic value when this screen came from a push; initExposeParam reads
        // that key for launches without a push id.
        if (mPushId != null) {
            PreferenceStore.put("topic", null);
        }
    }

    /**
     * 初始化曝光参数
     */
    public void initExposeParam() {
        String pageName = getPageName();
        String pageId = getPageId();
        String deviceId;
        // Later assignments win. A non-empty push id gives the push refer; otherwise a scheme
        // launch gives the scheme refer; otherwise the value stored under "topic" is used, or ""
        // if it is null.
        if (mPushId == null || mPushId.length() == 0) {
            deviceId = StringHelper.nullToEmpty(PreferenceStore.get("topic"));
        } else {
            deviceId = "push";
        }
        if (isFromScheme){
            deviceId = AppUtils.buildSchemeRefer(getScheme(),pageName);
        }
        if(!AppUtils.isNullOrEmpty(mPushId)){
            deviceId = AppUtils.buildPushRefer(getPushId(),pageName);
        }
        // Uses mDealListAdapter, so this must run after initView has created it.
        mExposePageInfo = new ExposePageInfo(true, false, pageName, pageId, deviceId, mPushId);
        mDealListAdapter.setExposeParams(mExposePageInfo);
    }

    @Override
    public void onPullDown() {
        // Pull gestures are passed to PullGestureHelper together with this activity.
        PullGestureHelper.onPullDown(this);
    }

    @Override
    public void onPullUp(float pulledLen) {
        PullGestureHelper.onPullUp(this, pulledLen);
    }

    @Override
    public void onPullUpRelease(float pulledLen) {
        PullGestureHelper.onPullUpRelease(this, pulledLen);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is reported to the instrumentation with this class name before it goes to
        // the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, "com.fenlezo.tao800.share.activities.SpecialTopicActivity");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns("com.fenlezo.tao800.share.activities.SpecialTopicActivity");
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported to the instrumentation's state monitor before the superclass runs;
        // onStop reports the matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted("com.fenlezo.tao800.share.activities.SpecialTopicActivity");
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("com.fenlezo.tao800.share.activities.SpecialTopicActivity");
        super.onStop();
    }
}
