// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android), which no registry serves: Tencent Weibo is never installed here, so auth answers onWeiBoNotInstalled.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {
    private static OnAuthListener listener;

    public static void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
        listener = authListener;
    }

    public static void unregister(Context context) {
        listener = null;
    }

    public static boolean auth(Context context, String extra) {
        OnAuthListener l = listener;
        if (l != null) {
            l.onWeiBoNotInstalled();
        }
        return false;
    }
}
