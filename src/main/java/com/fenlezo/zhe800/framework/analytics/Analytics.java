/*
 * Queues event strings under a lock on the event list and sends them in batches on one background
 * thread. onEvent formats each event through the framework Analytics class and calls flush once
 * MAX_BATCH_SIZE events are waiting. flush takes the whole list as one joined string, empties it,
 * and passes it with a freshly built header to the framework post call. init must supply the URL,
 * because flush leaves events queued while the URL is empty.
 */
package com.fenlezo.zhe800.framework.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * User-action statistics. Events ("type|time|v1,v2,…") are kept in memory and posted in one
 * batch (form fields header and data, events joined by ";") to the log URL given to init, on
 * flush or once 20 are waiting. Page resume/pause are events too, named by the page names and
 * UI event codes given to init.
 */
public class Analytics {

    public static final int MAX_BATCH_SIZE = 20;

    /**
     * Lookup tables filled by init: UI event name to event code, and activity class name to page
     * name; an entry that is missing falls back to the name itself.
     */
    private static final Map<String, String> uiEventCodes = new HashMap<String, String>();
    private static final Map<String, String> pageNames = new HashMap<String, String>();
    private static String postUrl;
    private static Context appContext;
    private static final List<String> events = new ArrayList<String>();
    /**
     * A single thread, so batches are posted in the order flush hands them over.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    private static final AnalyticsInfo info = new AnalyticsInfo();

    /** The header sent with each batch: who and what device the events come from. */
    public static class AnalyticsInfo {

        /**
         * Builds android|version|model|OS release|device id|time, with the time as yyMMddHHmmss;
         * before any context is known, or when a lookup fails, version and device id are empty.
         */
        public String getHeader() {
            StringBuilder sb = new StringBuilder("android");
            String version = "";
            String deviceId = "";
            if (appContext != null) {
                try {
                    PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                    version = pi.versionName == null ? "" : pi.versionName;
                } catch (Exception e) {
                    LogUtil.w(e);
                }
                String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                deviceId = id == null ? "" : id;
            }
            sb.append('|').append(version).append('|').append(Build.MODEL).append('|').append(Build.VERSION.RELEASE)
                    .append('|').append(deviceId).append('|')
                    .append(new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(System.currentTimeMillis()));
            return sb.toString();
        }
    }

    public static void init(Map<String, String> eventCodes, Map<String, String> activityPageNames, String url) {
        // Updated under the same lock that flush uses when it reads postUrl.
        synchronized (events) {
            uiEventCodes.clear();
            uiEventCodes.putAll(eventCodes);
            pageNames.clear();
            pageNames.putAll(activityPageNames);
            postUrl = url;
        }
    }

    public static AnalyticsInfo getAnalyticsInfo() {
        return info;
    }

    public static void onEvent(Context context, String eventType, Object... values) {
        // Only the first non-null context is kept, as its application context, so the header can
        // read package and device data from it.
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
        String event = com.fenlezo.framework.analytics.Analytics.event(eventType, values);
        boolean full;
        synchronized (events) {
            events.add(event);
            // full is decided inside the lock, but flush runs after the lock is released because
            // flush takes the lock itself. The 20th queued event triggers the send. If two callers
            // both see full, the second flush finds the list empty and returns.
            full = events.size() >= MAX_BATCH_SIZE;
        }
        if (full) {
            flush();
        }
    }

    private static String pageName(Activity activity) {
        // Keyed by the full class name; an activity with no mapping reports its simple class name.
        String name = pageNames.get(activity.getClass().getName());
        return name == null ? activity.getClass().getSimpleName() : name;
    }

    private static String uiCode(String event) {
        String code = uiEventCodes.get(event);
        return code == null ? event : code;
    }

    public static void onResume(Activity activity) {
        onEvent(activity, uiCode("ui_resume"), pageName(activity));
    }

    public static void onPause(Activity activity) {
        onEvent(activity, uiCode("ui_pause"), pageName(activity));
    }

    /** Posts the waiting events, if any, in the background. */
    public static void flush() {
        final String data;
        final String url;
        synchronized (events) {
            // With nothing queued or no URL yet, nothing is sent and the queue is kept for a later
            // flush.
            if (events.isEmpty() || TextUtils.isEmpty(postUrl)) {
                return;
            }
            data = TextUtils.join(";", events);
            events.clear();
            url = postUrl;
        }
        // The header is built on the calling thread, so its timestamp is the flush time and not
        // the send time.
        final String header = info.getHeader();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                com.fenlezo.framework.analytics.Analytics.post(url, header, data);
            }
        });
    }
}
