/*
 * Shows a notice screen that offers a fresh app package download. The close button only finishes.
 * The download button hands an UpdateBuilder for the fixed package URL to UpdateManager, then
 * finishes at once, so the download runs outside this screen. The activity listens on the default
 * EventBus between onCreate and onDestroy and closes itself when an UpdateDataEvent is posted.
 */
package com.fenlezo.tao800.share.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.UpdateBuilder;
import unnamed.UpdateDataEvent;
import unnamed.UpdateManager;

@NBSInstrumented
public class ServerApiGoneActivity extends Activity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Package address used for the download; each tap fills a new ApkBuilder from it.
     */
    public String downLoadUrl = "https://d.deals.example/dl/app.apk";
    public Context mContext;
    public Button btnDownLoad;
    public ImageView imgClose;

    /**
     * Resolves the notification texts through mContext, so it must not run before onCreate sets
     * that field; the click listeners that call it only fire afterwards. It combines those texts
     * with the app icons and the given ApkBuilder.
     */
    private UpdateBuilder getUpdateBuilder(UpdateBuilder.ApkBuilder apkBuilder) {

        UpdateBuilder builder = new UpdateBuilder();
        builder.largeIcon = R.drawable.icon;
        builder.smallIcon = R.drawable.mipush_small_notification;
        builder.downloadingText = mContext.getString(R.string.downloading);
        builder.failureText = mContext.getString(R.string.update_failure);
        builder.successText = mContext.getString(R.string.update_success);
        builder.setApkBuilder(apkBuilder);
        return builder;
    }

    public void initView() {
        imgClose = (ImageView) findViewById(R.id.img_server_api_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Enter and exit calls bracket the handler for the monitoring agent.
                 NBSActionInstrumentation.onClickEventEnter(view,this);
                finish();
                 NBSActionInstrumentation.onClickEventExit();
            }
        });
        btnDownLoad = (Button) findViewById(R.id.btn_server_api_download);
        btnDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 NBSActionInstrumentation.onClickEventEnter(view,this);
                // The label change shows only briefly, since the activity finishes at the end of
                // this handler.
                btnDownLoad.setText("下载中，请稍后");
                UpdateBuilder.ApkBuilder apkBuilder = new UpdateBuilder.ApkBuilder();
                apkBuilder.url=downLoadUrl;
                getUpdateBuilder(apkBuilder);
                UpdateManager.getInstance().startDownload(mContext,getUpdateBuilder(apkBuilder));
                finish();
                 NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ServerApiGoneActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_api_gone);
        // Set before initView so the listeners' getUpdateBuilder calls have a context.
        mContext = this;
        initView();
        // Paired with the unregister in onDestroy; without that call the finished activity would
        // stay reachable from the bus.
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateData(UpdateDataEvent bean) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         NBSActionInstrumentation.onKeyDownAction(keyCode, ServerApiGoneActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
         NBSAppInstrumentation.activityRestartBeginIns(ServerApiGoneActivity.class.getName());
        super.onRestart();
         NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
         NBSAppInstrumentation.activityResumeBeginIns(ServerApiGoneActivity.class.getName());
        super.onResume();
         NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
         NBSApplicationStateMonitor.getInstance().activityStarted(ServerApiGoneActivity.class.getName());
        super.onStart();
         NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
         NBSApplicationStateMonitor.getInstance().activityStopped(ServerApiGoneActivity.class.getName());
        super.onStop();
    }
}
