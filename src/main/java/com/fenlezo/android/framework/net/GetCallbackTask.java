/*
 * Runs one GET in run and posts the outcome through the handler, so onResult always runs on the
 * handler's thread.
 */
package com.fenlezo.android.framework.net;

import android.os.Handler;

/** A GET whose status and body reach the callback on the caller's handler (600 when the request failed). */
public class GetCallbackTask implements Runnable {
	private final NetworkService service;
	private final String url;
	private final Handler handler;
	private final NetworkService$ICallback callback;

	public GetCallbackTask(NetworkService service, String url, Handler handler, NetworkService$ICallback callback) {
		this.service = service;
		this.url = url;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Status stays 200 only when fetchString returns. A NetworkException supplies its own
		// code, and any other failure becomes 600. In both failing cases the body stays null.
		int status = 200;
		String body = null;
		try {
			body = service.fetchString(url);
		} catch (NetworkService$NetworkException e) {
			status = e.statusCode;
		} catch (Exception e) {
			status = 600;
		}
		final int s = status;
		final String b = body;
		handler.post(new Runnable() {
			public void run() {
				callback.onResult(s, b);
			}
		});
	}
}
