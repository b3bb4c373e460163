// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk 4.x), which no registry serves: the share API.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean sendRequest(SendMultiMessageToWeiboRequest request);

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
            String token, WeiboAuthListener listener);
}
