package com.fenlezo.framework.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * User-action statistics. Events ("type|time|v1,v2,…") are kept in memory and posted in one
 * batch (form fields header and data, events joined by ";") to the app log URL, on flush or once
 * 20 are waiting. Page resume ("r") and pause ("p") are events too. The header comes from the
 * analytics info the app sets.
 */
public class Analytics {

    public static final int MAX_BATCH_SIZE = 20;

    private static final String postUrl = "http://analysis.stats.example/mobilelog/applog/mobilelog.gif";
    private static final List<String> events = new ArrayList<String>();
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    private static IAnalyticsInfo info;

    public static IAnalyticsInfo getAnalyticsInfo() {
        return info;
    }

    public static void setAnalyticsInfo(IAnalyticsInfo analyticsInfo) {
        info = analyticsInfo;
    }

    public static void onEvent(Context context, String eventType, Object... values) {
        String event = event(eventType, values);
        boolean full;
        synchronized (events) {
            events.add(event);
            full = events.size() >= MAX_BATCH_SIZE;
        }
        if (full) {
            flush();
        }
    }

    public static void onResume(Activity activity) {
        onEvent(activity, "r", activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        onEvent(activity, "p", activity.getClass().getSimpleName());
    }

    /** Posts the waiting events, if any, in the background. */
    public static void flush() {
        final String data;
        final String url;
        synchronized (events) {
            if (events.isEmpty()) {
                return;
            }
            data = TextUtils.join(";", events);
            events.clear();
            url = postUrl;
        }
        final String header = info == null ? "" : info.getLogHeader();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                post(url, header, data);
            }
        });
    }

    /** One event as "type|time|v1,v2,…" (time in seconds). */
    public static String event(String eventType, Object... values) {
        StringBuilder sb = new StringBuilder();
        sb.append(eventType).append('|').append(System.currentTimeMillis() / 1000).append('|');
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }

    /** Posts one batch (form fields header and data) to url, on the calling thread. */
    public static void post(String url, String header, String data) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = ("header=" + URLEncoder.encode(header, "UTF-8") + "&data="
                    + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            LogUtil.d("Analytics", "flush " + connection.getResponseCode() + " " + data);
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
