/*
 * Holds one cookie's name, value, domain and path, set through the setters and read through the
 * AbstractCookie getters. Instances travel through a Parcel: writeToParcel writes the four strings
 * in a fixed order and readFromParcel reads them back in that same order, so the two must always
 * change together. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.fenlezo.zhe800.framework.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlezo.zhe800.framework.net.AbstractCookie;

/**
 * 说明 对象的序列化 
 */
public class SessionCookie extends AbstractCookie {


    public String cookieName;
    public String cookieValue;
    public String cookieDomain;
    public String cookiePath;

    public void setCookieName(String key) {
        this.cookieName = key;
    }

    public void setCookieValue(String value) {
        cookieValue = value;
    }

    public void setCookieDomain(String domain) {
        cookieDomain = domain;
    }


    public void setCookiePath(String path) {
        cookiePath = path;
    }


    @Override
    public String getCookieDomain() {
        return cookieDomain;
    }


    @Override
    public String getCookieName() {
        return cookieName;
    }


    @Override
    public String getCookieValue() {
        return cookieValue;
    }


    @Override
    public String getPath() {
        return cookiePath;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from the field names, so logs show
        // mCookieName and so on.
        return "SessionCookie{" +
                "mCookieName='" + cookieName + '\'' +
                ", mCookieValue='" + cookieValue + '\'' +
                ", mDomain='" + cookieDomain + '\'' +
                ", mPath='" + cookiePath + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order name, value, domain, path must match the read order in readFromParcel,
        // or fields would come back swapped.
        dest.writeString(cookieName);
        dest.writeString(cookieValue);
        dest.writeString(cookieDomain);
        dest.writeString(cookiePath);
    }

    /**
     * Leaves all four fields null until the setters are called.
     */
    public SessionCookie() {
    }

    public SessionCookie(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<SessionCookie> CREATOR = new Parcelable.Creator<SessionCookie>() {
        @Override
        public SessionCookie createFromParcel(Parcel in) {
            return new SessionCookie(in);
        }

        @Override
        public SessionCookie[] newArray(int size) {
            return new SessionCookie[size];
        }
    };

    /**
     * Declared final because the Parcel constructor calls it, so a subclass cannot override it
     * during construction.
     */
    public final void readFromParcel(Parcel in) {
        cookieName = in.readString();
        cookieValue = in.readString();
        cookieDomain = in.readString();
        cookiePath = in.readString();
    }

}
