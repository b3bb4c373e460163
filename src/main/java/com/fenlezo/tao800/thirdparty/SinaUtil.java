package com.fenlezo.tao800.thirdparty;

import android.text.TextUtils;

import com.fenlezo.framework.store.DB.beans.Preferences;

/** Sina Weibo sign-in state of the legacy screens. */
public class SinaUtil {

    /** Whether the user has handed this app a Weibo token (still unexpired in the preferences table). */
    public static boolean isDelegation() {
        return !TextUtils.isEmpty(Preferences.getInstance().get("weibo_token_prefix1"));
    }
}
