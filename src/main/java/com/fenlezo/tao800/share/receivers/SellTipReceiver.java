/*
 * Forwards each received broadcast intent to SellTipService as queued background work; unlike the
 * group receiver, an exception from queuing is not caught.
 */
package com.fenlezo.tao800.share.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.tao800.share.services.SellTipService;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public class SellTipReceiver extends BroadcastReceiver {
    public SellTipReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("SellTipReceiver", "onReceive");
        SellTipService.enqueueWork(context, intent);
    }
}
