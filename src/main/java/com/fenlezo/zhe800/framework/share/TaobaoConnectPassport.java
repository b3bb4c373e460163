/*
 * Runs a Taobao partner login through a passport web page and keeps the resulting ticket.
 * getAuthUrl builds the login address from appKey and callBackUrl. authenticated is then given
 * each URL the login page reaches: a URL starting with the passport ticket address has the path
 * segment after "ticket" stored in KeyValueStore under a key ending in type, and a URL containing
 * "error" reports failure to the callback. Sharing does nothing for this provider.
 */
package com.fenlezo.zhe800.framework.share;

import android.text.TextUtils;

import java.util.HashMap;

import unnamed.AuthCallback;
import unnamed.KeyValueStore;
import unnamed.ShareCallback;
import unnamed.UrlParamUtil;

public class TaobaoConnectPassport extends Weibo {
    public static final int WEIBO_TYPE = 7;
    public static final String AUTH_URL = "https://passport.fenlezo.com/sso/partner_login/taobao?";
    public static final String PASSPORT_LOGIN_URL = "https://passport.fenlezo.com/m/sessions/ticket";
    public static final String PASSPORT_HTTPS_LOGIN_URL = "https://passport.fenlezo.com/m/sessions/ticket";

    public TaobaoConnectPassport() {
        type = WEIBO_TYPE;
    }

    @Override
    public boolean authenticated(String content, AuthCallback callback) {
        if (content.startsWith(PASSPORT_LOGIN_URL) || content.startsWith(PASSPORT_HTTPS_LOGIN_URL)) {// 成功
            int fromIndex = 0;
            // Splitting on "/" turns a URL ending in "/m/sessions/ticket/abc" into segments ending
            // "sessions", "ticket", "abc", so the loop picks "abc"; fromIndex tracks the position
            // because a for-each loop has no index.
            String[] params = content.split("/");
            String ticket = "";
            for (String s : params) {
                // the ticket is the path segment after "ticket"
                if ("ticket".equals(s) && fromIndex + 1 < params.length) {
                    ticket = params[fromIndex + 1];
                    break;
                }
                fromIndex++;
            }
            // A URL that stops at "ticket" with no segment after it leaves ticket empty, so
            // nothing is stored and false is returned.
            if (TextUtils.isEmpty(ticket)) {
                return false;
            }
            KeyValueStore.getInstance().putString("weibo_token_prefix" + type, ticket);
            return true;
        }

        // Any URL that is neither a ticket URL nor contains "error" returns false without touching
        // the callback.
        if (!content.contains("error")) {
            return false;
        }
        // 失败
        callback.onFailure("登录失败");
        return true;
    }

    @Override
    public String getAuthUrl() {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("client_id", appKey);
        params.put("return_to", callBackUrl);
        params.put("view", "wap");
        // AUTH_URL already ends in "?", so the encoded pairs are appended directly; HashMap gives
        // no fixed order, so the pair order in the query can vary.
        String url = AUTH_URL + UrlParamUtil.encodeParams(params);
        return url;
    }

    @Override
    public void share(Message message, String content, ShareCallback callback) {
    }

}
