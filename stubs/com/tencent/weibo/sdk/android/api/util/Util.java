// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android), which no registry serves: persistent settings, kept in the app's SharedPreferences.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

public class Util {
    public static void saveSharePersistent(Context context, String key, String value) {
        context.getSharedPreferences("tencent_weibo", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
