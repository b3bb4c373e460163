// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: SDK logging switches, no-ops.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class Logger {
    public static void disablePushFileLog(Context context) {
    }
}
