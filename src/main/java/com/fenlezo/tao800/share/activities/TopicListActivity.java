/*
 * Shows a topic page: deals from one banner, grouped under that banner's items. The banner and an
 * analytics key come in through the launching Intent. onCreate reads them first, because the
 * title, the adapter and the request all depend on them. initData then requests up to 200 deals
 * for the joined item ids. When the response arrives, getTopicList groups the deals into rows and
 * hands them to the adapter. getUrl must run before getTopicList, because getIds inside it fills
 * mItemList, which the grouping reads.
 */
package com.fenlezo.tao800.share.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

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
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.BeanWraper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequestTask;
import unnamed.DataResponseListener;
import unnamed.RequestParams2;
import unnamed.CommonUtils;
import unnamed.ApiUrls;
import unnamed.DealListAdapter;
import unnamed.ListUtils;

/**
 * 描述:专题列表
 */
@NBSInstrumented
public class TopicListActivity extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {

    public NBSTraceUnit _nbs_trace;
    public CityHeaderListView mListView;
    public DealListAdapter mAdapter;
    public Banner mBanner;
    public List<Banner.TopicItem> mItemList;
    public String mAnalsKey;
    /**
     * Rows for the adapter. Each row starts with a String and is followed by either an image URL
     * or the matching deals. The list is created once in initView and filled by getTopicList.
     */
    public List<List<Object>> mTopicList;

    /**
     * 根据专题打开该页面
     */
    public static void invoke(Context context, Banner target, String analsKey) {
        // Carries the banner as a Serializable extra; initExtra reads it back under the same
        // "banner" and "analsKey" keys.
        Intent intent = new Intent();
        intent.setClass(context, TopicListActivity.class);
        intent.putExtra("banner", target);
        intent.putExtra("analsKey", analsKey);
        context.startActivity(intent);
    }

    /**
     * Builds the same Intent as invoke but returns it, so the caller decides how to start it.
     */
    public static Intent invokeIntent(Context context, Banner target, String analsKey) {
        Intent intent = new Intent();
        intent.setClass(context, TopicListActivity.class);
        intent.putExtra("banner", target);
        intent.putExtra("analsKey", analsKey);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TopicListActivity.class.getName());
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_topic_list);
        initExtra();
        // Falls back to the fixed "hot topics" title when there is no banner or its title is
        // empty.
        if (mBanner != null && !TextUtils.isEmpty(mBanner.title))
            setTitleBar(-1, mBanner.title, -1);
        else
            setTitleBar(-1, "热门专题", -1);
        initView();
        registerListener();
        initData(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void handleTitleBarEvent(int id) {
        // Only title-bar event id 3 closes the page; other ids are ignored.
        if (id == 3) {
            finish();
        }
    }

    private void initExtra() {
        Intent data = getIntent();
        // With no Intent, mBanner and mAnalsKey stay null, and later steps guard on the banner
        // being null.
        if (data == null) return;
        mBanner = (Banner) data.getSerializableExtra("banner");
        mAnalsKey = data.getStringExtra("analsKey");
    }

    private void initView() {
        mListView = (CityHeaderListView) findViewById(R.id.v_topic_list);
        mAdapter = new DealListAdapter(this);
        // The parsed source type is turned into a String by concatenating it with "".
        mAdapter.setSourceType(("" + CommonUtils.parseSourceType(mAnalsKey)));
        if (mBanner != null) {
            mAdapter.setSourceTypeId(mBanner.id);
        }
        mTopicList = new ArrayList<>();
    }

    private void registerListener() {
        baseLayout.setOnLoadErrorListener(this);
        mListView.setOnScrollHeaderBar(new CityHeaderListView.OnScrollHeaderListener() {
            @Override
            public void setOnScrollHeader(int visibleItemCount) {

            }
        });
    }

    /**
     * 如果多个，需要拼接ids
     */
    private String getIds() {
        // Also caches the banner's items in mItemList, which getTopicList reads later. For item
        // values "12" and "34,56" it returns "12,34,56", with no trailing comma; with no items it
        // returns "".
        mItemList = mBanner.mItemList;
        if (ListUtils.isEmpty(mItemList)) return "";
        String ids = "";
        int size = mItemList.size();
        for (int i = 0; i < size; i++) {
            if (i == (size - 1))
                ids += mItemList.get(i).value;
            else
                ids += mItemList.get(i).value + ",";
        }
        return ids;
    }

    private String getUrl() {
        RequestParams2 requestParams2 = new RequestParams2();
        String ids = getIds();
        // If the joined ids are empty, the banner's own value is sent as the ids instead.
        requestParams2.putString("ids", TextUtils.isEmpty(ids) ? mBanner.value : ids);
        requestParams2.putString("image_type", CommonUtils.getImageType());
        requestParams2.putString("image_model", "webp");
        // Fetches a single page of 200 deals, so no further pages are requested.
        requestParams2.putInt("per_page", 200);
        requestParams2.putInt("page", 1);
        // The sale-out flags are sent only when the banner sets them.
        if (!CommonUtils.isEmpty(mBanner.bottom_saleout))
            requestParams2.putString("bottom_saleout", mBanner.bottom_saleout);
        if (!CommonUtils.isEmpty(mBanner.show_saleout))
            requestParams2.putString("show_saleout", mBanner.show_saleout);
        // 来源类型 16、17 走 CPC 接口
        switch (CommonUtils.parseSourceType(mAnalsKey)) {
            case 17:
            case 16:
                return ApiUrls.buildUrl(requestParams2.build(), ApiUrls.getInstance().ZHI_CPC_DEAL);
            default:
                return ApiUrls.buildUrl(requestParams2.build(), ApiUrls.getInstance().SYNC_SELL_DEAL);
        }
    }

    @Override
    public void onAgainRefresh() {
        initData(true);
    }

    private void initData(boolean isRefresh) {
        // Load state 1 is set before the request. The callback then sets 0 on data, 4 when the
        // list is empty and 9 on error. A banner with no items goes straight to 4 without any
        // network call.
        baseLayout.setLoadStats(1);
        if (mBanner != null && !ListUtils.isEmpty(mBanner.mItemList)) {
            ApiRequestTask apiRequestTask = ApiRequestTask.create();
            apiRequestTask.setUrl(getUrl());
            apiRequestTask.setListener(new DataResponseListener() {
                public void onDataResponse(BeanWraper response) {
                    baseLayout.setLoadStats(0);
                    List objectList = response.allBeans;
                    if (ListUtils.isEmpty(objectList)) baseLayout.setLoadStats(4);

                    // The adapter is attached only when at least one bean came back.
                    if (objectList.size() > 0) {
                        mAdapter.setTopicList(getTopicList(objectList));
                        mListView.setAdapter(mAdapter);
                    }
                }

                public void onDataError(String errorMsg, Throwable resultThr) {
                    baseLayout.setLoadStats(9);
                }
            });
            apiRequestTask.execute();
        } else {
            baseLayout.setLoadStats(4);
        }
    }

    private List<List<Object>> getTopicList(List<Deal> deals) {
        // With no cached items nothing is added, and the list is returned as it was.
        if (!ListUtils.isEmpty(mItemList)) {
            //算是给个标示，与正常cell区分
            if (!TextUtils.isEmpty(mBanner.imgLittleUrl)) {
                List<Object> tempList = new ArrayList<>();
                // An empty first element followed by the image URL marks this row as the header
                // image, which sets it apart from deal rows.
                tempList.add("");
                tempList.add(mBanner.imgLittleUrl);
                mTopicList.add(tempList);
            }
            int size = mItemList.size();
            for (int i = 0; i < size; i++) {
                List<Object> tempList = new ArrayList<>();
                for (Deal deal : deals) {
                    // A deal joins every item whose comma-separated value lists its id, so one deal can
                    // land under several items, and an item can match more than one deal.
                    if (("," + mItemList.get(i).value + ",").contains("," + String.valueOf(deal.id) + ",")) {
                        tempList.add(deal);
                    }
                }
                // Items that matched no deal get no row. Otherwise the title, or "" if it is
                // empty, is inserted at index 0 as the row's first element.
                if (tempList.size() > 0) {
                    tempList.add(0, TextUtils.isEmpty(mItemList.get(i).title) ? "" : mItemList.get(i).title);
                    mTopicList.add(tempList);
                }
            }
        }
        return mTopicList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the tracing library before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, TopicListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The tracing begin and end calls bracket super.onRestart so that the timing covers it;
        // onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(TopicListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TopicListActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The tracing monitor is told the activity started or stopped before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(TopicListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TopicListActivity.class.getName());
        super.onStop();
    }
}
