/*
 * Checks, when an auction alarm fires, whether someone has outbid the user on a stored auction
 * deal, and posts a notification if so. The intent action carries the deal's url_name. preTips
 * looks the deal up in AuctionTipTable, and only for the logged-in user's own deal does
 * compareAuctionIntegral fetch the current deal detail and compare auction scores. stopTip deletes
 * the stored record and unregisters its alarm; it runs when the record is missing, the fetch
 * fails, or a notification has been shown. A score that is not higher, or a parse error, just
 * stops the service and leaves the alarm in place.
 */
package com.fenlezo.tao800.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.beans.AuctionTipTable;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.WelfareRaffleDeals;
import com.fenlezo.tao800.notify.NotificationCompat2;
import com.fenlezo.tao800.utils.AuctionTipUtil;

import org.json.JSONObject;

public class AuctionTipService extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			preTips(intent.getAction());
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void preTips(String urlName) {
		if (TextUtils.isEmpty(urlName)) {
			stopSelf();
			return;
		}
		LogUtil.d("----------urlName-------------" + urlName);
		WelfareRaffleDeals deal = AuctionTipTable.getInstance().getDealByUrlName(urlName);
		if (deal != null) {
			// A record that belongs to another user is neither checked nor removed; the service
			// just stops.
			if (Session2.getLoginUser().getId().equals(deal.userId)) {
				compareAuctionIntegral(deal);
			} else {
				stopSelf();
			}
		} else {
			stopTip(urlName);// 关闭闹钟服务
		}
	}

	/**
	 * 请求拍卖商品详情，出价被超过则发送通知
	 * 
	 * @param deal
	 */
	private void compareAuctionIntegral(final WelfareRaffleDeals deal) {
		LogUtil.d("-----------auction_url-------" + Tao800API.getNetwork().AUCTION_DEAL_DETAIL + deal.url_name);
		NetworkWorker.getInstance().get(Tao800API.getNetwork().AUCTION_DEAL_DETAIL + deal.url_name,
				new NetworkWorker.ICallback() {
					@Override
					public void onResponse(int httpCode, String responsePayload) {
						// A non-200 status or an empty body drops the record and its alarm, so a
						// failed fetch is not retried by that alarm.
						if (httpCode != 200 || TextUtils.isEmpty(responsePayload)) {
							stopTip(deal.url_name);// 关闭闹钟服务
							return;
						}

						WelfareRaffleDeals mDeal = null;
						try {
							JSONObject root = new JSONObject(responsePayload);
							mDeal = new WelfareRaffleDeals(root.optJSONObject("deal"));

							if (mDeal == null) {
								stopTip(deal.url_name);// 关闭闹钟服务
								return;
							}
							// Only a top bid above the user's stored bid is told; otherwise the
							// alarm checks again later.
							if (mDeal.auctionScore > deal.auctionScore) {
								showAuctionNotify(deal);
							} else {
								stopSelf();
							}
						} catch (Exception e) {
							LogUtil.w(e);
							stopSelf();
						}
					}
				}, new Object[0]);
	}

	/**
	 * 发送通知
	 * 
	 * @param deal
	 */
	private void showAuctionNotify(WelfareRaffleDeals deal) {
		// The current time, truncated to int, serves as both the PendingIntent request code and
		// the notification id. A new alert therefore normally gets its own id instead of replacing
		// an earlier one under FLAG_UPDATE_CURRENT.
		int requestId = (int) System.currentTimeMillis();
		StringBuilder title = new StringBuilder(getString(R.string.app_name));
		title.append(" - ").append("积分拍卖提醒");
		String tip = "有人对你竞拍的商品再次加价，去看看吧!";
		Intent intent = new Intent().setClassName(this, "com.fenlezo.tao800.activities.AuctionActivity");
		intent.putExtra("url_name", deal.url_name);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, requestId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new NotificationCompat2.Builder(this).setSmallIcon(R.drawable.zhe_icon)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon)).setTicker(tip)
				.setWhen(System.currentTimeMillis()).setContentTitle(title.toString()).setContentText(tip)
				.setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mNotificationManager.notify(requestId, notification);

		// Once the user is told, the tip is removed, so this alarm does not report the same outbid
		// again.
		stopTip(deal.url_name);// 关闭闹钟服务
	}

	/**
	 * 取消闹钟
	 * 
	 * @param urlName
	 */
	private void stopTip(String urlName) {
		// With no url_name there is no record to delete, so the service only stops.
		if (TextUtils.isEmpty(urlName)) {
			stopSelf();
		} else {
			AuctionTipTable.getInstance().removeByUrlName(urlName);// 移除url_name
			AuctionTipUtil.unSignAuctionTip(urlName);
			stopSelf();
		}
	}
}
