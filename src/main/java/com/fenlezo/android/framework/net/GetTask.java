/*
 * Sends one GET through executeGet in run. Any exception is only logged, so the caller gets no
 * signal of failure.
 */
package com.fenlezo.android.framework.net;

import com.fenlezo.android.framework.util.LogUtil;

/** A GET whose answer nobody reads. */
public class GetTask implements Runnable {
	private final NetworkService service;
	private final String url;

	public GetTask(NetworkService service, String url) {
		this.service = service;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			service.executeGet(url);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
}
