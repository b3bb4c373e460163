/*
 * Posts a reminder notification five minutes before a stored promotion starts. The alarm's intent
 * action holds the firing time in milliseconds. preTips adds five minutes, formats the result with
 * DateUtil.simpleDateFormat and looks the promotion up in PromotionTipTable by that start time.
 * When one is found, showSellNotify builds a notification that opens PromotionActivity, and
 * stopTip then removes the tip through SignPromotionTipUtil. The service stops after each non-null
 * intent, and it can also be bound, handing the running instance to clients through MyBinder.
 */
package com.fenlezo.tao800.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.beans.PromotionTipTable;
import com.fenlezo.tao800.models.PromotionTip;
import com.fenlezo.tao800.notify.NotificationCompat2;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.SignPromotionTipUtil;

import java.util.Calendar;
import java.util.Date;

public class PromotionTipService extends Service {
	private final IBinder mBinder = new MyBinder();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			preTips(intent.getAction());
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 预处理数据
	 * 
	 * @param time
	 */
	private void preTips(String time) {
		if (TextUtils.isEmpty(time)) {
			stopSelf();
		} else {
			try {
				// For example, an action of "1700000000000" gives a start time of 1700000300000. A
				// non-numeric action throws, is logged, and no notification is shown.
				long tipTime = Long.parseLong(time) + 300000L;// 5分钟前提醒
				Date date = new Date();
				date.setTime(tipTime);
				PromotionTip promotionTip = PromotionTipTable.getInstance().getPromotionFromStartTime(
						DateUtil.simpleDateFormat.format(date));
				if (promotionTip != null) {// 提醒
					StringBuilder tip = new StringBuilder("您设置的大促将在5分钟后开卖");
					showSellNotify(tipTime, tip.toString(), promotionTip);
				}
			} catch (Exception e) {
				LogUtil.w(e);
			}
			stopSelf();
		}
	}

	/**
	 * 发送通知
	 * 
	 * @param startTime
	 * @param tip
	 * @param promotionTip
	 */
	private void showSellNotify(long startTime, String tip, PromotionTip promotionTip) {
		// The truncated current time is both the request code and the notification id, so
		// successive reminders normally get separate PendingIntents and do not overwrite one
		// another.
		int requestId = (int) System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(startTime);
		StringBuilder title = new StringBuilder(getString(R.string.app_name));
		// The title names the start hour, so a promotion starting at 20:05 gives the hour 20.
		title.append(" - ").append(calendar.get(Calendar.HOUR_OF_DAY)).append("点开卖提醒");
		Intent intent = new Intent().setClassName(this, "com.fenlezo.tao800.activities.PromotionActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setAction(promotionTip.mStartTime);
		intent.putExtra("promotion_time_tab", promotionTip.mValueTime);
		intent.putExtra("source_from", "3");

		intent.putExtra("poll_loacl_push_type", "dacu");

		PendingIntent pendingIntent = PendingIntent.getActivity(this, requestId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new NotificationCompat2.Builder(this).setSmallIcon(R.drawable.zhe_icon)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon)).setTicker(tip)
				.setWhen(System.currentTimeMillis()).setContentTitle(title.toString()).setContentText(tip)
				.setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mNotificationManager.notify(requestId, notification);

		// The tip is removed right after it is shown, so each stored promotion produces one
		// reminder.
		stopTip(promotionTip);// 关闭闹钟服务
	}

	/**
	 * 取消闹钟
	 * 
	 * @param promotionTip
	 */
	private void stopTip(PromotionTip promotionTip) {
		SignPromotionTipUtil.remove(promotionTip);
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Lets a bound client obtain this running service instance directly.
	 */
	public class MyBinder extends Binder {
		public Service getService() {
			Log.i("service", "ServiceB.this " + PromotionTipService.this);
			return PromotionTipService.this;
		}
	}

}
