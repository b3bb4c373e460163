/*
 * Shows the deals of a topic banner as a paged list grouped by topic. onCreate reads the Banner
 * from the intent. getIds then joins every topic item's comma-separated deal ids into arrAllIds,
 * and initData requests one 20-id slice, chosen by getPageIds, through getUrl. Each response is
 * appended to allData for exposure tracking and regrouped by getTopicList into mTopicList, one
 * inner list per topic title, which feeds the adapter. Scrolling to the bottom bumps mPageNum and
 * loads the next slice until getPageIds sets mLoadOver, and visible rows are reported through
 * expose, which skips deals already seen in the previous visible range.
 */
package com.fenlezo.tao800.share.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.CityHeaderListView;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.BeanWraper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ApiRequestTask;
import unnamed.DataResponseListener;
import unnamed.RequestParams2;
import unnamed.LogUtil;
import unnamed.NetworkUtil;
import unnamed.CommonUtils;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.PrefUtil;
import unnamed.ActivityInitHelper;
import unnamed.ExposeData;
import unnamed.ExposeTracker;
import unnamed.DealListAdapter;
import unnamed.ListUtils;

/**
 * 专题列表，按专题id分页加载
 */
@NBSInstrumented
public class TopicListActivityPaging extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Number of deal ids sent per request; getPageIds slices arrAllIds in steps of this size.
     */
    public final int      PAGE_DEAL_NUM = 20;
    public CityHeaderListView mListView;
    public View               mFooterView;
    public LinearLayout       mProTipLayer;
    public LinearLayout       mNoDataLayer;

    public DealListAdapter mAdapter;
    public Banner mBanner;
    /**
     * Grouped adapter data: each inner list holds a title string at index 0 followed by Deal
     * objects. The one exception is an optional leading entry holding "" and the banner's small
     * image url.
     */
    public List<List<Object>> mTopicList;
    //专题条目，value中用逗号分隔商品id
    public List<Banner.TopicItem> mItemList;
    //topic所有的id 数组
    public String[] arrAllIds;
    /**
     * Base endpoint picked by the most recent getUrl call.
     */
    public String mRequestUrl;

    public String mAnalsKey;
    public int               cid;
    public boolean           isFromPromotion;
    /**
     * Built by initExposeParam, which runs after the first initData call; onExpose and firstExpose
     * do nothing while it is null.
     */
    public ExposePageInfo    mExposePageInfo;

    /**
     * Deals in the visible range at the previous expose call; a deal in this set is not tracked
     * again until it has left the visible range once.
     */
    public Set<Deal> sameIDCon = new HashSet<Deal>();
    /**
     * Scratch set that expose fills with the current visible range and then copies into sameIDCon.
     */
    public Set<Deal> nowList   = new HashSet<Deal>();

    /**
     * 1-based page of arrAllIds to request next.
     */
    public int mPageNum = 1;
    /**
     * Set by getPageIds when it builds the last slice, before that slice's response arrives; after
     * that, a scroll to the bottom shows the no-data footer instead of loading.
     */
    public boolean mLoadOver = false;

    /**
     * Set before a scroll-to-bottom request and cleared when it completes or fails, so reaching the bottom
     * again does not start a second page request.
     */
    public boolean isLoading = false;
    /**
     * Beans of all loaded pages, in load order. expose indexes into this list.
     */
    public List allData=null;

    /**
     * Starts this screen for a banner; analsKey decides the adapter source type and which deal
     * endpoint getUrl uses.
     */
    public static void invoke(Context context, Banner banner, String analsKey) {
        Intent intent = new Intent();
        intent.setClass(context, TopicListActivityPaging.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analsKey", analsKey);
        context.startActivity(intent);
    }

    /**
     * Same extras as invoke, returned unstarted for the caller to launch.
     */
    public static Intent invokeIntent(Context context, Banner banner, String analsKey) {
        Intent intent = new Intent();
        intent.setClass(context, TopicListActivityPaging.class);
        intent.putExtra("banner", banner);
        intent.putExtra("analsKey", analsKey);
        return intent;
    }

    /**
     * Promotion entry: passes an empty analsKey plus cid, and initView then uses source type "25"
     * with cid as the source type id instead of the banner id.
     */
    public static void invoke(Context context, Banner banner, int cid, boolean isFromPromotion) {
        Intent intent = new Intent();
        intent.setClass(context, TopicListActivityPaging.class);
        intent.putExtra("banner", banner);
        intent.putExtra("cid", cid);
        intent.putExtra("analsKey", "");
        intent.putExtra("isFromPromotion", isFromPromotion);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and activityCreateEndIns is the last step, so the
        // whole setup falls inside the measured span.
        NBSTraceEngine.startTracing(TopicListActivityPaging.class.getName());
        super.onCreate(bundle);
        setView(R.layout.layer_topic_list);
        initExtra();
        if (mBanner != null && !TextUtils.isEmpty(mBanner.title)) {
            setTitleBar(R.drawable.titile_bar_back_icon, mBanner.title, -1);
        } else {
            setTitleBar(R.drawable.titile_bar_back_icon, "热门专题", -1);
        }
        initView();
        registerListener();
        mPageNum=1;
        // Fills arrAllIds, which getPageIds slices, so it must run before the first initData. It
        // returns early when mBanner.mItemList is empty.
        getIds();
        initData(true, true);
        setAnalysisParam();
        initExposeParam();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * With no intent every field keeps its default; otherwise cid defaults to 0 and
     * isFromPromotion to false when the extras are absent.
     */
    private void initExtra() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mBanner = (Banner) intent.getSerializableExtra("banner");
        mAnalsKey = intent.getStringExtra("analsKey");
        isFromPromotion = intent.getBooleanExtra("isFromPromotion", false);
        cid = intent.getIntExtra("cid", 0);
    }

    private void initView() {
        mListView = (CityHeaderListView) findViewById(R.id.v_topic_list);
        //footer view
        mFooterView = View.inflate(this, R.layout.include_stag_list_footer, null);
        mProTipLayer = (LinearLayout) mFooterView.findViewById(R.id.layer_pro_tip);
        mNoDataLayer = (LinearLayout) mFooterView.findViewById(R.id.layer_no_data);

        mAdapter = new DealListAdapter(this);
        if (isFromPromotion) {
            mAdapter.setSourceType("25");
            mAdapter.setSourceTypeId("" + cid);
        } else {
            mAdapter.setSourceType("" + CommonUtils.getSourceType(mAnalsKey));
            mAdapter.setSourceTypeId(mBanner.id);
        }
        // Adding a footer before setAdapter makes ListView wrap the adapter with header/footer
        // support, so the addFooterView calls made while paging also work on older platform
        // versions. Removing it straight away keeps the list footer-free until a page load starts.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mAdapter);
        mListView.removeFooterView(mFooterView);
        mTopicList = new ArrayList<List<Object>>();
    }

    private void registerListener() {
        baseLayout.setOnLoadErrorListener(this);
        mListView.setOnExposeListener(new CityHeaderListView.OnExposeListener() {
            @Override
            public void onExpose(int mFirstItem, int mVisibleItemCount, int count) {
                // Converts the list's child positions to data positions by dropping header and
                // footer rows; lastExposePos ends up as a count of visible data rows, not an
                // index. With one header, no footers, mFirstItem 0 and 10 visible, first is true
                // and lastExposePos is 10 - 1 + 0 = 9, so expose(0, 8) runs; with mFirstItem 5 in
                // mid-list the same 10 rows give expose(4, 13).
                if (null != mExposePageInfo && mExposePageInfo.isNeedExpose) {
                    boolean first = mFirstItem < mListView.getHeaderViewsCount();
                    boolean last = mFirstItem + mVisibleItemCount > count - mListView.getFooterViewsCount();
                    int firstExposePos = first ? 0 : mFirstItem - mListView.getHeaderViewsCount();
                    int lastExposePos = 0;
                    // At the bottom the count is total rows minus headers, footers and rows above
                    // the first visible one: count 50, one header, one footer and mFirstItem 45
                    // give 50 - 44 - 1 - 1 = 4, so expose(44, 47) runs.
                    if (!first && last) {
                        lastExposePos = count - firstExposePos - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
                    } else if (!last && first) {
                        lastExposePos = mVisibleItemCount - mListView.getHeaderViewsCount() + mFirstItem;
                    } else if (last && first) {
                        lastExposePos = mVisibleItemCount - (mListView.getHeaderViewsCount() - mFirstItem) - (mListView.getFooterViewsCount() + firstExposePos);
                    } else {
                        lastExposePos = mVisibleItemCount;
                    }
                    LogUtil.info("mFirstItem" + mFirstItem + " mVisibleItemCount" + mVisibleItemCount);
                    if (lastExposePos > 0) {
                        expose(firstExposePos, firstExposePos + lastExposePos - 1);
                    }
                }
            }
        });
        mListView.setOnScrollHeaderBar(new CityHeaderListView.OnScrollHeaderBarListener() {
            @Override
            public void setOnScrollHeader(int y) {
            }
        });
        mListView.setOnScrollToBottom(new CityHeaderListView.OnScrollToBottomListener() {
            @Override
            public void setOnScrollToBottom() {
                // isLoading blocks a second request while one is in flight, and the footer is
                // removed before being re-added so it never appears twice.
                if (!mLoadOver && !isLoading ) {
                    isLoading=true;
                    if (mListView != null && mFooterView != null) {
                        if (mListView.getFooterViewsCount() >= 1) {
                            mListView.removeFooterView(mFooterView);
                        }
                        mListView.addFooterView(mFooterView);
                    }
                    mPageNum++;
                    // Passing false leaves the base layout's load state alone, so the rows already
                    // loaded stay on screen while the footer is shown.
                    initData(true,false);
                }
               // Once the last slice has been requested, the footer comes back with the no-data
               // layer in place of the tip layer.
               if(mLoadOver && mListView.getFooterViewsCount() < 1){
                   if (mListView != null && mFooterView != null) {
                       mListView.addFooterView(mFooterView);
                   }
                   mProTipLayer.setVisibility(View.GONE);
                   mNoDataLayer.setVisibility(View.VISIBLE);

               }
            }
        });
    }

    @Override
    public void handleTitleBarEvent(int resId) {
        // Both of these title bar ids close the screen.
        if (resId == 3) {
            finish();
            return;
        }
        if (resId == 7) {
            finish();
        }
    }

    /**
     * isShowProgress is true for the first load and for retries, and false for scroll-triggered
     * pages. Only when it is true does the base layout's load state change at the start and on
     * success.
     */
    private void initData(boolean isRefresh, final boolean isShowProgress) {
        if (isShowProgress) {
            baseLayout.setLoadStats(1);
        }
        // With no topic items nothing is requested and the empty state is set.
        if (mBanner == null || ListUtils.isEmpty(mBanner.mItemList)) {
            baseLayout.setLoadStats(4);
            return;
        }
        final ApiRequestTask task = ApiRequestTask.getInstance();
        final String url=getUrl();
        task.setUrl(url);
        task.setListener(new DataResponseListener() {
            @Override
            public void onDataError(String e, Throwable throwable) {
                // Clearing the guard and dropping the footer lets a later scroll to the bottom
                // start a new request.
                isLoading=false;
                if (mListView != null && mFooterView != null && mListView.getFooterViewsCount() >= 1) {
                    mListView.removeFooterView(mFooterView);
                }
                // A lost connection and any other failure set different base layout states.
                if (!NetworkUtil.isConnected()) {
                    baseLayout.setLoadStats(2);
                    return;
                }
                baseLayout.setLoadStats(9);
            }
            @Override
            public void onDataResponse(BeanWraper beanWraper) {
                // A failed request goes to onDataError, which also clears isLoading.
                isLoading=false;
                if (isShowProgress) {
                    baseLayout.setLoadStats(0);
                }
                if(mListView.getVisibility() == View.INVISIBLE){
                    mListView.setVisibility(View.VISIBLE);
                }
                try {
                    if (mListView != null && mFooterView != null && mListView.getFooterViewsCount() >= 1) {
                        mListView.removeFooterView(mFooterView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List objs = beanWraper.allBeans;
                if (allData == null) {
                    allData = new ArrayList();
                }
                allData.addAll(objs);
                // getTopicList keeps appending to the same mTopicList, so setData receives the
                // whole accumulated grouping rather than just this page.
                if (objs.size() > 0) {
                    mAdapter.setData(getTopicList(objs));
                    mAdapter.notifyDataSetChanged();
                }
                // Posted rather than called directly, so firstExpose runs after the current
                // message, once the adapter change has been handled.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        firstExpose();
                    }
                });
                // mTopicList accumulates across pages, so this empty state is reached only while
                // no page so far has produced a group.
                if(ListUtils.isEmpty(mTopicList)){
                    baseLayout.setLoadStats(4);
                    return;
                }

            }
        });
        task.execute();
    }


    /**
     * 根据专题id集合分页
     */
    private String getPageIds() {
        String reIds= "";
        if (StringUtil.isEmptyArray(arrAllIds)){
            return reIds;
        }

        // With 45 ids, page 1 takes indices 0 to 19 and page 2 takes 20 to 39. On page 3, 60 >=
        // 45, so end becomes 45, mLoadOver is set and indices 40 to 44 are joined. An exact
        // multiple such as 40 ids sets mLoadOver on page 2.
        int start=(mPageNum-1)*PAGE_DEAL_NUM;
        int end=mPageNum*PAGE_DEAL_NUM;
        if(mPageNum*PAGE_DEAL_NUM>=arrAllIds.length){
            end = arrAllIds.length;
            mLoadOver=true;
        }
        for (int i = start; i < end ; i++) {
            if (i == end - 1) {
                reIds += arrAllIds[i];
            } else {
                reIds += arrAllIds[i] + ",";
            }
        }

        return reIds;
    }



    private String getUrl() {
        final RequestParams2 params = new RequestParams2();
        String pageIds=getPageIds();
        // An empty slice, as when arrAllIds was never filled, falls back to the banner's whole
        // value. Paging happens through the ids slice, with per_page and page held at 200 and 1.
        params.put("ids",TextUtils.isEmpty(pageIds)?mBanner.value:pageIds);
        params.put("image_type", CommonUtils.getImageType());
        params.put("image_model", "webp");
        params.put("per_page", 200);
        CommonUtils.addCommonParams(params);
        params.put("page", 1);
        if (!CommonUtils.isEmpty(mBanner.bottom_saleout)) {
            params.put("bottom_saleout", mBanner.bottom_saleout);
        }
        if (!CommonUtils.isEmpty(mBanner.show_saleout)) {
            params.put("show_saleout", mBanner.show_saleout);
        }
        // Source types 16 and 17 use ZHI_CPC_DEAL and every other one uses SYNC_SELL_DEAL_V2;
        // mRequestUrl records the chosen base.
        final int sourceType = CommonUtils.getSourceType(mAnalsKey);
        if (sourceType == 17 || sourceType == 16) {
            mRequestUrl = ApiUrls.getInstance().ZHI_CPC_DEAL;
            return ApiUrls.buildUrl(params.build(), ApiUrls.getInstance().ZHI_CPC_DEAL);
        }
        mRequestUrl = ApiUrls.getInstance().SYNC_SELL_DEAL_V2;
        return ApiUrls.buildUrl(params.build(), ApiUrls.getInstance().SYNC_SELL_DEAL_V2);

    }

    /**
     * Matches whole ids in each item's comma-separated id list. The first item in mItemList
     * order wins. Returns null when no item contains the id.
     */
    private String getHasThisDealTopicName(String dealId) {
        int size = mItemList.size();
        for (int i = 0; i < size; i++) {
            // Commas on both sides make ",11,12," match ",12," but not ",1,".
            if (("," + mItemList.get(i).value + ",").contains("," + dealId + ",")) {
                return mItemList.get(i).title;
            }
        }
        return null;
    }

    private boolean isHasThisDeal(int index, String dealId) {
        if (CommonUtils.isEmpty(dealId)) {
            return false;
        }
        // The bounds check keeps an index past the end from throwing.
        if (mTopicList.size() < index + 1 || mTopicList.get(index) == null) {
            return false;
        }
        boolean isHas = false;
        List<Object> list = mTopicList.get(index);
        int size = list.size();
        // Starts at 1 to skip the title at index 0; the loop runs on after a hit, which gives the
        // same result as stopping there.
        for (int i = 1; i < size; i++) {
            if (dealId.equals(((Deal) list.get(i)).id)) {
                isHas = true;
            }
        }
        return isHas;
    }

    private void setAnalysisParam() {
        // The page id uses the banner id first, then the push id, then plain "topic".
        setPageName("topic");
        if (mBanner != null) {
            setPageId("topic_" + mBanner.id);
        } else if (!CommonUtils.isEmpty(mPushId)) {
            setPageId("topic_" + mPushId);
        } else {
            setPageId("topic");
        }
    }

    private void getIds() {
        // Kept in mItemList for the title lookups in getHasThisDealTopicName.
        mItemList = mBanner.mItemList;
        if (ListUtils.isEmpty(mItemList)) {
            return;
        }
        int size = mItemList.size();
        String reStr = "";
        // Joins every item value with commas and splits once, so ids from separate items land in
        // one flat array: values "11,12" and "13" give ["11", "12", "13"].
        for (int position = 0; position < size; position++) {
            if (position == size - 1) {
                reStr += mItemList.get(position).value;
            } else {
                reStr += mItemList.get(position).value + ",";
            }
        }
        arrAllIds = reStr.split(",");
    }

    /**
     * Items A with value "11,12" and B with "13", and deals arriving as 11, 13, 12, give groups
     * [A, 11] and [B, 13], and then 12 is appended to [A, 11, 12]. Deals matching no item each get
     * their own group titled "", because getThisTopicIndex never matches an empty title.
     */
    private List<List<Object>> getTopicList(List<Deal> data) {
        if (!ListUtils.isEmpty(mItemList)) {
            if (mTopicList.isEmpty()) {
                // Added only while mTopicList is empty, so the image entry ends up ahead of every
                // topic group.
                if (!TextUtils.isEmpty(mBanner.imgLittleUrl)) {
                    List data1 = new ArrayList();
                    data1.add("");
                    data1.add(mBanner.imgLittleUrl);
                    mTopicList.add(data1);
                }
            }
            for (Deal deal : data) {
                String dealTopic = getHasThisDealTopicName(deal.id);
                int thisTopicIndex = getThisTopicIndex(dealTopic);
                if (thisTopicIndex == -1) {
                    //根本没有这个专题,新建专题下的商品信息
                    List<Object> topics = new ArrayList<Object>();
                    topics.add(deal);
                    if (topics.size() > 0) {
                        if (TextUtils.isEmpty(dealTopic)) {
                            dealTopic = "";
                        }
                        topics.add(0, dealTopic);
                        mTopicList.add(topics);
                    }
                } else {
                    // Skips a deal already in its group, so an id returned again on a later page
                    // is not listed twice.
                    if (!isHasThisDeal(thisTopicIndex, deal.id)) {
                        mTopicList.get(thisTopicIndex).add(deal);
                    }
                }
            }
        }
        return mTopicList;
    }

    private int getThisTopicIndex(String topic) {
        // An empty or null title always yields -1, and the loop keeps the last group whose title
        // matches.
        if (mTopicList == null || mTopicList.size() <= 0 || CommonUtils.isEmpty(topic)) {
            return -1;
        }
        int reIndex = -1;
        for (int i = 0; i < mTopicList.size(); i++) {
            if (topic.equals((mTopicList.get(i)).get(0).toString())) {
                reIndex = i;
            }
        }
        return reIndex;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TopicListActivityPaging.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onAgainRefresh() {
        initData(true, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores null under the "topic" key that initExposeParam reads for the source name.
        PrefUtil.put("topic", null);
    }

    public void initExposeParam() {
        // Later assignments win: a non-empty push id overrides a scheme start, which overrides the
        // page name built from the "topic" preference.
        String pageName = getPageName();
        String sourceName;
        if (mPushId != null && mPushId.length() != 0) {
            sourceName = "push";
        } else {
            sourceName = ActivityInitHelper.buildPageName(PrefUtil.getString("topic"));
        }
        String pageId = getPageId();
        if (isFromScheme) {
            sourceName = CommonUtils.getSchemePageName(getScheme(), pageName);
        }
        if (!CommonUtils.isEmpty(mPushId)) {
            sourceName = CommonUtils.getPushPageName(getPushId(), pageName);
        }
        mExposePageInfo = new ExposePageInfo(true, false, pageName, pageId, sourceName, mPushId);
    }

    /**
     * A one-pixel smooth scroll gives the list a scroll event for the rows now on screen without
     * any user input.
     */
    public void firstExpose() {
        if (null != mExposePageInfo && mExposePageInfo.isNeedExpose) {
            mListView.smoothScrollBy(1, 1);
        }
    }

    /**
     * The range is inclusive, and positions past allData's size are ignored. A deal is tracked
     * only if it was absent from the previous call's visible set, compared with Deal's equals and
     * hashCode; sameIDCon is then replaced by the current range.
     */
    private void expose(int firstExposePos, int lastExpoPos) {
        if(allData==null ){
            return;
        }
        if(firstExposePos<0){
            return;
        }
        String adExposeVersion=null;
        // The list version is sent only when the page info asks for it; otherwise it stays null.
        if (mExposePageInfo.isNeedListVersion) {
            adExposeVersion=mExposePageInfo.exposeVersion;
        }
        LogUtil.debug("expose"+firstExposePos+" "+lastExpoPos+" ");
        nowList.clear();
        for (int i = firstExposePos; i <= lastExpoPos; i++) {
            if(allData.size()>i){
                Deal item = (Deal)allData.get(i);
                if (item != null) {
                    nowList.add(item);
                    if (sameIDCon==null || (!sameIDCon.contains(item))) {//曝光不能重复
                        LogUtil.debug("打点"+i);
                        ExposeData ed = new ExposeData(adExposeVersion, mExposePageInfo.posType, mExposePageInfo.posValue, mExposePageInfo.refer, (Deal)allData.get(i), i);
                        ExposeTracker.getInstance().track(ed);
                    }
                }
            }
        }
        sameIDCon.clear();
        sameIDCon.addAll(nowList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TopicListActivityPaging.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TopicListActivityPaging.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TopicListActivityPaging.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TopicListActivityPaging.class.getName());
        super.onStop();
    }
}
