package com.fenlezo.framework.auth;

/**
 * The session cookie of the legacy screens; the stored value keeps the cookie's attributes
 * ("v; domain=…; path=…") the way the server sent them.
 */
public class SessionCookie extends com.fenlezo.zhe800.framework.util.SessionCookie {

	public void setDomain(String domain) {
		setCookieDomain(domain);
	}

	public void setPath(String path) {
		setCookiePath(path);
	}
}
