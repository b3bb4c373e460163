/*
 * Relays a payment request into PayTask and reports the outcome as an app-wide broadcast. invoke
 * passes a pay type and a JSON order string as extras. onCreate starts the matching PayTask and
 * then finishes the activity. For alipay and weixinpay, the task's handler turns each message code
 * into a broadcast with the "app_pay_status_flag" action.
 */
package com.fenlezo.tao800.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseAnalsActivity2;
import com.fenlezo.tao800.task.PayTask;

public class PayActivity extends BaseAnalsActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from invoke. A payType other than the three names listed starts no
        // task, and the activity simply finishes.
        String payType = getIntent().getStringExtra("payType");
        String json = getIntent().getStringExtra("json");
        if ("alipay".equals(payType)) {
            PayTask payTask = new PayTask(this);
            payTask.setHandler(mPayHandler);
            payTask.startPay(json, "alipay");
        } else if ("weixinpay".equals(payType)) {
            PayTask payTask = new PayTask(this);
            payTask.setHandler(mPayHandler);
            payTask.startPay(json, "weixinpay");
        } else if ("unionpay".equals(payType)) {
            // Unlike the other two branches, no handler is set here, so no pay_status broadcast is
            // sent from this activity for this pay type.
            PayTask payTask = new PayTask(this);
            payTask.startPay(json, "unionpay");
        }
        finish();
    }


    /**
     * Forwards msg.what unchanged as the pay_status code.
     */
    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            sendPayBroad(msg.what);
        }
    };


    private void sendPayBroad(int code) {
        final Intent intent = new Intent();
        intent.setAction("app_pay_status_flag");
        intent.putExtra("pay_status", code);
        // The broadcast goes through the application object, so it can be sent even after this
        // activity has finished.
        Tao800Application.getInstance().sendBroadcast(intent);
        finish();
    }


    public static void invoke(Context context, String payType, String json) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("payType", payType);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }
}
