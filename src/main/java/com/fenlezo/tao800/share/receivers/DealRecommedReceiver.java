/*
 * Shows one daily recommended deal as a system notification, driven by broadcasts. On boot it
 * schedules two alarms through the helper. The load-data alarm prefetches today's deal silently,
 * and the recommend alarm shows it. The deal is cached under a key built from the current date, so
 * each day gets one randomly picked deal. The context saved in onReceive is shared with the later
 * methods, including the asynchronous response callback, so onReceive must run before any of them.
 */
package com.fenlezo.tao800.share.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.BeanWraper;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import unnamed.AlarmScheduler;
import unnamed.DataResponseCallback;
import unnamed.DealTextHelper;
import unnamed.KeyValueStore;
import unnamed.NetworkUtils;
import androidx.core.app.NotificationCompat;
import unnamed.RecommendDealCache;
import unnamed.RequestParams4;
import unnamed.RequestTask;

/**
 * 给用户推荐条折扣团购
 */
@Deprecated
public class DealRecommedReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive and read by showNotification, which may run later from the network
     * callback.
     */
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        LogUtil.d("--------DealRecommedReceiver-------- " + intent.getAction());

        // Any action other than these three is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AlarmScheduler clockManager = new AlarmScheduler(context);
            DealTextHelper.scheduleRecommendAlarm(clockManager);
            DealTextHelper.scheduleRecommendLoad(clockManager);
        } else if ("tao800_alarm_recommed".equals(intent.getAction())) {
            recommendDeal(null);
        } else if ("tao800_alarm_recommed_load_data".equals(intent.getAction())) {
            // false means the deal is only fetched and cached; no notification is shown.
            loadDeals(false);
        }
    }

    /**
     * Joins the year and the day-of-year digits with no separator, so day 45 of a year gives that
     * year's digits followed by "45".
     */
    public final String getDateKey() {
        Calendar currentDate = Calendar.getInstance();
        return String.valueOf(currentDate.get(Calendar.YEAR))
                + String.valueOf(currentDate.get(Calendar.DAY_OF_YEAR));
    }

    public final void loadDeals(final boolean showNotify) {
        Deal deal = RecommendDealCache.getInstance().getDeal(getDateKey());
        // Today's deal is already cached, so neither a request nor a notification is made.
        if (deal != null) {
            return;
        }

        // Clears every older day's entry before the fetch, so the cache holds at most the deal
        // saved in the callback below.
        RecommendDealCache.getInstance().removeAll();//清除旧的推荐
        RequestParams4 params = new RequestParams4();
        params.put("url_name", "");
        params.put("image_type", "all");
        params.put("image_model", "webp");
        RequestTask newRequest = RequestTask.create();
        newRequest.setParams(NetworkUtils.appendQueryParams(params.getParamsString(), NetworkUtils.getNetwork().TADAY_DEALS_URL));
        newRequest.setResponseClass(Deal.class);
        newRequest.setCallback(new DataResponseCallback() {
            @Override
            public void onDataResponse(BeanWraper result) {
                // Shuffles the returned list and takes its first element, which gives a random
                // pick; an empty list leaves the cache empty and shows nothing.
                List deals = result.allBeans;
                if (deals.size() > 0) {
                    Collections.shuffle(deals);
                    Deal deal = (Deal) deals.get(0);
                    // Reads the date key again at response time, so a reply that arrives after
                    // midnight is stored under the new day.
                    RecommendDealCache.getInstance().saveDeal(getDateKey(), deal);
                    if (showNotify) {
                        recommendDeal(deal);
                    }
                }
            }

            @Override
            public void onDataError(String error, Throwable exception) {
            }
        });
        newRequest.execute();
    }

    public final void recommendDeal(Deal deal) {
        // Reads the stored setting, which defaults to "true"; Boolean.valueOf gives false for any
        // other text, including null, and that turns the notification off.
        boolean flag = Boolean.valueOf(KeyValueStore.getInstance().getString(
                "app_recommend_flag", "true"));
        if (flag) {
            if (deal == null) {
                deal = RecommendDealCache.getInstance().getDeal(getDateKey());
            }
            if (deal == null) {
                // With no cached deal, the deal is fetched with showNotify true, so the
                // notification appears once the response arrives.
                loadDeals(true);
            } else {
                showNotification(deal);
            }
        }
    }

    public final void showNotification(Deal deal) {
        Notification notification;
        PendingIntent pendingIntent;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O onward; the channel is created only the
        // first time and later reused by its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("common_channel");
            if (null == notificationChannel) {
                notificationChannel = new NotificationChannel("common_channel", "惠选消息", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(false);
                notificationChannel.setDescription("用于展示惠选消息通知");
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        Intent noti_intent = new Intent(context, DealTaoBaoWebViewActivity5_w2.class);
        noti_intent.putExtra("deal", deal);
        noti_intent.putExtra("from_splash", true);
        noti_intent.putExtra("webview_title", context.getString(R.string.webview_tittle));
        // Request code 1003 with FLAG_UPDATE_CURRENT reuses the same pending intent and replaces
        // its extras with this deal's.
        pendingIntent = PendingIntent.getActivity(context, 1003, noti_intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "common_channel")
                .setSmallIcon(R.drawable.mipush_small_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                .setTicker(deal.title)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(deal.title)
                .setContentIntent(pendingIntent).setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);
        notification = builder.build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1003 makes a new recommendation replace the previous notification instead
        // of stacking a second one.
        manager.notify(1003, notification);
    }

}
