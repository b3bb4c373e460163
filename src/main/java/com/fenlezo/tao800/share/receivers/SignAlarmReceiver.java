/*
 * Handles two sign-in alarm actions. One records the current time in milliseconds as a string
 * preference. The other works out whole weeks since a start time, which is only logged.
 */
package com.fenlezo.tao800.share.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.PreferenceUtil;

public class SignAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("hzm", "receiver " + intent.getAction());
        if ("com.fenlezo.tao800.sign_alarm".equals(intent.getAction())) {
            PreferenceUtil.putString("sign_alarm_time", String.valueOf(System.currentTimeMillis()));
        }
        if ("com.fenlezo.tao800.first_sign_alarm".equals(intent.getAction())) {
            // 距开始时间经过的整周数
            long weeks = (System.currentTimeMillis() - intent.getLongExtra("startTime", System.currentTimeMillis())) / 604800000L;
            LogUtil.d("hzm", "times " + weeks);
        }
    }
}
