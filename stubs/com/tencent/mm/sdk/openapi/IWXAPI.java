// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: the WeChat API.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
