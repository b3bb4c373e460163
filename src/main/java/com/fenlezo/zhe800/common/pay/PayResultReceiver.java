/*
 * Receives the app's "app_pay_status_flag" broadcasts and passes each one's int extra "pay_status"
 * to a single listener. Callers set the listener, call register with a Context, and later call
 * unregister on that same Context. OnPayStatusChangeListener adapts implementations of
 * payStatusChange to the generic callback.
 */
package com.fenlezo.zhe800.common.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class PayResultReceiver extends BroadcastReceiver {
    public interface PayStatusListener {
        void onPayStatus(int status);
    }

    /** The pay sheet's name for the same listener. */
    public interface OnPayStatusChangeListener extends PayStatusListener {
        void payStatusChange(int type);

        /**
         * Forwards to payStatusChange, so implementers write only that method while the receiver
         * still calls onPayStatus.
         */
        @Override
        default void onPayStatus(int status) {
            payStatusChange(status);
        }
    }

    /**
     * Stays null until setListener runs; until then onReceive drops every broadcast.
     */
    public PayStatusListener listener;

    public void setListener(OnPayStatusChangeListener l) {
        listener = l;
    }

    /** Listens for PayActivity's "app_pay_status_flag" broadcasts. */
    public void register(Context context) {
        IntentFilter filter = new IntentFilter("app_pay_status_flag");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        // Context.unregisterReceiver throws IllegalArgumentException if this receiver is not
        // currently registered with that context.
        context.unregisterReceiver(this);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("app_pay_status_flag".equals(intent.getAction())) {
            if (listener!= null) {
                // A broadcast without the extra reports status 0.
                listener.onPayStatus(intent.getIntExtra("pay_status",0));
            }
        }
    }
}
