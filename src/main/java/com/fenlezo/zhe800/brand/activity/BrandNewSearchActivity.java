/*
 * Hosts BrandListFragment full screen under a back button, and sets "brandspage" as both the page
 * name and the page id. Each lifecycle callback is wrapped with the tracing agent's begin and end
 * calls around the superclass call.
 */
package com.fenlezo.zhe800.brand.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.classification.fragment.BrandListFragment;
import com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap.FaceHitBaseActivity_2;

import unnamed.AnalysisType;
import androidx.fragment.app.FragmentTransaction;

@NBSInstrumented
public class BrandNewSearchActivity extends FaceHitBaseActivity_2 {
    /**
     * A new fragment instance is created on every onCreate and kept here along with the
     * transaction that added it.
     */
    public Fragment mBrandListFragment;
    public FragmentTransaction fragmentTransaction;

    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, BrandNewSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(BrandNewSearchActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_new_search);
        // The back button only finishes the activity; the click is wrapped in the tracing agent's
        // enter and exit calls.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Page name and id are set before the fragment is added, so they are already in place when
        // it attaches.
        setPageName("brandspage");
        setPageId("brandspage");
        mBrandListFragment = BrandListFragment.newInstance();
        // replace removes any fragment already in the container, including one restored by
        // super.onCreate after recreation, and puts the fresh instance there. commit schedules the
        // change instead of applying it at once.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_brand_new_search, mBrandListFragment);
        fragmentTransaction.commit();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    @Override
    public int getViewKey() {
        // Fixed view key for this screen, returned to the base activity.
        return 21;
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onStart() {
        // The start is reported to the state monitor before super.onStart, matching the stop
        // report in onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(BrandNewSearchActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BrandNewSearchActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BrandNewSearchActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BrandNewSearchActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded for tracing, then the event goes to the superclass as is.
        NBSActionInstrumentation.onKeyDownAction(keyCode, BrandNewSearchActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
}
