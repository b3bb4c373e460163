/*
 * Shows the signed-in user's recharge orders, loaded from the server, in a pull-to-refresh list.
 * onCreate builds a request with the user id and access token and loads it through
 * BaseListActivity4. handlerData receives the rows on success. Each of the four failure overrides
 * maps its failure to a code for loadComplete, which picks a baseLayout state depending on whether
 * rows are already shown. Pull-to-refresh and the retry on the error view start a new load only
 * when none is running.
 */
package com.fenlezo.tao800.share.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.RechargeRecordAdapter;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.components.SwipeListView;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.models.RechargeRecord;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.ListUtils;
import unnamed.PullRefreshHelper;
import unnamed.RequestParams2;

@NBSInstrumented
public class PhoneRechargeRecordActivity extends BaseListActivity4 implements BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnPullListener {

    public NBSTraceUnit _nbs_trace;
    public RechargeRecordAdapter mAdapter;
    /**
     * Failure codes passed to loadComplete; their meanings are listed on that method.
     */
    public final int ERROE_CODE = 1;
    public final int TIME_OUT_CODE = 2;
    public final int NO_NET_CODE = 3;
    public final int SERVER_ERROR_CODE = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(PhoneRechargeRecordActivity.class.getName());
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_recharge_recorde, false);
        initView();
        initData(true, false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * refresh true skips setting baseLayout state 1, the state onAgainRefresh also sets before
     * reloading. isImmediate chooses immediateLoadData or reLoadData for the same URL. Rows are
     * parsed as RechargeRecord from the "data" field.
     */
    private void initData(boolean isImmediate, boolean refresh) {
        if (!refresh) {
            baseLayout.setLoadStats(1);
        }
        RequestParams2 params2 = new RequestParams2();
        params2.put("user_id", Tao800Application.getCurrentUser().getId());
        params2.put("access_token", Tao800Application.getCurrentUser().getAccessToken());
        // Tells the base list loader to send its page size under the "pageSize" parameter.
        setPageCountKey("pageSize");
        if (isImmediate) {
            immediateLoadData(ApiUrls.buildUrl(params2.build(), ApiUrls.getInstance().RECHARGE_ORDER_LIST_URL), RechargeRecord.class, "data");
        } else {
            reLoadData(ApiUrls.buildUrl(params2.build(), ApiUrls.getInstance().
                            RECHARGE_ORDER_LIST_URL),
                    RechargeRecord.class, "data");
        }
    }

    private void initView() {
        mPullListView = (PullListView) findViewById(R.id.list_swip_recharge_record);
        mSwipeListView = (ListView) mPullListView.getRefreshableView();
        ((SwipeListView) mSwipeListView).setRightViewWidth(0);
        mAdapter = new RechargeRecordAdapter(this);
        mSwipeListView.setAdapter(mAdapter);
        baseLayout.setOnLoadErrorListener(this);
        mPullListView.setOnRefreshListener(this);
        mPullListView.setOnScrollListener(new MyOnScrollListener());
    }

    public static void invoke(Activity context, int requestCodeFor) {
        Intent intent = new Intent(context, PhoneRechargeRecordActivity.class);
        context.startActivityForResult(intent, requestCodeFor);
    }

    /**
     * Ends the pull indicator and replaces the rows with the loaded list; an empty result then
     * switches baseLayout to state 4.
     */
    @Override
    public void handlerData(List list, List lefts, boolean hasNext) {
        mPullListView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(list)) {
            baseLayout.setLoadStats(4);
        }

    }

    @Override
    public void loadServerError() {
        loadComplete(SERVER_ERROR_CODE);
    }

    /**
     * 加载失败后更新页面状态
     *
     * @param i 1 加载出错
     *          2 超时
     *          3 断网
     *          4 服务器内部错误
     */
    private void loadComplete(int i) {
        mPullListView.onRefreshComplete();
        // The state depends on whether rows are shown. With none, codes 1/4/2/3 give states
        // 13/9/7/2, and with rows they give 14/10/8/3. A timeout with rows on screen, for example,
        // sets state 8, and any other code leaves the state unchanged.
        if (mAdapter.getCount() == 0) {
            if (i == ERROE_CODE) {
                baseLayout.setLoadStats(13);
            }
            if (i == SERVER_ERROR_CODE) {
                baseLayout.setLoadStats(9);
            }
            if (i == TIME_OUT_CODE) {
                baseLayout.setLoadStats(7);
            }
            if (i == NO_NET_CODE) {
                baseLayout.setLoadStats(2);
            }
        } else {
            if (i == ERROE_CODE) {
                baseLayout.setLoadStats(14);
            }
            if (i == SERVER_ERROR_CODE) {
                baseLayout.setLoadStats(10);
            }
            if (i == TIME_OUT_CODE) {
                baseLayout.setLoadStats(8);
            }
            if (i == NO_NET_CODE) {
                baseLayout.setLoadStats(3);
            }
        }
    }

    @Override
    public void loadTimeOut(String message, Throwable t) {
        loadComplete(TIME_OUT_CODE);
    }

    @Override
    public void loadNoNet() {
        loadComplete(NO_NET_CODE);
    }

    /**
     * Retry from the error view is ignored while a load runs, and it uses againLoadData instead of
     * rebuilding the request through initData.
     */
    @Override
    public void onAgainRefresh() {
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    @Override
    public void loadError(String message, Throwable t, int loadType) {
        loadComplete(ERROE_CODE);
    }

    /**
     * Pull-down refresh is skipped while loading, and passes refresh true so state 1 is not set
     * over the pull indicator.
     */
    @Override
    public void onRefresh() {
        if (isLoading()) return;
        initData(true, true);
    }

    /**
     * All three pull gesture callbacks hand off to PullRefreshHelper with this activity.
     */
    @Override
    public void onPullDown() {
        PullRefreshHelper.onPullDown(PhoneRechargeRecordActivity.this);
    }

    @Override
    public void onPullUp(float topEdge) {
        PullRefreshHelper.onPullUp(PhoneRechargeRecordActivity.this, topEdge);
    }

    @Override
    public void onPullUpRelease(float topEdge) {
        PullRefreshHelper.onPullUpRelease(PhoneRechargeRecordActivity.this, topEdge);
    }

    @Override
    public void handleTitleBarEvent(int flag) {

    }

    /**
     * This and the lifecycle overrides below only wrap the superclass call with the NetworkBench
     * agent's start/end hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PhoneRechargeRecordActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PhoneRechargeRecordActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PhoneRechargeRecordActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PhoneRechargeRecordActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PhoneRechargeRecordActivity.class.getName());
        super.onStop();
    }
}
