/*
 * Static state shared by the analytics classes. init stores the config and partner maps with their
 * names, and setInfo stores the device info. The EventCache is created on the first event or
 * flush, and every event goes through it.
 */
package com.fenlezo.android.framework.analytics;

import android.app.Activity;
import android.content.Context;

import com.fenlezo.android.framework.util.MD5Util;

import java.util.Arrays;
import java.util.Map;

/**
 * The oldest generation's event log: config.xml names its post address (analytics-url) and key (appKey); events and
 * page visits are batched by EventCache and posted with the device header of the app's analytics info.
 */
public class Analytics {
	static Map config;
	static Map partner;
	static String configName;
	static String partnerName;
	private static IAnalyticsInfo info;
	private static EventCache cache;

	public static void init(Map partnerMap, Map configMap, String config, String partnerKey) {
		partner = partnerMap;
		Analytics.config = configMap;
		configName = config;
		partnerName = partnerKey;
	}

	public static void setInfo(IAnalyticsInfo analyticsInfo) {
		info = analyticsInfo;
	}

	public static IAnalyticsInfo getInfo() {
		return info;
	}

	public static String getPostUrl() {
		// An absent config or analytics-url key gives "", not null.
		Object url = config == null ? null : config.get("analytics-url");
		return url == null ? "" : url.toString();
	}

	public static String createKey(String data) {
		// The appKey is appended to the data before hashing: data "abc" with appKey "k" hashes
		// "abck". Without config or appKey, only the data is hashed.
		Object key = config == null ? null : config.get("appKey");
		return MD5Util.md5(data + (key == null ? "" : key));
	}

	/**
	 * Synchronized, so that two threads making their first call still share one cache.
	 */
	private static synchronized EventCache cache() {
		if (cache == null) {
			cache = new EventCache();
		}
		return cache;
	}

	public static void onEvent(Context context, String eventType, String... values) {
		cache().addEvent(eventType, Arrays.asList(values));
	}

	public static void onResume(Activity activity, String... values) {
		// The event has type "r" and its single value is "n:" plus the simple class name, for
		// example "n:MainActivity".
		onEvent(activity, "r", "n:" + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		onEvent(activity, "p", "n:" + activity.getClass().getSimpleName());
	}

	public static void flush() {
		cache().flush();
	}
}
