package com.fenlezo.tao800.config;

import com.fenlezo.framework.auth.SessionCookie;

import org.apache.http.NameValuePair;

import java.util.Iterator;

/**
 * Query parameters of a request made through FaceUIHanderCallBack, with the session cookie to
 * send. The IM_* names are the IM service's parameter names.
 */
public class FaceHttpParamBuilder extends ParamBuilder {

	public static final String IM_token = "im_token";
	public static final String IM_userjid = "userjid";
	public static final String IM_idType = "idType";

	private SessionCookie cookie;

	public FaceHttpParamBuilder put(String key, Object value) {
		append(key, value);
		return this;
	}

	/** Drops every parameter with that name. */
	public void remove(String key) {
		Iterator<NameValuePair> it = getParamList().iterator();
		while (it.hasNext()) {
			if (it.next().getName().equals(key)) {
				it.remove();
			}
		}
	}

	public void setCookie(SessionCookie cookie) {
		this.cookie = cookie;
	}

	public SessionCookie getCookie() {
		return cookie;
	}

	/** The url with these parameters as its query string. */
	public String parseGetUrl(String url) {
		return Tao800API.parseGetUrl(getParamList(), url);
	}
}
