/*
 * Reports the outcome of a payment started through PayActivity back to a web page callback. pay
 * builds a receiver for one broadcast action and wraps the page's ValueCallback in a
 * ResultCallback that sends a JSON status string. It registers the receiver on the activity and
 * then starts the payment. When a broadcast arrives, onReceive maps the receiver's own action
 * string to a channel code, reads that channel's result extra and calls notifySuccess or
 * notifyFailure, which report the outcome and unregister the receiver.
 */
package com.fenlezo.zhe800.order.orderpaywrapper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.webkit.ValueCallback;

import com.fenlezo.tao800.share.activities.PayActivity;

public class OrderPayResultReceiever extends BroadcastReceiver {

    /**
     * Broadcast action this receiver was registered for; onReceive switches on this field, not on
     * the incoming intent's action.
     */
    public String action;
    public ResultCallback callback;

    public OrderPayResultReceiever(String action) {
        this.action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Codes the registered action as 0 for the qq action, 1 for app_pay_status_flag, 2 for the
        // mm action and 3 for unionpay; any other action leaves -1, which matches no branch below.
        int action = -1;
        switch (this.action) {
            case "unionpay":
                action = 3;
                break;
            case "com.tencent.mm.payResult.action":
                action = 2;
                break;
            case "app_pay_status_flag":
                action = 1;
                break;
            case "com.tencent.qq.payResult.action":
                action = 0;
                break;
            default:
                break;
        }
        switch (action) {
            case 0:
                // Only a case-insensitive "success" counts as success; any other value, including
                // a missing extra, reports failure.
                String tencentPayResult = intent.getStringExtra("TencentPayResult");
                if ("success".equalsIgnoreCase(tencentPayResult)) {
                    notifySuccess(context);
                } else {
                    notifyFailure(context);
                }
                break;
            case 1:
                if ("app_pay_status_flag".equals(intent.getAction())) {
                    // pay_status 1 reports success and 2 to 4 report failure; any other value,
                    // including the default 0 for a missing extra, reports nothing and leaves the
                    // receiver registered.
                    int i = intent.getIntExtra("pay_status", 0);
                    switch (i) {
                        case 1:
                            notifySuccess(context);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            notifyFailure(context);
                            break;
                    }
                }
                break;
            case 2:
                String wxPayResult = intent.getStringExtra("WXPayResult");
                if ("success".equalsIgnoreCase(wxPayResult)) {
                    notifySuccess(context);
                } else {
                    notifyFailure(context);
                }
                break;
            case 3:
                break;

        }
    }

    /**
     * Reports only when a callback is set, then unregisters so later broadcasts on the action are
     * not heard; with no callback the receiver stays registered.
     */
    public void notifyFailure(Context context) {
        if (callback != null) {
            this.callback.onFailure();
            context.unregisterReceiver(this);
        }

    }

    public void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void notifySuccess(Context context) {
        if (callback != null) {
            this.callback.onSuccess();
            context.unregisterReceiver(this);
        }
    }

    /**
     * Starts a payment of the channel through PayActivity, as the pages' pay methods ask, and
     * hands the page its one result heard on the action's broadcast.
     */
    public static void pay(Activity activity, String payType, String action, String json,
            final ValueCallback<String> page) {
        OrderPayResultReceiever receiver = new OrderPayResultReceiever(action);
        receiver.setResultCallback(new ResultCallback() {
            @Override
            public void onSuccess() {
                page.onReceiveValue("{\"status\":\"success\"}");
            }

            @Override
            public void onFailure() {
                page.onReceiveValue("{\"status\":\"fail\"}");
            }
        });
        // From Android 13 the not-exported flag is passed so broadcasts from other apps don't
        // reach the receiver; older versions register without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, new IntentFilter(action));
        }
        // The receiver is registered before the payment starts, so a result broadcast sent as soon
        // as the payment ends can be caught.
        PayActivity.start(activity, payType, json);
    }

    /**
     * The two outcomes onReceive can report; pay turns them into the page's success or fail JSON
     * string.
     */
    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }

}
