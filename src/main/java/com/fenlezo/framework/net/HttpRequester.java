package com.fenlezo.framework.net;

import com.fenlezo.framework.auth.SessionCookie;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Params, headers and the session cookie of one request, and the response headers when asked
 * to keep them.
 */
public class HttpRequester {

	private Map<String, Object> mParams;
	private Map<String, String> mRequestHeaders;
	private SessionCookie mCookie;
	private boolean mSaveHeaders;
	private Header[] mResponseHeaders;

	public void setCookie(SessionCookie cookie) {
		if (cookie != null) {
			mCookie = cookie;
		}
	}

	public Map<String, Object> getParams() {
		if (mParams == null) {
			mParams = new HashMap<String, Object>();
		}
		return mParams;
	}

	public void setParams(Map<String, Object> params) {
		mParams = params;
	}

	public void setRequestHeaders(Map<String, String> headers) {
		if (mRequestHeaders == null) {
			mRequestHeaders = headers;
		} else if (headers != null) {
			mRequestHeaders.putAll(headers);
		}
	}

	public boolean isSaveHeaders() {
		return mSaveHeaders;
	}

	public void setSaveHeaders(boolean saveHeaders) {
		mSaveHeaders = saveHeaders;
	}

	public Header[] getResponseHeaders() {
		return mResponseHeaders;
	}

	public void setResponseHeaders(Header[] headers) {
		mResponseHeaders = headers;
	}

	/**
	 * Puts the caller's headers, the platform header and the session cookie on the request. The
	 * cookie goes out as "name=value", without the attributes stored with it.
	 */
	public final void handlerHttpHeader(DefaultHttpClient client, HttpUriRequest request) {
		if (request == null) {
			return;
		}
		if (mRequestHeaders != null) {
			for (Map.Entry<String, String> entry : mRequestHeaders.entrySet()) {
				request.addHeader(entry.getKey(), entry.getValue());
			}
		}
		request.addHeader("X-Tuan800-Platform", "Android");
		if ("GET".equals(request.getMethod())) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		if (mCookie != null && mCookie.getName() != null) {
			String value = mCookie.getValue() == null ? "" : mCookie.getValue();
			int end = value.indexOf(';');
			request.addHeader("Cookie", mCookie.getName() + "=" + (end >= 0 ? value.substring(0, end) : value));
		}
	}
}
