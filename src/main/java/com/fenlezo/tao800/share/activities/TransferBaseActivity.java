/*
 * Runs as a blank, short-lived activity that performs one startup task picked by the "extra_type"
 * intent extra and then finishes. onCreate shows an empty FrameLayout, registers with the default
 * EventBus and hands the launch intent to processIntent, and onDestroy unregisters. Type 5
 * initializes Settings, 3 starts ShowDeskImageService unless its static flag says it is running,
 * and 4 opens SplashActivity; other values start nothing.
 */
package com.fenlezo.tao800.share.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.deskWidget.ShowDeskImageService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class TransferBaseActivity extends Activity {
    public NBSTraceUnit _nbs_trace;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnHandleEventBusMessage(BaseActivityEvent event) {
        if (event == null) {
            return;
        }
        switch (event.what) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TransferBaseActivity.class.getName());
        super.onCreate(savedInstanceState);
        FrameLayout view = new FrameLayout(this);
        setContentView(view);
        EventBus.getDefault().register(this);
        processIntent(getIntent());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * finish is reached for any non-null intent, whatever its type, so the screen closes right
     * after starting its task.
     */
    private void processIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int requestCode = intent.getIntExtra("extra_type", 0);
        switch (requestCode) {
            case 5:
                intSetting();
                break;
            case 3:
                startShowDeskImageService();
                break;
            case 4:
                startSpashActivity();
                break;
            default:
                break;
        }
        finish();
    }

    private void startSpashActivity() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }

    /**
     * Errors from Settings.init are printed and swallowed so processIntent still reaches finish.
     */
    private void intSetting() {
        try {
            Settings.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate; EventBus holds a reference to a registered
        // subscriber until it is unregistered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    public void startShowDeskImageService() {
        // The static serviceRunning flag stops a second startService call while the service
        // reports itself running.
        if (!ShowDeskImageService.serviceRunning) {
            Intent imgService = new Intent(TransferBaseActivity.this, ShowDeskImageService.class);
            startService(imgService);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TransferBaseActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TransferBaseActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TransferBaseActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TransferBaseActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TransferBaseActivity.class.getName());
        super.onStop();
    }

}
