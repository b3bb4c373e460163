/*
 * Base Application that publishes itself and its application context in static fields and tracks
 * live activities through lifecycle callbacks. It exposes one main-thread Handler and one cached
 * worker pool behind many alias methods. onCreate registers the callbacks, runs doBusyTransaction,
 * initialises the legacy app config and clears initPending, then queues the front step on the main
 * looper and the back step on the pool. It also keeps install-state flags in PreferenceUtil, holds
 * one object slot for handing data between screens, and answers package and device lookups.
 */
package com.fenlezo.zhe800.framework.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.PreferenceUtil;

/**
 * Base Application of the app. onCreate runs the start-up in three steps: doBusyTransaction on the
 * calling (main) thread, doFrontTransaction posted to the main thread, doBackTransaction on a
 * worker thread. It keeps the activity stack, the main-thread handler and the worker pool that
 * the rest of the app posts to.
 */
public abstract class Application extends android.app.Application {

    /**
     * Set in onCreate and null before it runs.
     */
    public static Context context;
    public static Application app;
    private static Application instance;

    /** Wait for the OAID before the delayed part of the start-up runs. */
    public static boolean delayInit = false;
    public static boolean isNoAnimTheme = false;
    public static boolean useNoAnimationTheme = false;
    public static boolean noAnimation = false;
    public static boolean pauseImageOnScroll = false;

    /**
     * Bound to the main looper when the class loads, so tasks posted from any thread run on the
     * main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached pool: a task that finds no idle thread gets a new one, so tasks can run at the same
     * time and in no fixed order.
     */
    private static final ExecutorService worker = Executors.newCachedThreadPool();

    /**
     * Activities in the order they were added. The created callback adds without checking, while
     * addActivity skips an activity that is already present.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    public Activity topActivity;

    /**
     * True until onCreate has run doBusyTransaction and the config init; volatile so other threads
     * see the change.
     */
    private volatile boolean initPending = true;
    private volatile boolean appExiting = false;
    private boolean appRunning = false;
    private boolean widgetLaunch = false;
    private String backUrl;
    private Object transferData;
    /**
     * Final and empty, so the page getters below all return this same value, and the one-argument
     * ones return it only when the key they get is empty.
     */
    private final String currentPageKey = "";

    public static Application getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Application getAppInfo() {
        return instance;
    }

    // ---------------------------------------------------------------- threads

    public static void runInBackground(Runnable task) {
        // Every one of these aliases hands the task to the same pool and returns without waiting
        // for it.
        worker.execute(task);
    }

    public static void execute(Runnable task) {
        worker.execute(task);
    }

    public static void executeAsync(Runnable task) {
        worker.execute(task);
    }

    public static void runAsync(Runnable task) {
        worker.execute(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        worker.execute(task);
    }

    public static void runTask(Runnable task) {
        worker.execute(task);
    }

    public void runOnBackground(Runnable task) {
        worker.execute(task);
    }

    public static void post(Runnable task) {
        // These aliases post to the main handler; a task runs after the current main-thread
        // message, in posting order, even when posted from the main thread.
        mainHandler.post(task);
    }

    public static void postTask(Runnable task) {
        mainHandler.post(task);
    }

    public static void postOnMainThread(Runnable task) {
        mainHandler.post(task);
    }

    public static void postOnUiThread(Runnable task) {
        mainHandler.post(task);
    }

    public static void postOnMainThread(Runnable task, long delayMillis) {
        // The delay counts from the post; after it the task still waits until the main thread is
        // free.
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void postOnUiThread(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    // ---------------------------------------------------------------- start-up

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are set before the callbacks and the start-up steps, so those can already
        // use getInstance and getContext.
        instance = this;
        app = this;
        context = getApplicationContext();
        // Registered before any start-up step, so every activity created from then on is tracked.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A newly created activity becomes the top one; resume sets it again when the user
                // returns to an older activity.
                activities.add(activity);
                topActivity = activity;
                appRunning = true;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
                if (topActivity == activity) {
                    // When the top activity is destroyed, the most recently added one that remains
                    // takes its place, or null when none is left.
                    topActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                }
            }
        });
        // Runs to completion on the calling thread, before the config init and before initPending
        // clears.
        doBusyTransaction();
        // The legacy screens' channel id, read from the channel the start-up has stored, as the legacy start reads it.
        com.fenlezo.framework.app.oSinfo.AppConfig.init();
        // Cleared once the synchronous steps are done but before the front and back steps run, so
        // isAppInitialized can be true while those two are still pending.
        initPending = false;
        // Posted instead of called so that it runs after onCreate returns; the worker step may
        // start before, during or after it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                doFrontTransaction();
            }
        });
        runInBackground(new Runnable() {
            @Override
            public void run() {
                doBackTransaction();
            }
        });
    }

    /** Start-up work that must be done before any activity runs (main thread). */
    public abstract void doBusyTransaction();

    /** Start-up work for the main thread, run after onCreate returns. */
    public abstract void doFrontTransaction();

    /** Start-up work off the main thread. */
    public abstract void doBackTransaction();

    /**
     * The start-up gate: the full start-up runs only in the app's main process and only after the
     * user has accepted the privacy terms.
     */
    public boolean isStartupAllowed() {
        // Both conditions must hold: a missing or false preference blocks start-up even in the
        // main process.
        return isMainProcess() && PreferenceUtil.getBoolean("privacy_dialog_show", false);
    }

    public boolean isMainProcess() {
        String processName = null;
        // getProcessName exists only from API 28; on older versions the name stays null, and a
        // null or empty name counts as the main process.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            processName = android.app.Application.getProcessName();
        }
        return TextUtils.isEmpty(processName) || processName.equals(getPackageName());
    }

    public boolean isInitPending() {
        return initPending;
    }

    public boolean isNotInitialized() {
        return initPending;
    }

    public boolean isAppInitialized() {
        return !initPending;
    }

    public void initialize() {
        if (context == null) {
            context = getApplicationContext();
        }
    }

    public boolean shouldRefresh() {
        // A version change also counts: after an update the stored name differs until
        // onFirstLaunch or onAppVersionChanged stores the current one.
        return isFirstRun() || !getVersionName().equals(PreferenceUtil.getString("app_last_version_name"));
    }

    public boolean isFirstRun() {
        return !PreferenceUtil.getBoolean("app_has_run");
    }

    public void onFirstLaunch() {
        // Marks the install as having run and records the current version, so shouldRefresh
        // returns false until the version name changes.
        PreferenceUtil.putBoolean("app_has_run", true);
        PreferenceUtil.putString("app_last_version_name", getVersionName());
    }

    public void onAppVersionChanged() {
        PreferenceUtil.putString("app_last_version_name", getVersionName());
    }

    // ---------------------------------------------------------------- activities

    /** Registers an activity that tracks itself (the base activities call this in onCreate). */
    public static void addActivity(Activity activity) {
        if (instance != null && !instance.activities.contains(activity)) {
            instance.activities.add(activity);
        }
    }

    /** Unregisters an activity (the base activities call this in onDestroy). */
    public static void removeActivity(Activity activity) {
        if (instance != null) {
            instance.activities.remove(activity);
        }
    }

    public Activity getCurrentActivity() {
        return topActivity;
    }

    public void exitApp(boolean killProcess) {
        appExiting = true;
        appRunning = false;
        // Loops over a copy so the live list can change meanwhile, and skips activities that are
        // already finishing.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied at once; destroy callbacks that arrive later find nothing to remove, and
        // removing an absent element changes nothing.
        activities.clear();
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public boolean isAppExiting() {
        return appExiting;
    }

    public void setAppRunning(boolean running) {
        appRunning = running;
        // Only true clears the exit flag; passing false leaves appExiting as it was.
        if (running) {
            appExiting = false;
        }
    }

    public boolean isWidgetLaunch() {
        // True whenever one activity or none is tracked, whatever the flag holds.
        return widgetLaunch || activities.size() <= 1;
    }

    public boolean shouldSkipDeskBanners() {
        // True while the app runs with at least one tracked activity; exitApp makes it false.
        return appRunning && !activities.isEmpty();
    }

    public void setBackUrl(String url) {
        backUrl = url;
    }

    // ---------------------------------------------------------------- data handed between screens

    public void setTransferData(Object data) {
        // One slot shared by all of these setters: each overwrites the previous value, and reading
        // does not clear it.
        transferData = data;
    }

    public Object getTransferData() {
        return transferData;
    }

    public void setServiceContact(Object contact) {
        transferData = contact;
    }

    public void saveSerializable(Serializable data) {
        transferData = data;
    }

    public void putSerializable(Serializable data) {
        transferData = data;
    }

    public Object getSharedObject() {
        return transferData;
    }

    // ---------------------------------------------------------------- app and device info

    private PackageInfo packageInfo() {
        try {
            // A package that cannot be found yields null, which the version getters turn into an
            // empty name or a code of 0.
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getAppVersion() {
        return getVersionName();
    }

    public String getVersion() {
        return getVersionName();
    }

    /** The client version the IM HTTP API takes as its version parameter. */
    public String getClientInfo() {
        return getVersionName();
    }

    public String getAppPackageName() {
        return getPackageName();
    }

    public int getDbVersion() {
        return getVersionCode();
    }

    /** The channel id found at start-up (stored by the channel manager). */
    public String getChannelName() {
        return PreferenceUtil.getString("APPCONFIG_CHANNEL_ID");
    }

    public String getChannel() {
        return getChannelName();
    }

    public boolean isDebugMode() {
        // Reads the debuggable flag of the installed app's manifest, not a build-time constant.
        return (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, no active network, or an active network that is not connected
        // all count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---------------------------------------------------------------- page tracking

    public String getCurrentPageKey() {
        return currentPageKey;
    }

    public String getPageName() {
        return currentPageKey;
    }

    public String getSourceTag() {
        return currentPageKey;
    }

    public String getTrackInfo() {
        return currentPageKey;
    }

    public String getTrackingId() {
        return currentPageKey;
    }

    public String getExposeParam() {
        return currentPageKey;
    }

    public String getPosType() {
        return currentPageKey;
    }

    public String getPosValue() {
        return currentPageKey;
    }

    /** The refer of a page: the stored page key when there is one, else the current page. */
    public String getChannelName(String pageKey) {
        // A null or empty key falls back to currentPageKey; any other key is returned unchanged,
        // and every alias below passes through here.
        return TextUtils.isEmpty(pageKey) ? currentPageKey : pageKey;
    }

    public String getRefPage(String pageKey) {
        return getChannelName(pageKey);
    }

    public String getReferInfo(String pageKey) {
        return getChannelName(pageKey);
    }

    public String getPageSource(String pageKey) {
        return getChannelName(pageKey);
    }

    public String getExposeSource(String pageKey) {
        return getChannelName(pageKey);
    }

    public String resolvePushId(String pageKey) {
        return getChannelName(pageKey);
    }

    public String parseSource(String pageKey) {
        return getChannelName(pageKey);
    }
}
