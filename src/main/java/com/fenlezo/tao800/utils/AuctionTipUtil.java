package com.fenlezo.tao800.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.services.AuctionTipService;

/**
 * The outbid reminder of an auction: AuctionTipService runs every half hour with the auction's
 * url_name as its action, until the reminder is removed.
 */
public class AuctionTipUtil {

	private static PendingIntent pending(String urlName) {
		Context context = Tao800Application.getInstance();
		Intent intent = new Intent(context, AuctionTipService.class);
		intent.setAction(urlName);
		return PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static AlarmManager alarmManager() {
		return (AlarmManager) Tao800Application.getInstance().getSystemService(Context.ALARM_SERVICE);
	}

	public static void signAuctionTip(String urlName) {
		alarmManager().setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_HOUR,
				AlarmManager.INTERVAL_HALF_HOUR, pending(urlName));
	}

	public static void unSignAuctionTip(String urlName) {
		alarmManager().cancel(pending(urlName));
	}
}
