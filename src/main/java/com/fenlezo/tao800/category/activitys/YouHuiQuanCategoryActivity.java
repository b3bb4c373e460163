/*
 * Configures a category deal list screen on top of CategoryBaseActivity. Before super.onCreate,
 * initSomeData fills the shared base fields: the "coupo" post type, the
 * GET_SIMPLE_DEALS_SHANGCHENG_V1 URL, deal type id "2" and a hidden sort bar. initScheme is
 * overridden so that a launch URI with the deal/mall scheme prefix replaces mCategory after the
 * base parsing. The other lifecycle overrides only wrap the base calls with NBS instrumentation.
 */
package com.fenlezo.tao800.category.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.zhe800.common.models.Category;

import unnamed.ApiUrls;

@NBSInstrumented
public class YouHuiQuanCategoryActivity extends CategoryBaseActivity {
    public NBSTraceUnit _nbs_trace;

    private void initActivityTitle() {
        initTitleBar("特卖商城专区");
        //添加上报的参数
        setPageName(postType);
    }

    private void initSomeData() {
        basePosValue = postType = "coupo";
        url = ApiUrls.getInstance().GET_SIMPLE_DEALS_SHANGCHENG_V1;
        //推流所在渠道
        showLocation = -1;

        setActivityNameForABTest("5");

        // Flags the base class to hide the sort chooser and sets deal type id "2".
        isGoneSortChooseLayout = true;
        mDealTypeId = "2";//商城
    }

    public static void invoke(Context from) {
        Intent youhuiquanIntent = new Intent(from, YouHuiQuanCategoryActivity.class);
        from.startActivity(youhuiquanIntent);
    }

    @Override
    public void initCategoryDataList() {
        // Uses the same 30 ms Handler deferral, but initCategoryList receives true for both flags.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initCategoryList(true, true);
            }
        }, 30L);
    }

    @Override
    public void initScheme(Intent intent) {
        Uri uri = intent.getData();
        // With no data URI the base initScheme is skipped entirely. This is the case when the
        // screen is opened through invoke, whose intent has no data.
        if (uri == null) return;
        super.initScheme(intent);
        // Trimmed so that whitespace around the URI text does not break the prefix match.
        String s = uri.toString().trim();
        if (s.startsWith("zhe800://m.zhe800.com/deal/mall")) {
            // Set after super.initScheme, so this category overrides whatever the base parsing
            // stored. Any other URI keeps the base result.
            mCategory = new Category("优惠券使用专区", "", "-1");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(YouHuiQuanCategoryActivity.class.getName());
        initSomeData();
        // Runs before super.onCreate so that mCategory is already chosen when the base onCreate
        // runs.
        initScheme(getIntent());
        super.onCreate(savedInstanceState);
        initActivityTitle();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, YouHuiQuanCategoryActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(YouHuiQuanCategoryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(YouHuiQuanCategoryActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(YouHuiQuanCategoryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(YouHuiQuanCategoryActivity.class.getName());
        super.onStop();
    }
}
