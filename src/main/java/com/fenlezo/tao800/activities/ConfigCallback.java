package com.fenlezo.tao800.activities;

import com.fenlezo.android.framework.net.NetworkService$ICallback;
import com.fenlezo.android.framework.store.preference.PreferenceStore;

/** Keeps the product's configuration that the server answers (status 200) for the screens that read it. */
class ConfigCallback implements NetworkService$ICallback {
    private final MainTabActivity activity;

    ConfigCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    public void onResult(int status, String data) {
        if (status == 200 && data != null && !activity.isFinishing()) {
            PreferenceStore.getInstance().put("config", data);
        }
    }
}
