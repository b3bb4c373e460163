// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android), which no registry serves: posting is not possible here; a post is answered as not successful.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

    public WeiboAPI(AccountModel account) {
    }

    public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
            String picUrl, int syncflag, int compatibleflag, HttpCallback callback, Class<?> resultClass,
            int requestType) {
        if (callback != null) {
            callback.onResult(new ModelResult(false));
        }
    }
}
