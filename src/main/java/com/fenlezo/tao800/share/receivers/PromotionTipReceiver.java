/*
 * Receives a broadcast, logs its arrival and passes the intent unchanged to PromotionTipService,
 * which does the work in the background.
 */
package com.fenlezo.tao800.share.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.tao800.share.services.PromotionTipService;
import com.fenlezo.zhe800.framework.develop.LogUtil;

/**
 * 大促前5分钟提醒，然后通知栏显示
 */
public class PromotionTipReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("zoz", "PromotionTipReceiver onReceive");
        PromotionTipService.startTipWork(context, intent);
    }
}
