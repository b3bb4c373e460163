// Stand-in for the QQ wallet pay SDK (com.tencent.mobileqq.openpay), which no registry serves: QQ is never installed here, so every pay result handed to the app is unpaid (retCode -1, cancelled).
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {
    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || listener == null) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.retCode = -1;
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
