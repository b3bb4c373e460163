/*
 * Relays "app_pay_status_flag" broadcasts to a single listener as an int status. The activity
 * registers and unregisters the instance itself, and broadcasts that arrive with no listener set
 * are dropped.
 */
package com.fenlezo.tao800.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PayResultReceiver extends BroadcastReceiver {
    private PayResultListener mListener;

    /**
     * 注册PayStatusChange广播
     */
    public void registerShareResultReceiver(Activity mActivity) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("app_pay_status_flag");
        // Each register must be paired with one unregister on the same activity, because
        // unregisterReceiver throws when the receiver is not registered.
        mActivity.registerReceiver(this, filter);
    }

    /**
     * 解绑PayStatusChange广播
     */
    public void unRegisterShareResultReceiver(Activity mActivity) {
        mActivity.unregisterReceiver(this);
    }


    public void onReceive(Context context, Intent intent) {
        if ("app_pay_status_flag".equals(intent.getAction())) {
            // A missing "pay_status" extra reaches the listener as 0.
            if (mListener != null)
                mListener.payStatusChange(intent.getIntExtra("pay_status", 0));
        }
    }

    /**
     * 设置PayStatusChange监听器
     */
    public void setOnPayResultListener(PayResultListener listener) {
        this.mListener = listener;
    }

    /**
     * 支付状态改变监听器
     */
    public static interface PayResultListener {
        public void payStatusChange(int flag);
    }
}
