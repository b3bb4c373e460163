// Stand-in for the QQ connect SDK (com.tencent.tauth), which no registry serves: QQ is never installed here; share and login requests are answered with onError "not installed".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int ERROR_NOT_INSTALLED = -6;
    /** Result extra that onActivityResultData reads as the JSON answer of a completed request. */
    public static final String EXTRA_RESPONSE = "key_response";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    /** The access token of the current session; there is none here. */
    public String getAccessToken() {
        return null;
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        return notInstalled("login", params, listener);
    }

    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled("shareToQQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled("shareToQzone", params, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled("publishToQzone", params, listener);
    }

    /** Passes a QQ activity result to the listener: a JSON answer completes, anything else cancels. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (resultCode == Activity.RESULT_OK && response != null) {
            try {
                listener.onComplete((Object) new JSONObject(response));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad response", response));
            }
        } else {
            listener.onCancel();
        }
        return true;
    }

    private int notInstalled(String action, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", appId));
        }
        return ERROR_NOT_INSTALLED;
    }
}
