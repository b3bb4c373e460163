// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk 4.x), which no registry serves: app key, redirect URL and scope of an authorisation.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
