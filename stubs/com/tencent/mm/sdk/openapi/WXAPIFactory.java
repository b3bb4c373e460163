// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: WeChat is never installed here. A PayReq is answered unpaid ("cancel") on the app's WeChat pay result broadcast.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The broadcast the app's WeChat pay code reads, and its result extra. */
    public static final String PAY_RESULT_ACTION = "com.tencent.mm.payResult.action";
    public static final String PAY_RESULT_EXTRA = "WXPayResult";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return false;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof PayReq && context != null) {
                Intent intent = new Intent(PAY_RESULT_ACTION);
                intent.setPackage(context.getPackageName());
                intent.putExtra(PAY_RESULT_EXTRA, "cancel");
                context.sendBroadcast(intent);
                return false;
            }
            return false;
        }
    }
}
