// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: WeChat is never installed here. A sent request is kept in lastReq; a PayReq is answered unpaid ("cancel") on the app's WeChat pay result broadcast, and "success" only after a test calls setNextResultPaidForTest().
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The broadcast the app's WeChat pay code reads, and its result extra. */
    public static final String PAY_RESULT_ACTION = "com.tencent.mm.payResult.action";
    public static final String PAY_RESULT_EXTRA = "WXPayResult";

    /** The last request handed to sendReq, for tests to read. */
    public static volatile BaseReq lastReq;
    private static volatile boolean nextPaid;

    /** For tests only: the next PayReq is answered as paid. */
    public static void setNextResultPaidForTest() {
        nextPaid = true;
    }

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
            lastReq = req;
            if (req instanceof PayReq && context != null) {
                boolean paid = nextPaid;
                nextPaid = false;
                Intent intent = new Intent(PAY_RESULT_ACTION);
                intent.setPackage(context.getPackageName());
                intent.putExtra(PAY_RESULT_EXTRA, paid ? "success" : "cancel");
                context.sendBroadcast(intent);
                return paid;
            }
            return false;
        }
    }
}
