/*
 * Builds the Sina Weibo OAuth 2 authorize URL for the Weibo share framework, taking client ID and
 * redirect URI from the appKey and callBackUrl fields inherited from Weibo; the constructor tags
 * each instance with type 1.
 */
package com.fenlezo.zhe800.common.share.operations.share.thirdparty;

import android.app.Activity;

import com.fenlezo.zhe800.framework.share.Message;
import com.fenlezo.zhe800.framework.share.Weibo;

import java.util.HashMap;

import unnamed.AuthCallback;
import unnamed.ShareCallback;
import unnamed.UrlParamUtil;

/**
 * 新浪微博
 */
public class SinaWeibo extends Weibo {

    public static final int WEIBO_TYPE = 1;
    public static final String APP_KEY = "app_key";
    public static final String APP_CALLBACK_URL = "app_callback_url";
    public static final String APP_SCOPE = "app_scope";
    /**
     * Ends with "?" so getAuthUrl can append the encoded query string directly without adding a
     * separator.
     */
    public static final String AUTH_URL = "https://api.weibo.com/oauth2/authorize?";
    public static final String PUBLISH_STATUS_URL = "https://api.weibo.com/2/statuses/update.json";
    public static final String PUBLISH_STATUS_URL_PIC = "https://api.weibo.com/2/statuses/upload_url_text.json";
    public static final String PUBLISH_STATUS_URL_PIC_FILE = "https://api.weibo.com/2/statuses/upload.json";

    public Activity mActivity;

    public SinaWeibo(Activity activity) {
        super();
        this.type = WEIBO_TYPE;
        this.mActivity = activity;
    }

    @Override
    public String getAuthUrl() {
        HashMap params = new HashMap<>();
        params.put("client_id", this.appKey);
        params.put("redirect_uri", this.callBackUrl);
        // response_type "token" asks for the implicit grant, so the access token comes back on the
        // redirect URI instead of an authorization code.
        params.put("response_type", "token");
        params.put("display", "mobile");
        // The scope is fixed here rather than read through the APP_SCOPE key.
        params.put("scope", "follow_app_official_microblog");
        return AUTH_URL + UrlParamUtil.toQueryString(params);
    }

    @Override
    public boolean authenticated(String code, final AuthCallback callback) {
        return false;
    }

    @Override
    public void share(Message message, String location, final ShareCallback callback) {
    }
}
