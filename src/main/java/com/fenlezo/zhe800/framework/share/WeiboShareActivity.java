/*
 * Base share activity that needs a stored token before the subclass goes on. onCreate registers it
 * and calls checkToken, which either has the subclass request authorization or calls onTokenReady;
 * a result for request code 0 rechecks on RESULT_OK and finishes otherwise.
 */
package com.fenlezo.zhe800.framework.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.WeiboAuthCallback;
import unnamed.WeiboConfig;

public abstract class WeiboShareActivity extends Activity implements WeiboAuthCallback {

    protected String token;
    protected Weibo weibo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tao800Application.registerActivity(this);
        checkToken();
    }

    protected void checkToken() {
        // weibo must be set before super.onCreate, because this runs from it; the key is the
        // prefix plus weibo.type.
        token = WeiboConfig.getInstance().get("weibo_token_prefix" + weibo.type);
        if (TextUtils.isEmpty(token)) {
            requestAuthorization();
        } else {
            onTokenReady();
        }
    }

    public abstract void requestAuthorization();

    public abstract void onTokenReady();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // RESULT_OK with still no stored token leads to requestAuthorization again.
                if (resultCode == RESULT_OK) {
                    checkToken();
                } else {
                    finish();
                }
                break;
        }
    }
}
