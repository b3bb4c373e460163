/*
 * Opens the "fengding" category list screen on top of CategoryBaseActivity. It can be started with
 * either a Category extra or a url name extra. Before super.onCreate runs, onCreate fills the
 * base-class request fields (post type, position value, deal URL and showLocation) and passes the
 * intent to initScheme. After super.onCreate it sets the title from CategoryManager and the page
 * name. initCategoryDataList supplies the endpoint for the category list through the base-class
 * loader.
 */
package com.fenlezo.tao800.category.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.zhe800.common.models.Category;

import unnamed.ApiUrls;
import unnamed.CategoryManager;

/**
 * fengding 分类页面
 */
@NBSInstrumented
public class FengdingCategoryActivity extends CategoryBaseActivity {
    public NBSTraceUnit _nbs_trace;

    /**
     * 启动
     */
    public static void invoke(Context activity, Category cat) {
        Intent intent = new Intent(activity, FengdingCategoryActivity.class);
        intent.putExtra("category", cat);
        activity.startActivity(intent);
    }

    /**
     * Uses a different extra key from the Category overload, so the receiving code must check both
     * keys.
     */
    public static void invoke(Context activity, String urlName) {
        Intent intent = new Intent(activity, FengdingCategoryActivity.class);
        intent.putExtra("invoke_url_name", urlName);
        activity.startActivity(intent);
    }
    private void initActivityTitle() {
        String title = CategoryManager.getInstance().getTitle("fengding");
        initTitleBar(title);

        // The page name reuses postType, so this depends on initSomeData having already run.
        setPageName(postType);
    }

    @Override
    public void initCategoryDataList() {
        String url_data = ApiUrls.getInstance().CATEGORY_LIST_DATA_FENGDING;
        // The list is fetched online from the fengding-specific list endpoint.
        initCategoryListOnline(url_data, false);
    }

    private void initSomeData() {
        // These values are set before super.onCreate, so they are already in place while the base
        // class sets itself up.
        postType = "jutag";
        basePosValue = "fengding";
        url = ApiUrls.getInstance().GET_SIMPLE_DEALS_V1;
        showLocation = -1;
        setActivityNameForABTest("4");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FengdingCategoryActivity.class.getName());
        // Order matters here: fields and intent data first, then the base class, then the title
        // that needs it.
        initSomeData();
        initScheme(getIntent());
        super.onCreate(savedInstanceState);
        initActivityTitle();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports each key press to the NBS agent before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, FengdingCategoryActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FengdingCategoryActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start is reported to the application state monitor before the base class starts the
        // activity.
        NBSApplicationStateMonitor.getInstance().activityStarted(FengdingCategoryActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FengdingCategoryActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FengdingCategoryActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
