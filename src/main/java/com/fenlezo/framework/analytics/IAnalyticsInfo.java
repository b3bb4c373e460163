package com.fenlezo.framework.analytics;

/**
 * Supplies the header string posted with each batch of events.
 */
public interface IAnalyticsInfo {

	public String getLogHeader();
}
