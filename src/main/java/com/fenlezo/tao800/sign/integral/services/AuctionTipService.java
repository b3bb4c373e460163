/*
 * Turns a start intent into an outbid check for one auction, where the intent's action string is
 * the auction's url_name. onStartCommand passes that name to dispatchAction, which looks up the
 * cached WelfareRaffleDeals and checks that it belongs to the logged-in user. checkAuctionStatus
 * then fetches the live deal asynchronously, and showAuctionNotification posts an alert when the
 * live top bid beats the cached one. The AuctionCache entry and the AuctionRecordStore record
 * share the url_name key and are cleared together by removeAuctionDeal. Every outcome after a
 * non-null intent ends in stopSelf.
 */
package com.fenlezo.tao800.sign.integral.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.sign.integral.activitys.AuctionActivity;
import com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.ApiUrls;
import unnamed.AuctionCache;
import unnamed.AuctionRecordStore;
import unnamed.HttpClient;
import unnamed.JsonObjectWrapper;
import unnamed.NotificationBuilder;
import unnamed.UserSession;

/**
 * 拍卖提醒 Service
 */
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
            // The action string is used as the lookup key for the cached auction record, not as a
            // real action name.
            dispatchAction(intent.getAction());
        }
        // A null intent skips the check and the service is not stopped here; the start mode comes
        // from the Service default.
        return super.onStartCommand(intent, flags, startId);
    }

    private void dispatchAction(String urlName) {
        if (TextUtils.isEmpty(urlName)) {
            stopSelf();
        } else {
            // Logs the url_name key before the cache lookup.
            LogUtil.d("----------urlName-------------" + urlName);
            final WelfareRaffleDeals deals = AuctionCache.getInstance().get(urlName);
            if (deals != null) {
                // A record saved under another user's id stops the service but is neither removed
                // from the cache nor deleted from the store.
                if (UserSession.getUser().getId().equals(deals.userId)) {
                    checkAuctionStatus(deals);
                } else {
                    stopSelf();
                }
            } else {
                // With no cached deal there is nothing to compare against, so the stored record is
                // deleted too and the service stops.
                removeAuctionDeal(urlName);
            }
        }
    }

    /**
     * The deal is fetched from auctionDealUrl with url_name appended. A non-200 status or an empty
     * body deletes the record. A parse failure, or a top bid not above the cached one, only stops
     * the service and keeps the cached entry and stored record.
     */
    private void checkAuctionStatus(final WelfareRaffleDeals deals) {
        LogUtil.d("-----------auction_url-------" + ApiUrls.getInstance().auctionDealUrl +
                deals.url_name);
        HttpClient.getInstance().get(
                ApiUrls.getInstance().auctionDealUrl + deals.url_name,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(int statusCode, String content) {
                        // Only a 200 status with a non-empty body is parsed; any other reply falls
                        // through to removeAuctionDeal.
                        if (statusCode == 200 && !TextUtils.isEmpty(content)) {
                            try {
                                JsonObjectWrapper wjson = new JsonObjectWrapper(
                                        content);
                                JsonObjectWrapper json = wjson.optJsonObject("deal");
                                final WelfareRaffleDeals deal = new WelfareRaffleDeals(
                                        json);
                                if (deal == null) {
                                    removeAuctionDeal(deals.url_name);
                                } else if (deal.auctionScore > deals.auctionScore) {
                                    // Someone bid above the cached bid: the notification is
                                    // built from the cached deals. Otherwise the alarm checks
                                    // again later.
                                    showAuctionNotification(deals);
                                } else {
                                    stopSelf();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                stopSelf();
                            }
                        } else {
                            removeAuctionDeal(deals.url_name);
                        }
                    }
                }, new Object[0]);
    }

    private void showAuctionNotification(WelfareRaffleDeals deals) {
        // The current time cut to an int serves as both the notification id and the PendingIntent
        // request code. Separate alerts therefore get separate PendingIntents, and
        // FLAG_UPDATE_CURRENT does not overwrite an earlier alert's url_name extra.
        int notificationId = (int) System.currentTimeMillis();

        StringBuilder title = new StringBuilder(
                getString(R.string.app_name));
        title.append(" - ").append("积分拍卖提醒");

        Intent intent = new Intent(this, AuctionActivity.class);
        intent.putExtra("url_name", deals.url_name);
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        Notification notification = new NotificationBuilder
                .Builder(this)
                .setSmallIcon(R.drawable.zhe_icon)
                .setLargeIcon(bitmap)
                .setTicker("有人对你竞拍的商品再次加价，去看看吧!")
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title.toString())
                .setContentText("有人对你竞拍的商品再次加价，去看看吧!")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(notificationId, notification);

        // After the alert is posted, the cache entry and stored record are cleared. Later starts
        // for this url_name then find no deal and only stop.
        removeAuctionDeal(deals.url_name);
    }


    private void removeAuctionDeal(String urlName) {
        // An empty name has no key to clear, so the service just stops.
        if (TextUtils.isEmpty(urlName)) {
            stopSelf();
        } else {
            AuctionCache.getInstance().remove(urlName);
            AuctionRecordStore.delete(urlName);
            stopSelf();
        }
    }
}
