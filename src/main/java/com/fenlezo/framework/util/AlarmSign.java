package com.fenlezo.framework.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Alarms of the app (reminders, polling): broadcasts for an action or starts of a service, once
 * or repeating, through AlarmManager.
 */
public class AlarmSign {

	/** Action of the repeating data-polling alarm. */
	public static final String RA_ACTION = "com.fenlezo.tao800.polling.ra_action";

	private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

	private final Context context;
	private final AlarmManager alarmManager;

	public AlarmSign(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
	}

	private PendingIntent broadcast(Intent intent) {
		intent.setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, 0, intent, FLAGS);
	}

	private PendingIntent service(Class<?> serviceClass) {
		return PendingIntent.getService(context, 0, new Intent(context, serviceClass), FLAGS);
	}

	public void setAlarmTime(String action, long triggerAtMillis, long intervalMillis) {
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, broadcast(new Intent(action)));
	}

	public void setAlarmTimeForAction(String action, long triggerAtMillis, long intervalMillis) {
		setAlarmTime(action, triggerAtMillis, intervalMillis);
	}

	/** Replaces the repeating alarm of the action. */
	public void updateAlarmTimeForAction(String action, long triggerAtMillis, long intervalMillis) {
		PendingIntent pending = broadcast(new Intent(action));
		alarmManager.cancel(pending);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, pending);
	}

	/** Replaces the one-shot alarm of the action. */
	public void updateAlarmTimeForActionOnce(String action, long triggerAtMillis) {
		PendingIntent pending = broadcast(new Intent(action));
		alarmManager.cancel(pending);
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pending);
	}

	public void setAlarmTimeOnce(Intent intent, long triggerAtMillis) {
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, broadcast(intent));
	}

	public void setAlarmTimeForService(Class<?> serviceClass, long triggerAtMillis, long intervalMillis) {
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, service(serviceClass));
	}

	public void setAlarmTimeForServiceOnce(Class<?> serviceClass, long triggerAtMillis) {
		// the started service reads the trigger time as its intent's action
		Intent intent = new Intent(context, serviceClass).setAction(String.valueOf(triggerAtMillis));
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, PendingIntent.getService(context, 0, intent, FLAGS));
	}

	public void cancelAlarmTime(Intent intent) {
		alarmManager.cancel(broadcast(intent));
	}

	/** The pending alarm of the intent, or null if none is set. */
	public PendingIntent getSignedPending(Intent intent) {
		intent.setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
	}
}
