// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry serves: the app's push receiver; XGPushManager's broadcasts are turned into its callbacks here.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    /** The action the app's receiver is declared with in the manifest. */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String EXTRA_TYPE = "xg_type";
    static final int TYPE_REGISTER = 1;
    static final int TYPE_TEXT = 2;

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_REGISTER:
                onRegisterResult(context, 0, (XGPushRegisterResult) intent.getSerializableExtra("result"));
                break;
            case TYPE_TEXT:
                onTextMessage(context, (XGPushTextMessage) intent.getSerializableExtra("result"));
                break;
            default:
                break;
        }
    }
}
