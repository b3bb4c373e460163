// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk 4.x), which no registry serves: Weibo is never installed here; a sent request is answered as cancelled.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * createWeiboAPI returns a new ShareApi on each call and keeps only the context. A share result
 * reaches the app through that context when it implements IWeiboHandler.Response, or through
 * handleWeiboResponse when an intent carries EXTRA_RESP_ERRCODE.
 */
public class WeiboShareSDK {
    /** Intent extra that carries a share result code back to handleWeiboResponse. */
    public static final String EXTRA_RESP_ERRCODE = "weibo_resp_errcode";
    public static final int ERR_CANCEL = 1;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(context);
    }

    static final class ShareApi implements IWeiboShareAPI {
        private final Context context;

        ShareApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESP_ERRCODE)) {
                return false;
            }
            BaseResponse resp = new BaseResponse();
            resp.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, ERR_CANCEL);
            handler.onResponse(resp);
            return true;
        }

        @Override
        public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
            if (context instanceof IWeiboHandler.Response) {
                BaseResponse resp = new BaseResponse();
                resp.errCode = ERR_CANCEL;
                resp.errMsg = "weibo not installed";
                ((IWeiboHandler.Response) context).onResponse(resp);
            }
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                String token, WeiboAuthListener listener) {
            if (listener != null) {
                listener.onCancel();
            }
            return false;
        }
    }
}
