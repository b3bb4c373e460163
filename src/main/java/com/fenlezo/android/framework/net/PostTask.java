/*
 * Sends one form POST in run. NetworkService.setFormEntity turns params into the request entity
 * and the service's shared httpClient executes it. The response is discarded and failures are only
 * logged.
 */
package com.fenlezo.android.framework.net;

import com.fenlezo.android.framework.util.LogUtil;

import java.util.Map;

import org.apache.http.client.methods.HttpPost;

/** A form POST whose answer nobody reads. */
public class PostTask implements Runnable {
	private final NetworkService service;
	private final String url;
	private final Map params;

	public PostTask(NetworkService service, String url, Map params) {
		this.service = service;
		this.url = url;
		this.params = params;
	}

	@Override
	public void run() {
		try {
			HttpPost post = new HttpPost(url);
			service.setFormEntity(post, params);
			service.httpClient.execute(post);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
}
