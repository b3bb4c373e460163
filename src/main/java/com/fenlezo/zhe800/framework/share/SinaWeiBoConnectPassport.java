/*
 * Weibo login through a passport ticket: getAuthUrl gives the login page with view=wap, and
 * authenticated inspects each URL handed to it, storing the ticket on success or reporting an
 * error through the callback. The ticket is saved in KeyValueStore under weibo_token_prefix
 * followed by type, which the constructor sets to 10.
 */
package com.fenlezo.zhe800.framework.share;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.AuthCallback;
import unnamed.KeyValueStore;
import unnamed.ShareCallback;
import unnamed.UrlParamUtil;

public class SinaWeiBoConnectPassport extends Weibo {

    public static final String AUTH_URL = "https://www.shop.example/users/login/weibo?";
    public static final String PASSPORT_HTTPS_LOGIN_URL = "https://passport.shop.example/m/sessions/ticket";
    public static final String PASSPORT_LOGIN_URL = "https://passport.shop.example/m/sessions/ticket";
    public static final int WEIBO_TYPE = 10;

    public SinaWeiBoConnectPassport() {
        type = WEIBO_TYPE;
    }


    @Override
    public String getAuthUrl() {
        LogUtil.d("sinaweibo", "getAuthUrl" + AUTH_URL);
        Map<String, String> map = new HashMap<String, String>();
        map.put("view", "wap");
        return AUTH_URL + UrlParamUtil.buildQuery(map);
    }


    @Override
    public boolean authenticated(String url, AuthCallback callback) {
        LogUtil.d("sinaweibo", "authenticated:" + url);
        String ticket = null;
        if (url.startsWith(PASSPORT_HTTPS_LOGIN_URL)
                || url.startsWith(PASSPORT_LOGIN_URL)) {
            // E.g. a path ending in ticket/ABC gives ABC, with any query string included; a URL
            // ending in ticket/ yields no ticket, since split drops trailing empty strings, so
            // false is returned.
            String[] parms = url.split("/");
            for (int i = 0, len = parms.length; i < len; i++) {
                // the ticket is the path segment following "ticket"
                if ("ticket".equals(parms[i])) {
                    if (i + 1 < len) {
                        ticket = parms[i + 1];
                    }
                    break;
                }
            }
            if (TextUtils.isEmpty(ticket)) {
                return false;
            }
            KeyValueStore.getInstance().put("weibo_token_prefix" + type, ticket);
            return true;
        } else if (url.contains("error")) {
            callback.onError("登录失败");
            return true;
        }
        return false;
    }

    /**
     * Empty body: the callback is never invoked.
     */
    @Override
    public void share(Message message, String mShareSourceH5, ShareCallback callback) {
    }
}
