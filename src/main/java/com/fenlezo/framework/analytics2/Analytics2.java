package com.fenlezo.framework.analytics2;

import com.fenlezo.framework.analytics.Analytics;

/**
 * Page/module statistics (visits, clicks, push and H5 entries). Each call records one event,
 * named by its first value, in the app's event log (Analytics), which posts it with the next
 * batch.
 */
public class Analytics2 {

	public static void onEvent(String eventType, Object... values) {
		Analytics.onEvent(null, eventType, values);
	}

	public static void onEvent2(String eventType, Object... values) {
		Analytics.onEvent(null, eventType, values);
	}

	/** A list click, recorded under the page's type. */
	public static void onEvent2(com.fenlezo.zhe800.framework.analytics2.ExposePageInfo page, Object... values) {
		Analytics.onEvent(null, page == null ? null : page.posType, values);
	}

	public static void onEventPushScheme(String eventType, Object... values) {
		Analytics.onEvent(null, eventType, values);
	}

	public static void onEventH5(String eventType, Object... values) {
		Analytics.onEvent(null, eventType, values);
	}
}
