// Stand-in for Huawei HMS push (com.huawei.hms), which no registry serves: the app's push receiver; the token and messages given to the stand-in reach its callbacks by broadcast.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import java.util.UUID;

public abstract class PushReceiver extends BroadcastReceiver {
    /** The action the app's receiver is declared with in the manifest. */
    public static final String ACTION_PUSH = "com.huawei.android.push.intent.RECEIVE";
    static final String EXTRA_TOKEN = "hw_token";
    static final String EXTRA_MESSAGE = "hw_message";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    /** Requests a token for this device and hands it to the app's receiver in onToken. */
    public static void requestToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("hwpush_standin", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        context.sendBroadcast(intent(context).putExtra(EXTRA_TOKEN, token));
    }

    /** Hands a pass-through message to the app's receiver in onPushMsg. */
    public static void deliverMessage(Context context, byte[] msg) {
        context.sendBroadcast(intent(context).putExtra(EXTRA_MESSAGE, msg));
    }

    private static Intent intent(Context context) {
        return new Intent(ACTION_PUSH).setPackage(context.getPackageName());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = new Bundle();
        if (intent.hasExtra(EXTRA_TOKEN)) {
            extras.putString("belongId", "");
            onToken(context, intent.getStringExtra(EXTRA_TOKEN), extras);
            onPushState(context, true);
        } else if (intent.hasExtra(EXTRA_MESSAGE)) {
            onPushMsg(context, intent.getByteArrayExtra(EXTRA_MESSAGE), extras);
        }
    }
}
