/*
 * Schedules a daily sign-in reminder broadcast with action "com.fenlezo.tao800.sign_alarm", and
 * cancels it. getStartTime picks 20 o'clock today or tomorrow plus a random minute, and signAlarm
 * repeats the alarm every 86400000 ms, which is one day.
 */
package com.fenlezo.tao800.utils;

import android.content.Intent;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.AlarmSign;
import com.fenlezo.tao800.Tao800Application;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SignAlarmUtils {
	public static final int HOUR_OF_DAY = 24; // 24小时
    public static final int SIGN_TIME = 20; //签到时间点 20点

	public static void signAlarm(boolean isTaday) {
		AlarmSign as = new AlarmSign(Tao800Application.getInstance());
		as.updateAlarmTimeForAction("com.fenlezo.tao800.sign_alarm", getStartTime(isTaday), 86400000L);
	}

	/**
	 *  获取开始通知时间
	 */
	public static long getStartTime(boolean isTaday) {
		Calendar startCalendar = Calendar.getInstance();
		String time = PreferencesUtils.getString("sign_alarm_time");
		// hasTip is true when the saved sign_alarm_time falls on the current day.
		boolean hasTip = DateUtil.isCurrentDay(time);

		int hour = startCalendar.get(Calendar.HOUR_OF_DAY);

		// Today is used only when the hour is below 21, isTaday is false and no tip was recorded
		// today. Otherwise the hour is set to 44, which the lenient Calendar rolls to 20 o'clock
		// the next day. For example, a call at 22:15 gives hour 22, so the start is tomorrow at
		// 20:mm.
		startCalendar.set(Calendar.HOUR_OF_DAY,hour < 21 && !isTaday && !hasTip ? SIGN_TIME : SIGN_TIME+24);
		startCalendar.set(Calendar.MINUTE, getMinute());
		startCalendar.set(Calendar.SECOND, 0);
		outputTime(startCalendar);
		return startCalendar.getTimeInMillis();
	}

	/**
	 * 取走定时器
	 */
	public static void unSignAlarm() {
		Intent intent = new Intent("com.fenlezo.tao800.sign_alarm");
		AlarmSign as = new AlarmSign(Tao800Application.getInstance());
		as.cancelAlarmTime(intent);
	}

	/**
	 * Returns a random minute from 0 to 59, since Math.random is below 1.0 and the cast truncates.
	 */
	private static int getMinute() {
		double random = Math.random();
		double range = 60;
		random = range * random;
		int minute = (int)random;
		return minute;
	}

	private static void outputTime(Calendar c){
	    SimpleDateFormat foo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String time = foo.format(c.getTime());
	    LogUtil.d("time = " + time);
	}
}
