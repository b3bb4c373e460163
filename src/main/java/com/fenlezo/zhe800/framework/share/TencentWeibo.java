/*
 * Implements the Tencent Weibo share channel on the Weibo base class, whose appKey, appSecret and
 * callBackUrl it reads. authenticated registers an SSO listener and then starts the handshake. A
 * passed handshake saves the token details to persistent storage, and a missing or mismatched
 * client app falls back to the Authorize screen. share posts the message comment with its image
 * URL through the SDK and reports the outcome to a ShareCallback, while getAuthUrl builds a
 * browser authorize URL for the same app key.
 */
package com.fenlezo.zhe800.framework.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.util.HashMap;

import unnamed.QueryEncoder;
import unnamed.AuthCallback;
import unnamed.ShareCallback;

public class TencentWeibo extends Weibo {
    /**
     * Type tag that the constructor writes into the inherited type field.
     */
    public static final int WEIBO_TYPE = 2;
    public Activity mActivity;
    // 发表一条图片微博
    public static final String PUBLISH_STATUS_URL = "https://open.t.qq.com/api/t/add_pic_url";
    public static final String AUTH_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize?";
    /**
     * The placeholders are, in order: access token, content, picture URL and client IP.
     */
    public static final String QUERY_STRING = "format=json&access_token=%s&content=%s&pic_url=%s&clientip=%s";

    public TencentWeibo(Activity activity) {
        this.type = WEIBO_TYPE;
        this.mActivity = activity;
    }

    @Override
    public boolean authenticated(String weiboName, final AuthCallback callback) {
        // Long.valueOf requires appKey to be a decimal number. The listener is registered before
        // auth is started below, so the outcome callbacks are in place before the handshake
        // begins.
        AuthHelper.register(mActivity, Long.valueOf(appKey), appSecret, new OnAuthListener() {

            @Override
            public void onWeiBoNotInstalled() {
                // On this path the listener is unregistered and the Authorize screen takes over,
                // and the callback is not invoked here.
                AuthHelper.unregister(mActivity);
                Intent intent = new Intent(mActivity, Authorize.class);
                mActivity.startActivity(intent);
            }

            @Override
            public void onWeiboVersionMisMatch() {
                AuthHelper.unregister(mActivity);
                Intent intent = new Intent(mActivity, Authorize.class);
                mActivity.startActivity(intent);
            }

            @Override
            public void onAuthPassed(String name, WeiboToken token) {
                String openID = token.openID;
                String accessToken = token.accessToken;
                // An empty token counts as failure, and nothing is saved.
                if (!TextUtils.isEmpty(accessToken)) {
                    try {
                        Util.saveSharePersistent(mActivity, "ACCESS_TOKEN", accessToken);
                        Util.saveSharePersistent(mActivity, "EXPIRES_IN", String.valueOf(token.expiresIn));
                        Util.saveSharePersistent(mActivity, "OPEN_ID", openID);
                        Util.saveSharePersistent(mActivity, "OPEN_KEY", token.omasKey);
                        Util.saveSharePersistent(mActivity, "REFRESH_TOKEN", "");
                        Util.saveSharePersistent(mActivity, "CLIENT_ID", appKey);
                        // The time is stored in whole seconds: 5,999 ms gives 5.
                        Util.saveSharePersistent(mActivity, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
                        callback.onSuccess("");
                    } catch (NumberFormatException e) {
                        callback.onFailure("");
                        e.printStackTrace();
                    }
                } else {
                    callback.onFailure("");
                }
            }

            @Override
            public void onAuthFail(int result, String err) {
                AuthHelper.unregister(mActivity);
                callback.onFailure("");
            }
        });
        AuthHelper.auth(mActivity, "");
        // Returns false at once, and the real result arrives later through callback.
        return false;
    }

    /**
     * Appends fixed OAuth version and scope parameters to the query template.
     */
    public static String getQueryStr() {
        return QUERY_STRING + "&oauth_version=2.a&scope=xx";
    }

    @Override
    public void share(Message message, String authToken, final ShareCallback callback) {
        // The stored token string is wrapped in an account model for the API client.
        AccountModel accessToken = new AccountModel(authToken);
        WeiboAPI weiboAPI = new WeiboAPI(accessToken);

        try {
            weiboAPI.addPicUrl(mActivity, message.comment, "json", 0.0, 0.0, message.imageUrl, 0,
                    0, new HttpCallback() {

                        @Override
                        public void onResult(Object obj) {
                            // Success needs a non-null result whose isSuccess is true, and
                            // anything else is reported as failure.
                            ModelResult modelResult = (ModelResult) obj;
                            if (modelResult != null && modelResult.isSuccess()) {
                                callback.onSuccess("");
                            } else {
                                callback.onFailure("");
                            }
                        }

                    }, null, 4);
        } catch (Exception e) {
            // An exception thrown while issuing the request is reported as failure instead of
            // propagating.
            callback.onFailure("");
            e.printStackTrace();
        }
    }

    @Override
    public String getAuthUrl() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("client_id", appKey);
        params.put("redirect_uri", callBackUrl);
        // Asks the authorize endpoint to return the token directly in the redirect (implicit
        // grant).
        params.put("response_type", "token");
        params.put("", String.valueOf(WEIBO_TYPE));
        // AUTH_URL already ends in "?", so the encoded parameters follow it directly.
        return AUTH_URL + QueryEncoder.encode(params);
    }
}
