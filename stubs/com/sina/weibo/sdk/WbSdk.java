// Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk 4.x), which no registry serves: installing is a no-op.
package com.sina.weibo.sdk;

import android.content.Context;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    public static void install(Context context, AuthInfo info) {
    }
}
