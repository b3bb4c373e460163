/*
 * Hands each received broadcast intent to SellGroupTipService as queued background work, logging
 * first.
 */
package com.fenlezo.tao800.share.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.tao800.share.services.SellGroupTipService;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public class SellGroupReceiver extends BroadcastReceiver {

    public SellGroupReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("zoz", "SellGroupReceiver onReceive");
        try {
            // Any exception from queuing is printed and swallowed, so the receiver does not crash
            // and the work is simply dropped.
            SellGroupTipService.enqueueWork(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
