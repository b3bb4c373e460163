// Stand-in for Huawei HMS push (com.huawei.hms), which no registry serves: no HMS Core here, so no error can be resolved by the user.
package com.huawei.hms.api;

import android.app.Activity;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode) {
    }
}
