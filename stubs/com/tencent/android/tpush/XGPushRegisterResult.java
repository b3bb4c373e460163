// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves: a registration result.
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushRegisterResult implements Serializable {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult[token=" + token + "]";
    }
}
