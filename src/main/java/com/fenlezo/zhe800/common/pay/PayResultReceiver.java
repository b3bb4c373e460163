package com.fenlezo.zhe800.common.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PayResultReceiver extends BroadcastReceiver {
    public interface PayStatusListener {
        void onPayStatus(int status);
    }

    /** The pay sheet's form of the listener. */
    public interface OnPayStatusChangeListener {
        void payStatusChange(int type);
    }

    public PayStatusListener listener;

    public void setListener(final OnPayStatusChangeListener l) {
        listener = l == null ? null : new PayStatusListener() {
            @Override
            public void onPayStatus(int status) {
                l.payStatusChange(status);
            }
        };
    }

    /** Listens for PayActivity's "app_pay_status_flag" broadcasts. */
    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter("app_pay_status_flag"));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only broadcasts with this exact action are forwarded, and only while a listener is set.
        if ("app_pay_status_flag".equals(intent.getAction())) {
            if (listener!= null) {
                // A missing "pay_status" extra is reported as 0.
                listener.onPayStatus(intent.getIntExtra("pay_status",0));
            }
        }
    }
}
