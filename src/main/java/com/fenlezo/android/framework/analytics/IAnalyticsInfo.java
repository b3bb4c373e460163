/*
 * Contract for objects that supply the analytics header string.
 */
package com.fenlezo.android.framework.analytics;

public interface IAnalyticsInfo {

	/**
	 * 获取分析信息
	 */
	public String getAnalyticsInfo();
}
