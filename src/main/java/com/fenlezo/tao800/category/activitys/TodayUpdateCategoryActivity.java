/*
 * Sets up the "today" category deal list on top of CategoryBaseActivity by filling that base
 * class's shared fields: post type, request URL, channel number, share and A/B-test flags.
 * onCreate fills those fields and parses the launch intent before super.onCreate runs, then sets
 * share data and the title from them. The other lifecycle overrides only bracket the base calls
 * with NBS instrumentation hooks. invoke starts the screen from any Context.
 */
package com.fenlezo.tao800.category.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import unnamed.ApiUrls;

@NBSInstrumented
public class TodayUpdateCategoryActivity extends CategoryBaseActivity {
    public NBSTraceUnit _nbs_trace;

    private void initActivityTitle() {
        initTitleBar("今日更新");
        //添加上报的参数
        setPageName(postType);
    }

    private void initSomeData() {
        // Chained assignment gives basePosValue and postType the same value. postType is later
        // passed to setPageName, so initSomeData has to run before initActivityTitle.
        basePosValue = postType = "today";

        url = ApiUrls.getInstance().GET_SIMPLE_DEALS_TODAY_V2;
        //推流所在渠道
        showLocation = 12;

        isNeedShare = true;
        entranceType = 21;
        isNeedAddSkid = true;
        setActivityNameForABTest("2");
    }

    public static void invoke(Context from) {
        // The intent carries no data URI, so getIntent().getData() is null when the screen is
        // opened this way.
        Intent goCategoryIntent = new Intent(from, TodayUpdateCategoryActivity.class);
        from.startActivity(goCategoryIntent);
    }

    @Override
    public void initCategoryDataList() {
        // Posts initCategoryList(true, false) on a Handler tied to the calling thread's looper, 30
        // ms later, so it runs after the current message finishes instead of inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initCategoryList(true, false);
            }
        }, 30L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TodayUpdateCategoryActivity.class.getName());
        initSomeData();
        initScheme(getIntent());
        super.onCreate(savedInstanceState);
        // Must follow initSomeData, which sets entranceType to 21.
        initShareData(entranceType);
        initActivityTitle();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TodayUpdateCategoryActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TodayUpdateCategoryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TodayUpdateCategoryActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TodayUpdateCategoryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TodayUpdateCategoryActivity.class.getName());
        super.onStop();
    }
}
