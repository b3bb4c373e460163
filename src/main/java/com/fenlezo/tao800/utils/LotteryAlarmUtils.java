/*
 * Schedules a one-shot lottery reminder through AlarmSign, using the broadcast action
 * "com.fenlezo.tao800.lottery_alarm". signAlarm asks getStartTime for a time and registers it;
 * unSignAlarm cancels the same action. Separately, a value stored under "lottery_alarm_time" lets
 * callers check whether a lottery id already has a reminder.
 */
package com.fenlezo.tao800.utils;

import android.content.Intent;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.AlarmSign;
import com.fenlezo.tao800.Tao800Application;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LotteryAlarmUtils {
    private static final int SAFE_TIME_START = 8;

    private static final int SAFE_TIME_END = 21;

    private static final int HOUR_OF_DAY = 24;

    /**
     * 注册提醒
     */
    public static void signAlarm(String lotteryItemID) {
        try {
            long triggerAtTime = getStartTime(lotteryItemID);
            // -1 means the id could not be parsed as a date, so no alarm is set.
            if(triggerAtTime != -1L) {
                AlarmSign alarmSign = new AlarmSign(Tao800Application.getInstance());
                alarmSign.updateAlarmTimeForActionOnce("com.fenlezo.tao800.lottery_alarm", triggerAtTime);
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * 计算提醒时间，解析失败返回-1
     *
     * @return
     */
    public static long getStartTime(String lotteryItemID) {
        long start_time = -1L;
        try {
            Calendar mCalendar = Calendar.getInstance();
            // The lottery item id is itself the date string, parsed with
            // DateUtil.simpleDateFormat.
            mCalendar.setTime(DateUtil.simpleDateFormat.parse(lotteryItemID));
            int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
            int targetHour;
            // 08:00–20:59 fires the next hour, e.g. 14:xx gives 15:mm.
            if (hour >= SAFE_TIME_START && hour < SAFE_TIME_END) {
                targetHour = hour + 1;
            } else if (hour >= SAFE_TIME_END) {
                // Hour 34 relies on Calendar's lenient rollover: 22:xx becomes 10:mm on the
                // following day.
                targetHour = HOUR_OF_DAY + SAFE_TIME_START + 2;
            } else {
                // Before 08:00, the reminder moves to 10:mm the same day.
                targetHour =SAFE_TIME_START+2;
            }
            mCalendar.set(Calendar.HOUR_OF_DAY, targetHour);
            // A random minute spreads reminders across the target hour.
            mCalendar.set(Calendar.MINUTE, getMinute());
            mCalendar.set(Calendar.SECOND, 0);
            outputTime(mCalendar);
            start_time = mCalendar.getTimeInMillis();
        } catch (Exception ex) {
            LogUtil.w(ex);
        }
        return start_time;
    }

    /**
     * 取消提醒
     *
     *
     */
    public static void unSignAlarm() {
        Intent intent = new Intent("com.fenlezo.tao800.lottery_alarm");
        AlarmSign alarmSign = new AlarmSign(Tao800Application.getInstance());
        alarmSign.cancelAlarmTime(intent);
    }

    /**
     * 删除Alarm标记
     */
    public static void cleanNoticeDataInPreference() {
        // Resets the stored lottery id to "0" and clears the stored deal name.
        PreferencesUtils.putString("lottery_alarm_time","0");
        PreferencesUtils.putString("lottery_alarm_deal_name","");
    }


    /**
     * Compares the stored value under lottery_alarm_time with the given id.
     */
    public static boolean isSameLotteryId(String lotteryItemId) {
        String lotteryItemIdPreference = PreferencesUtils.getString("lottery_alarm_time");
        return (lotteryItemIdPreference.equals(lotteryItemId));
    }

    /**
     * 随机产生0-59分钟的提醒时间
     *
     * @return
     */
    private static int getMinute() {
        return (int) (Math.random() * 60);
    }


    private static void outputTime(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(calendar.getTime());
        LogUtil.d("time = " + time);
    }
}
