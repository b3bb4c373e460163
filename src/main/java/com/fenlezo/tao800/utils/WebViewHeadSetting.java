/*
 * Shares one static header map whose X-Requested-With entry is null.
 */
package com.fenlezo.tao800.utils;

import java.util.HashMap;

public class WebViewHeadSetting {
	public static HashMap headMap = new HashMap();

	static {
		headMap.put(
				"X-Requested-With",
				null);
	}
}
