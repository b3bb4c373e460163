package com.fenlezo.zhe800.common.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PayResultReceiver extends BroadcastReceiver {
    public interface PayStatusListener {
        void onPayStatus(int status);
    }

    public PayStatusListener listener;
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
