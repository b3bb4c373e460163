/*
 * Acts as a pass-through screen: on creation it hands a fixed scheme URL to SchemeHelper to open
 * the target page, then finishes at once so it does not remain in the task.
 */
package com.fenlezo.zhe800.limitedbuy.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

public class LbModuleInitActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openXsqHome();
        finish();
    }

    public final void openXsqHome() {
        String path = "zhe800://m.shop.example/mid/xsq/home?";
        SchemeHelper.startFromAllScheme(this, path);
    }
}
