/*
 * Resets daily counters when the day has changed, and removes expired locked banners when the
 * system date-change action arrives.
 */
package com.fenlezo.tao800.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.beans.CommonBannerTable;
import com.fenlezo.tao800.components.Zhe800Filter;
import com.fenlezo.tao800.utils.DateUtil;

public class DateChangedReceiver extends BroadcastReceiver {
    private Context mContext;
    public static final String OUT_LAST_DATE = "out_last_date";

    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        LogUtil.d("--------DateChangedReceiver-------- " + intent.getAction() + "   @" + System.currentTimeMillis());
        LogUtil.d("--------DateChangedReceiver-------- " + DateUtil.getDayCount());
        // The resets run for any received action whenever today's day count from DateUtil differs
        // from the integer stored under OUT_LAST_DATE, e.g. a stored 10 against a current 11.
        if (DateUtil.getDayCount() != PreferencesUtils.getInteger(OUT_LAST_DATE)) {
            Zhe800Filter.getOutCount();
            Tao800Application.mClickCount = 0;
            Zhe800Filter.initOutAndFilter();
        }
        if ("android.intent.action.DATE_CHANGED".equals(intent.getAction())) {
            // The banner cleanup runs on a new thread, which keeps the table work off the thread
            // that delivers the broadcast.
            Thread tt = new Thread(){

                @Override
                public void run() {
                    super.run();
                    CommonBannerTable.getInstance().removeExpireLockBanner();
                }
            };
            tt.start();
        }
    }
}
