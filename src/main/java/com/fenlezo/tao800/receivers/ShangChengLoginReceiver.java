/*
 * Mirrors the "is_login" extra of a "broad_user_login_status_change" broadcast into the static
 * Tao800Application.isLogin, using false when the extra is absent.
 */
package com.fenlezo.tao800.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.tao800.Tao800Application;

public class ShangChengLoginReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        if ("broad_user_login_status_change".equals(intent.getAction())) {
            Tao800Application.isLogin = intent.getBooleanExtra("is_login", false);
        }
    }
}
