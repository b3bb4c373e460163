/*
 * Polls whether a launcher is the foreground app and broadcasts deskStartAction or deskStopAction
 * as that changes. onCreate registers a screen on/off receiver and starts TopActivityMonitor on
 * its own thread. Screen off clears running, which ends the poll loop, and broadcasts stop; screen
 * on sets running and starts the monitor again. The monitorStarted flag, checked and set under the
 * service lock, stops a second poll thread from starting while one is still looping.
 */
package com.fenlezo.tao800.deskWidget;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

import com.fenlezo.framework.deskWidget.LauncherUtil;
import unnamed.LogUtil;

/**
 * 此Service用来监听（1）是否为手机桌面,(2)屏幕开关,当前手机桌面为 "前台桌面" 时，广播：startAction,当手机桌面 "不为前台" 时，广播：stopAction
 */
@Deprecated
public class LauncherStatusService extends Service {
    public static String deskStartAction = "com.taun800.tao800.deskStart";
    public static String deskStopAction = "com.taun800.tao800.deskStop";
    /**
     * Sleep between polls in milliseconds, so a launcher change can take about five seconds to be
     * broadcast.
     */
    public static int checkInterval = 5000;
    /**
     * Static, so onCreate skips all setup while it is still true in this process; only onDestroy
     * resets it.
     */
    public static boolean serviceCreated;
    private Context context;
    public BroadcastReceiver screenReceiver;
    private boolean monitorStarted;
    /**
     * Volatile because the main thread writes it and the poll thread reads it; false ends the poll
     * loop after its current sleep.
     */
    private volatile boolean running = true;
    public boolean launcherVisible = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void registerScreenReceiver() {
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    LogUtil.log("屏幕 开启");
                    running = true;
                    startMonitor();
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    LogUtil.log("屏幕 关闭");
                    running = false;
                    setLauncherVisible(false);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(screenReceiver, filter);
    }

    private synchronized void startMonitor() {
        if (monitorStarted) {
            return;
        }
        monitorStarted = true;
        new Thread(new TopActivityMonitor()).start();
    }

    public boolean isLauncherVisible() {
        return launcherVisible;
    }

    public final void unregisterScreenReceiver() {
        if (screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
    }

    public void setLauncherVisible(boolean launcherVisible) {
        LogUtil.log(" Launcher state 变化了: " + launcherVisible);
        this.launcherVisible = launcherVisible;
        if (launcherVisible) {
            this.sendBroadcast(new Intent(deskStartAction));
            LogUtil.log("sendBroadcast" + deskStartAction);
        } else {
            this.sendBroadcast(new Intent(deskStopAction));
            LogUtil.log("sendBroadcast" + deskStopAction);
        }
    }

    @Override
    public void onCreate() {
        LogUtil.log("LauncherStatService onCreate ");
        super.onCreate();

        if (serviceCreated) {
            return;
        }
        serviceCreated = true;
        context = this;
        registerScreenReceiver();
        startMonitor();
    }

    @Override
    public void onDestroy() {
        running = false;
        setLauncherVisible(false);
        unregisterScreenReceiver();
        super.onDestroy();
        serviceCreated = false;
    }

    public class TopActivityMonitor implements Runnable {
        @Override
        public void run() {
            List<ResolveInfo> launcherInfos = LauncherUtil.getLauncherList(context);
            ComponentName lastTopActivity = null;
            while (running) {
                // 看当前 顶层Activity,与上一次状态是否 变化
                ComponentName topActivity = LauncherUtil.getTopAcApp(context);
                if (topActivity.equals(lastTopActivity)) {
                    LogUtil.log("无变化 topActivity ");
                } else {
                    LogUtil.log("变化了 topActivity ");
                    boolean onTop = LauncherUtil.isLauncherOnTop(launcherInfos, topActivity);
                    LogUtil.log("启动器 是不是前台 " + onTop);
                    // Sends start on any top-activity change that lands on a launcher, even if it
                    // was already visible, but sends stop only when leaving a visible launcher.
                    // Example: launcher to launcher sends start again; app to app while visible is
                    // false sends nothing.
                    if (onTop || onTop != isLauncherVisible()) {
                        setLauncherVisible(onTop);
                    }
                    lastTopActivity = topActivity;
                }
                try {
                    Thread.sleep(checkInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // If screen on set running again after the loop ended, its startMonitor call returned
            // early because the flag was still set, so the monitor restarts itself here.
            synchronized (LauncherStatusService.this) {
                monitorStarted = false;
                if (running) {
                    startMonitor();
                }
            }
        }
    }


    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.log("LauncherStatService onStart ");
        super.onStart(intent, startId);
    }
}
