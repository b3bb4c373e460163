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

	/** Sets the parameter, in place of an earlier value under the same name. */
	public FaceHttpParamBuilder put(String key, Object value) {
		remove(key);
		append(key, value);
		return this;
	}

	/** The user's kind as the lists filter by it: old or new user, role, and student only when one. */
	public void setUserInfoBoolean() {
		put("userType", com.fenlezo.tao800.utils.Tao800Util.isOldUesr() ? 1 : 0);
		put("userRole", com.fenlezo.tao800.utils.Tao800Util.getUserRole());
		if ("1".equals(com.fenlezo.tao800.utils.Tao800Util.getStudentCode())) {
			put("student", "1");
		}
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
