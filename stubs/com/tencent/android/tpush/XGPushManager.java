// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves: registration and message delivery, by broadcast to the app's XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import java.io.Serializable;
import java.util.UUID;

public class XGPushManager {
    /** Registers the device and hands the token to the app's receiver in onRegisterResult. */
    public static void registerPush(Context context) {
        registerToken(context);
    }

    /** Registers as registerPush(context) and hands the token to the callback too. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(registerToken(context), 0);
    }

    private static String registerToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xg_standin", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        send(context, XGPushBaseReceiver.TYPE_REGISTER, new XGPushRegisterResult(token));
        return token;
    }

    /** Hands a text (pass-through) message to the app's receiver in onTextMessage. */
    public static void deliverTextMessage(Context context, String title, String content, String customContent) {
        send(context, XGPushBaseReceiver.TYPE_TEXT, new XGPushTextMessage(title, content, customContent));
    }

    private static void send(Context context, int type, Serializable result) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
        intent.putExtra("result", result);
        context.sendBroadcast(intent);
    }
}
