/*
 * Gives callers a WeChat API object bound to the application context and already registered under
 * APP_ID.
 */
package com.fenlezo.tao800.thirdparty.weixin;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** The app's WeChat API, registered under its WeChat app id. */
public final class WXAgent {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private WXAgent() {
    }

    /**
     * Each call creates and registers a new instance; nothing is cached.
     */
    public static IWXAPI createWXAPI() {
        IWXAPI api = WXAPIFactory.createWXAPI(Tao800Application.getInstance(), APP_ID, false);
        api.registerApp(APP_ID);
        return api;
    }
}
