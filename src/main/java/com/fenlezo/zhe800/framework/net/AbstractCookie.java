package com.fenlezo.zhe800.framework.net;

import android.os.Parcelable;

import org.apache.http.cookie.Cookie;

import java.util.Date;

/**
 * A stored session cookie, usable where Apache HttpClient wants a Cookie. Subclasses give the
 * name, value, domain and path; the cookie is persistent until removed, never expires on its own,
 * and is sent over http and https alike.
 */
public abstract class AbstractCookie implements Cookie, Parcelable {

    public abstract String getCookieName();

    public abstract String getCookieValue();

    public abstract String getCookieDomain();

    @Override
    public abstract String getPath();

    @Override
    public String getName() {
        return getCookieName();
    }

    @Override
    public String getValue() {
        return getCookieValue();
    }

    @Override
    public String getDomain() {
        return getCookieDomain();
    }

    @Override
    public String getComment() {
        return null;
    }

    @Override
    public String getCommentURL() {
        return null;
    }

    @Override
    public Date getExpiryDate() {
        return null;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public int[] getPorts() {
        return null;
    }

    @Override
    public boolean isSecure() {
        return false;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public boolean isExpired(Date date) {
        return false;
    }
}
