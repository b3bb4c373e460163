/*
 * Collects per-request settings (params, headers, cookies, JSON body, priority and tag) and
 * applies them to an Apache HttpUriRequest in handlerHttpHeader. That method installs the cookies
 * on the client first. It then adds the caller's headers, followed by User-Agent, platform and
 * click-count headers. Last, it adds gzip for GET or the JSON entity for POST. Priority is kept as
 * a Volley Request.Priority mapped from an int, and response headers are only stored through the
 * setter.
 */
package com.fenlezo.zhe800.framework.net;

import android.text.TextUtils;

import com.android.volley.Request;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.ClickCountStore;
import unnamed.UserAgent;

public class HttpRequester {

	/**
	 * Flag exposed through isSaveHeaders; this class only stores it.
	 */
	public boolean mSaveHeaders;
	/**
	 * Stays null until setRequestPriority is called.
	 */
	public Request.Priority mPriority = null;
	public Map<String, Object> mParams;
	public Map<String, String> mResponseHeaders;
	/**
	 * Starts as an empty list, so handlerHttpHeader installs an empty cookie store unless cookies
	 * are set.
	 */
	public List<AbstractCookie> mCookies = new ArrayList<AbstractCookie>();
	public List<org.apache.http.cookie.Cookie> loginCookies = new ArrayList<org.apache.http.cookie.Cookie>();
	public Map<String, String> mRequestHeaders;
	public boolean mNeedRetry = true;
	public String jsonBodyContent;
	public String requestTag = null;

	/**
	 * Reported by isUsePost; this class does not switch methods on it.
	 */
	public boolean isDataProductureUsePost = false;

	private void addGzipForGet(HttpUriRequest request) {
		request.addHeader("Accept-Encoding", "gzip");
	}
	/**
	 * 外部参数
	 */
	private void addOutFilter(HttpUriRequest request) {
		// setHeader replaces a same-named header the caller added earlier, because these run after
		// mRequestHeaders are copied.
		request.setHeader("X-Zhe800out", ClickCountStore.getOutCount());
		request.setHeader("X-Zhe800filter", ClickCountStore.getFilterFlags());
		request.setHeader("X-Zhe800userid", Tao800Application.statInfo.userId);
	}

	private void addPlatformMsg(HttpUriRequest request) {
		request.addHeader("X-Tuan800-Platform", "Android");
	}

	private void addStringEntityToHttpPost(HttpPost post) throws UnsupportedEncodingException {
		String jsonStr = "";
		if (!TextUtils.isEmpty(jsonStr)) {
			StringEntity stringEntity = new StringEntity(jsonStr,  "UTF-8");
			post.setEntity(stringEntity);
		} else {
			// A non-empty jsonBodyContent becomes a UTF-8 JSON entity; otherwise the POST is left
			// with no entity.
			if (!TextUtils.isEmpty(jsonBodyContent)) {
				StringEntity stringEntity = new StringEntity(jsonBodyContent, "UTF-8");
				stringEntity.setContentType("application/json");
				// Sets the request header as well as the entity type, so the charset appears in
				// Content-type.
				post.setHeader("Content-type", "application/json; charset=utf-8");
				post.setEntity(stringEntity);
			}
		}
	}

	private void addUserAgent(HttpUriRequest request) {
		request.addHeader("User-Agent", UserAgent.getFullInfo());
	}

	/**
	 * Creates the map on first use; a repeated key overwrites the earlier value. Returns this so
	 * calls can be chained.
	 */
	public HttpRequester addRequestHeader(String key, String value) {
		if (mRequestHeaders == null) {
			mRequestHeaders = new HashMap<String, String>();
		}

		mRequestHeaders.put(key, value);
		return this;
	}

	public List<Cookie> getLoginCookies() {
		return loginCookies;
	}

	/**
	 * Creates the map lazily, so callers can put into the result directly.
	 */
	public Map<String, Object> getParams() {
		if (mParams == null) {
			mParams = new HashMap<String, Object>();
		}
		return mParams;
	}

	public Request.Priority getPriority() {
		return this.mPriority;
	}

	public Map<String, String> getRequestHeaders() {
		if (mRequestHeaders == null) {
			mRequestHeaders = new HashMap<String, String>();
		}
		return mRequestHeaders;
	}

	public String getRequestTag() {
		return requestTag;
	}

	public Map<String, String> getResponseHeaders() {
		return mResponseHeaders;
	}

	/**
	 * A null request is ignored. A fresh BasicCookieStore replaces the client's store on every
	 * call, so cookies earlier requests left there are not kept.
	 */
	public final void handlerHttpHeader(DefaultHttpClient client, HttpUriRequest request) throws Exception {
		if (request == null) {
			return;
		}
		if (mCookies != null) {
			CookieStore store = new BasicCookieStore();
			for (AbstractCookie cookie : mCookies) {
				store.addCookie(cookie);
			}
			client.setCookieStore(store);
		}
		String method = request.getMethod();
		if (mRequestHeaders != null) {
			for (String key : mRequestHeaders.keySet()) {
				// addHeader appends, so a key also added below (for example User-Agent) ends up in
				// the request twice.
				request.addHeader(key, mRequestHeaders.get(key));
			}
		}
		addUserAgent(request);
		addPlatformMsg(request);
		addOutFilter(request);
		if ("GET".equals(method)) {
			addGzipForGet(request);
		} else if ("POST".equals(method)) {
			// The cast requires every POST passed in to be an HttpPost; any other request type
			// throws ClassCastException.
			addStringEntityToHttpPost((HttpPost) request);
		}
		return;
	}

	public boolean isSaveHeaders() {
		return mSaveHeaders;
	}

	public boolean isUsePost() {
		return isDataProductureUsePost;
	}

	public void setCookie(List<AbstractCookie> cookies) {
		// A null or empty list is ignored and the previous cookies stay.
		if (cookies != null && cookies.size() >= 1) {
			this.mCookies = cookies;
		}
	}

	public void setJsonBodyContent(String jsonBodyContent) {
		this.jsonBodyContent = jsonBodyContent;
	}

	public void setLoginCookies(List<org.apache.http.cookie.Cookie> loginCookies) {
		this.loginCookies = loginCookies;
	}

	public void setParams(Map<String, Object> mParams) {
		this.mParams = mParams;
	}

	public void setProductcerUsePost(boolean isDataProductureUsePost) {
		this.isDataProductureUsePost = isDataProductureUsePost;
	}

	public void setRequestHeaders(Map<String, String> mRequestHeaders) {
		// The first map is kept by reference, and later maps are merged into it, so the caller's
		// first map keeps changing.
		if (this.mRequestHeaders == null) {
			this.mRequestHeaders = mRequestHeaders;
		} else {
			this.mRequestHeaders.putAll(mRequestHeaders);
		}
	}

	public void setRequestPriority(int priority) {
		// 0 to 3 map to LOW, NORMAL, HIGH and IMMEDIATE; any other value, such as 7 or -1, gives
		// NORMAL.
		switch (priority) {
			case 0 : {
				mPriority = Request.Priority.LOW;
				break;
			}
			case 1 : {
				mPriority = Request.Priority.NORMAL;
				break;
			}
			case 2 : {
				mPriority = Request.Priority.HIGH;
				break;
			}
			case 3 : {
				mPriority = Request.Priority.IMMEDIATE;
				break;
			}
			default :
				mPriority = Request.Priority.NORMAL;
		}
	}

	public void setRequestTag(String tag) {
		if (tag == null)
			throw new IllegalArgumentException("requestTag should not be null!");
		requestTag = tag;
	}

	public void setResponseHeaders(Map<String, String> headers) {
		this.mResponseHeaders = headers;
	}

	public void setSaveHeaders(boolean saveHeaders) {
		this.mSaveHeaders = saveHeaders;
	}
}
