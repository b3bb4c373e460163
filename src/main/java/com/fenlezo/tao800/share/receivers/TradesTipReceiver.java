package com.fenlezo.tao800.share.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Trades;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.AppConfig;
import unnamed.HttpClient;
import unnamed.ListUtil;
import unnamed.ModelParser;
import unnamed.NotificationHelper;
import unnamed.ParamBuilder;
import unnamed.UserSession;

public class TradesTipReceiver extends BroadcastReceiver {

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The context is kept because the async response callback builds the notification later.
		this.context = context;
		LogUtil.d("--------TradesTipReceiver-------- " + intent.getAction());
		// Runs only when AppConfig.mode is not 1. Boot-completed broadcasts are ignored, and the
		// trade alarm fetches only for a logged-in user.
		if (AppConfig.mode != 1) {
			if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				return;
			} else {
				if ("tao800_alarm_trades".equals(intent
						.getAction())) {
					if (UserSession.isLoggedIn()) {
						requestUnreadTrades();
					}
				}
			}
		}
	}

	private void showTradesTip(List<Trades> trades) {
		// A time-based id keeps notifications separate and gives each PendingIntent its own
		// request code, so FLAG_UPDATE_CURRENT does not overwrite an earlier one.
		int notificationId = (int) System.currentTimeMillis();
		Intent intent = new Intent().setClassName(context, "com.fenlezo.tao800.activities.UserTradeListActivity");
		intent.putExtra("isFromNotify", true);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Resources res = context.getResources();
		Notification mNotification = new NotificationHelper.Builder(context)
				.setSmallIcon(R.drawable.zhe_icon)
				.setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.icon))
				.setTicker(context.getString(R.string.app_name))
				.setWhen(System.currentTimeMillis())
				// 上一行内容
				.setContentTitle(context.getString(R.string.app_name))
				// 下面内容
				.setContentText("您有1条返积分信息，点击查看！")
				// 点击后的意图
				.setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();
		// 创建一个NotificationManager的引用
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 发出通知
		mNotificationManager.notify(notificationId, mNotification);
		// Reports the shown trade ids to tradesReadUrl; the fetch asks only for read_status 0.
		markTradesNotified(trades);
	}

	private void markTradesNotified(List<Trades> trades) {
		StringBuilder sbIds = new StringBuilder();
		for (Trades trade : trades) {
			sbIds.append(",").append(trade.id);
		}
		ParamBuilder rp = new ParamBuilder();
		// Each id is prefixed with a comma, so dropping the first character turns ids 5 and 9 into
		// "5,9". This needs a non-empty list, which the caller checks.
		rp.append("id", sbIds.deleteCharAt(0).toString());
		HttpClient.getInstance().send(
				ApiUrls.appendParams(rp.build(), ApiUrls.getInstance().tradesReadUrl));
	}

	private void requestUnreadTrades() {
		ParamBuilder rp = new ParamBuilder();
		rp.append("read_status", "0");
		// Fetches at most 10 unread trades, starting at offset 0.
		rp.append("limit", 10);
		rp.append("offset", 0);
		LogUtil.d("---------------------- "
				+ ApiUrls.appendParams(rp.build(), ApiUrls.getInstance().tradesUrl));
		HttpClient.getInstance().get(
				ApiUrls.appendParams(rp.build(), ApiUrls.getInstance().tradesUrl),
				new HttpClient.ResponseCallback() {

					@Override
					public void onResponse(int callbackcode, String result) {
						// Non-200 or empty responses are ignored without notice.
						if (callbackcode == 200 && !TextUtils.isEmpty(result)) {
							List<Trades> trades = (List<Trades>) ModelParser.parseListForKey(result,
									Trades.class, "trades");
							if (!ListUtil.isEmpty(trades)) {
								showTradesTip(trades);
							}
						}

					}
				});

	}
}
