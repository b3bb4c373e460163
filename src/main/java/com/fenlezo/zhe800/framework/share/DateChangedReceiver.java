/*
 * Resets daily click counters when the day has changed and, on a date-change broadcast, clears
 * expired banners. The counter reset runs for any received broadcast whose day differs from the
 * stored out_last_date, while the banner deletion runs only for ACTION_DATE_CHANGED.
 */
package com.fenlezo.zhe800.framework.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.BannerDao;
import unnamed.DateUtil;
import unnamed.ClickCountStore;
import unnamed.PreferenceUtil;

public class DateChangedReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogUtil.d("--------DateChangedReceiver-------- " + intent.getAction() + "   @" + System.currentTimeMillis());
        LogUtil.d("--------DateChangedReceiver-------- " + DateUtil.getToday());
        if (DateUtil.getToday() != PreferenceUtil.getInt("out_last_date")) {
            ClickCountStore.getOutCount();
            Tao800Application.pendingCount = 0;
            ClickCountStore.initOutAndFilter();
        }
        if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            // The database delete runs on a new thread because onReceive is called on the main
            // thread.
            new Thread() {
                @Override
                public void run() {
                    BannerDao.getInstance().deleteExpired();
                }
            }.start();
        }
    }
}
