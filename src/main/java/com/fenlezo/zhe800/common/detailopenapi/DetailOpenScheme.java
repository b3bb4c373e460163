/*
 * Public scheme entry point that passes the activity and incoming Uri to
 * DetailSchemeRouter.INSTANCE.
 */
package com.fenlezo.zhe800.common.detailopenapi;

import android.app.Activity;
import android.net.Uri;

import unnamed.DetailSchemeRouter;

/**
 * SDK对外scheme入口
 */

public class DetailOpenScheme {
    public static void startFromScheme(Activity activity, Uri uri) {
        DetailSchemeRouter.INSTANCE.openFromScheme(activity, uri);
    }
}
