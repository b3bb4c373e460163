package com.fenlezo.zhe800.im.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.zhe800.framework.app.Application;

import unnamed.XmppManager;

/**
 * Login-state change ("broad_user_status_change"): on logout the IM session is closed.
 */
public class UserLoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"broad_user_status_change".equals(intent.getAction()) || intent.getBooleanExtra("is_login", false)) {
            return;
        }
        final PendingResult pending = goAsync();
        Application.executeAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    XmppManager.getInstance().disconnectSession();
                } finally {
                    pending.finish();
                }
            }
        });
    }
}
