/*
 * Abstract base for third-party login and share providers, kept Serializable so configured
 * instances can be stored or passed whole. Subclasses set type and supply the auth URL, the check
 * of each returned URL and sharing, using the public config fields. getObject parses a JSON string
 * into a JsonObjectWrapper; it returns null for empty input or when parsing throws, after printing
 * the stack trace.
 */
package com.fenlezo.zhe800.framework.share;

import java.io.Serializable;

import unnamed.AuthCallback;
import unnamed.JsonObjectWrapper;
import unnamed.ShareCallback;
import unnamed.StringUtil;

public abstract class Weibo implements Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * app key
     */
    public String appKey;
    // 授权的回调地址
    public String callBackUrl;
    // app id
    public String appId;
    // app secret
    public String appSecret;
    public String spaceScope;
    // 微博类型
    public int type;

    /**
     * 认证URL
     */
    public abstract String getAuthUrl();

    /**
     * 验证
     *
     * @param content
     */
    public abstract boolean authenticated(String content, AuthCallback callback);

    /**
     * 分享
     *
     * @param message
     */
    public abstract void share(Message message, String token, ShareCallback callback);

    public JsonObjectWrapper getObject(final String str) {
        if (StringUtil.isEmptyString(str)) {
            return null;
        }
        JsonObjectWrapper object = null;
        try {
            object = new JsonObjectWrapper(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }


}
