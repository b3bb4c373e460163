/*
 * Shows a pull-to-refresh list of points rules loaded from the integral-rule endpoint into a
 * UserIntegralAdapter. Loading uses the base list activity's reLoadData at start,
 * immediateLoadData on pull-down and againLoadData on retry; results and failures come back
 * through the overridden callbacks. Each failure callback ends the refresh animation and picks one
 * of two load states, depending on whether the list already holds rows. The title bar's right
 * button opens an explanation web page.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.UserIntegralAdapter;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.models.UserIntegral;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class IntegralStrategyActivity extends BaseListActivity4 implements PullToRefreshBase.OnRefreshListener,
        BaseLayout.OnLoadErrorListener {

    private UserIntegralAdapter userIntegralAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.user_integral);
        setTitleBar(-1, "积分攻略", -1, "", "积分说明");
        isGridMode = false;
        mPullListView = (PullListView)findViewById(R.id.list_integral);
        mListView = mPullListView.getRefreshableView();
        userIntegralAdapter = new UserIntegralAdapter(this);
        mListView.setAdapter(userIntegralAdapter);
        baseLayout.setLoadStats(1);
        // The first load goes through reLoadData; a pull-down refresh passes true and uses
        // immediateLoadData instead.
        initData(false);
        registListener();
    }

    private void initData(boolean isRenew) {
        if (isRenew) {
            immediateLoadData(Tao800API.getNetwork().INTEGRAL_RULE, UserIntegral.class);
        } else {
            reLoadData(Tao800API.getNetwork().INTEGRAL_RULE, UserIntegral.class);
        }
    }

    private void registListener() {
        baseLayout.setOnLoadErrorListener(this);
        mPullListView.setOnRefreshListener(this);
        mPullListView.setOnScrollListener(new MyOnScrollListener());
    }

    /**
     * Always ends the pull refresh and clears the loading state. An empty result switches to state
     * 4, and the adapter keeps its previous rows.
     */
    @Override
    public void handlerData(List allData, List currentData, boolean isLastPage) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (Tao800Util.isEmpty(allData)) {
            baseLayout.setLoadStats(4);
        } else {
            userIntegralAdapter.setList(allData);
            userIntegralAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadError(
        String url, Throwable e, int responseCode) {
        // Each failure callback uses one state code for an empty list and another when rows
        // already exist, so earlier results stay visible.
        mPullListView.onRefreshComplete();
        if (userIntegralAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadServerError() {
        mPullListView.onRefreshComplete();
        if (userIntegralAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void loadTimeOut(
        String url, Throwable e) {
        mPullListView.onRefreshComplete();
        if (userIntegralAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void loadNoNet() {
        mPullListView.onRefreshComplete();
        if (userIntegralAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a load is running, so refreshes do not overlap.
        if (!isLoading()) {
            initData(true);
        }
    }

    @Override
    public void handleTitleBarEvent(
        int button) {
        // Button 4 opens the points explanation page; button 3 closes this screen.
        switch (button) {
            case 4:
                CommonWebViewActivity5_W2.invoke(this, "积分说明", Tao800API.getNetwork().JIFENSHUOMING_URL);
                break;
            case 3:
                finish();
                break;
        }
    }

    /**
     * 加载失败重新请求
     */
    @Override
    public void onAgainRefresh() {
        // Retry after a failed load shows the loading state again and reissues the last request.
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    public static void invoke(
        Activity activity) {
        Intent intent = new Intent(activity, IntegralStrategyActivity.class);
        activity.startActivity(intent);
    }
}
