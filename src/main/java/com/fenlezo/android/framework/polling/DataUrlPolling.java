package com.fenlezo.android.framework.polling;

import com.fenlezo.android.framework.ServiceManager;

/** Polls a data URL (config.xml param "url") and keeps its latest answer. */
public class DataUrlPolling extends AbstractPolling {
	public String url;

	@Override
	protected Object poll() throws Exception {
		return ServiceManager.getNetworkService().fetchString(url);
	}
}
