/*
 * Broadcast receiver that hands each received intent to one pluggable listener. While no listener
 * is set, broadcasts are dropped, and setting a new listener replaces the old one.
 */
package com.fenlezo.zhe800.tmail.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TaoConnectionChangeReceiver extends BroadcastReceiver {
    public static interface ConnectionChangeListener {
        public void onConnectionChanged(Context context, Intent intent);
    }

    public ConnectionChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onConnectionChanged(context, intent);
        }
    }

    public void setListener(ConnectionChangeListener listener) {
        this.listener = listener;
    }


}
