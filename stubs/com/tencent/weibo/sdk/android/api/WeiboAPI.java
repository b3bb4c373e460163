// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android), which no registry serves: posting is not possible here; a post is kept in lastContent/lastPicUrl and answered as not successful.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {
    /** What the last addPicUrl call was handed, for tests to read. */
    public static volatile String lastContent;
    public static volatile String lastPicUrl;

    public WeiboAPI(AccountModel account) {
    }

    public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
            String picUrl, int syncflag, int compatibleflag, HttpCallback callback, Class<?> resultClass,
            int requestType) {
        lastContent = content;
        lastPicUrl = picUrl;
        if (callback != null) {
            callback.onResult(new ModelResult(false));
        }
    }
}
