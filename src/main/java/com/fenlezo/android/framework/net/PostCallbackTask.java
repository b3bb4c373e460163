/*
 * Builds an HttpPost whose form entity NetworkService fills from params, then executes it on the
 * service's shared httpClient. The status and body are posted to the callback through the handler.
 */
package com.fenlezo.android.framework.net;

import android.os.Handler;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/** A form POST whose status and body reach the callback on the caller's handler (600 when the request failed). */
public class PostCallbackTask implements Runnable {
	private final NetworkService service;
	private final String url;
	private final Map params;
	private final Handler handler;
	private final NetworkService$ICallback callback;

	public PostCallbackTask(NetworkService service, String url, Map params, Handler handler,
			NetworkService$ICallback callback) {
		this.service = service;
		this.url = url;
		this.params = params;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Any exception resets the status to 600, even one thrown while reading the body after the
		// real status arrived. The body then stays null because it is assigned last.
		int status = 600;
		String body = null;
		try {
			HttpPost post = new HttpPost(url);
			service.setFormEntity(post, params);
			HttpResponse response = service.httpClient.execute(post);
			status = response.getStatusLine().getStatusCode();
			body = EntityUtils.toString(response.getEntity());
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
