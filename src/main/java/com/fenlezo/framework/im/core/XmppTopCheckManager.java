/*
 * A singleton Runnable, started through timerForEnd, runs on its own single-thread pool and checks
 * every TIMER milliseconds whether this app's package is the top task. After it disables the
 * connection, it shuts down its pool and clears the singleton, so the next getInstents call builds
 * a fresh instance.
 */
package com.fenlezo.framework.im.core;

import android.content.ComponentName;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.deskWidget.LauncherUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.XmppManager;

/**
 * Turns off the IM connection (the current {@link XmppManager}'s connection-enabled state) once
 * the app has been out of the foreground for TIMES checks in a row.
 */
public class XmppTopCheckManager implements Runnable {
    private boolean isStart;
    private ExecutorService pool = Executors.newSingleThreadExecutor();

    static XmppTopCheckManager mXmppTopCheckManager;

    public static synchronized XmppTopCheckManager getInstents() {
        if (mXmppTopCheckManager == null) {
            mXmppTopCheckManager = new XmppTopCheckManager();
        }
        return mXmppTopCheckManager;
    }

    public static int TIMER = 60000;
    public static int TIMES = 10;
    /**
     * Counts checks in a row where the app was not on top, and it resets to 0 when it is on top;
     * with TIMER 60000 and TIMES 10 that is about ten minutes.
     */
    private int times;

    @Override
    public void run() {
        ComponentName mRunningTaskInfoTopApp = null;
        // The loop also ends if the connection is disabled elsewhere, and the disable call below
        // then runs in either case.
        while (XmppManager.getInstance().isConnectionEnabled()) {
            try {
                Thread.sleep(TIMER);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mRunningTaskInfoTopApp = LauncherUtil.getTopAcApp(Application.getInstance());
            if (mRunningTaskInfoTopApp == null || mRunningTaskInfoTopApp.getPackageName() == null || !Application.getInstance().getPackageName().equals(mRunningTaskInfoTopApp.getPackageName())) {
                times += 1;
            } else {
                times = 0;
            }
            if (times >= TIMES) {
                break;
            }
        }
        XmppManager.getInstance().setConnectionEnabled(false, false);
        // Teardown holds the instance lock, so timerForEnd cannot submit work to a pool that is
        // being shut down.
        synchronized (this) {
            pool.shutdown();
            pool = null;
            synchronized (XmppTopCheckManager.class) {
                mXmppTopCheckManager = null;
            }
            isStart = false;
        }
    }

    public synchronized void timerForEnd() {
        // A null pool means this instance has finished, so the call goes to the current singleton,
        // which getInstents creates if needed.
        if (pool == null) {
            getInstents().timerForEnd();
            return;
        }
        // isStart stops a second call from queueing another check loop while one is running.
        if (!isStart) {
            isStart = true;
            pool.submit(this);
        }
    }
}
