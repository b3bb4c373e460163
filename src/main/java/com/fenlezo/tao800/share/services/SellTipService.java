/*
 * Builds a sell reminder from the epoch-millisecond "startTime" extra. It finds the deals stored
 * in SellTipTable for the time five minutes later, composes a tip text, saves it through
 * SellTipDao and broadcasts that a tip exists. For a single deal it also posts a system
 * notification: brand deals are notified directly, while other deals are first re-fetched from
 * SYNC_SELL_DEAL. After notifying, handleSingleDeal forwards the deal to SellTipHelper2 and stops
 * the service. When the "app_sell_flag" preference is false, the first deal is forwarded at once
 * instead.
 */
package com.fenlezo.tao800.share.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.msgcenter.activitys.SellingNoticePushsActivity;
import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.CommonUtils2;
import unnamed.DateUtil;
import unnamed.DealReminderItem;
import unnamed.ListUtil;
import unnamed.ModelParser;
import unnamed.NetworkUtils;
import androidx.core.app.NotificationCompat;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.SellTipDao;
import unnamed.SellTipHelper2;

public class SellTipService extends JobIntentService {

    public static void enqueueWork(Context context, Intent work) {
        // Job id 1001 must stay constant for every enqueue of this class.
        enqueueWork(context, SellTipService.class, 1001, work);
    }

    @Override
    public void onHandleWork(Intent intent) {
        LogUtil.d("SellTipService", "onHandleWork");
        // A null intent or an empty "startTime" extra ends the work with nothing done.
        if (intent != null) {
            String startTime = intent.getStringExtra("startTime");
            LogUtil.d("SellTipService", "SellTipService time " + startTime);
            if (!TextUtils.isEmpty(startTime)) {
                processSellTips(startTime);
            }
        }
    }

    public final void processSellTips(String startTime) {
        if (!TextUtils.isEmpty(startTime)) {
            try {
                // A non-numeric value throws NumberFormatException, which the catch below
                // swallows.
                long time = Long.parseLong(startTime);
                // Adds 300000 ms (5 minutes), so a startTime of 1000 looks up deals for time
                // 301000, and that later time is also what the notification shows.
                time = time + 5 * 60 * 1000;
                Date date = new Date();
                date.setTime(time);
                final String date_time = DateUtil.DATE_FORMAT.format(date);
                // Deals are matched by this formatted string, not by the numeric time.
                List<Deal> dealList = SellTipTable.getInstance().getDealListByTime(date_time);
                if (ListUtil.isEmpty(dealList)) {
                    return;
                }
                // The flag defaults to true. When it is false, only the first deal is forwarded:
                // no tip text, no saved record and no broadcast.
                if (!PreferenceUtil.getBoolean("app_sell_flag", true)) {
                    handleSingleDeal(dealList.get(0));
                    return;
                }

                String type;
                // The first deal alone decides the wording: an id containing "brand" makes the
                // whole list count as brands ("品牌"), and any other id counts as goods ("商品").
                if (dealList.get(0).id.contains("brand")) {
                    type = "品牌";
                } else {
                    type = "商品";
                }

                StringBuffer tip = new StringBuffer("亲！你关注的");

                // A single deal uses shortTitle, falls back to title, then to the type word. An
                // empty shortTitle with title "X" gives "亲！你关注的X5分钟后开抢哦！".
                if (dealList.size() == 1) {
                    String title;
                    if (CommonUtils2.isEmptyOrNull(dealList.get(0).shortTitle)) {
                        title = dealList.get(0).title;
                    } else {
                        title = dealList.get(0).shortTitle;
                    }
                    if (CommonUtils2.isEmptyOrNull(title)) {
                        title = type;
                    }
                    tip.append(title + "5分钟后开抢哦！");
                } else {
                    // Several deals get a count and a measure word instead, e.g. three non-brand
                    // deals give "亲！你关注的3件商品5分钟后开抢哦！".
                    tip.append(dealList.size());
                    if (dealList.get(0).id.contains("brand")) {
                        tip.append("个");
                    } else {
                        tip.append("件");
                    }
                    tip.append(type + "5分钟后开抢哦！");
                    LogUtil.d("lyl", tip.toString());
                }
                LogUtil.d("SellTipService", "SellTipService tip " + tip.toString());
                showTipForDeals(time, tip.toString(), dealList);
                // Runs as soon as showTipForDeals returns, so for a non-brand deal the record is
                // saved and broadcast before the asynchronous fetch can post the notification.
                postSellEvent(date_time, dealList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void postSellEvent(String date_time, List<Deal> dealList) {
        DealReminderItem item = new DealReminderItem(date_time, String.valueOf(System.currentTimeMillis()), dealList, 0);
        SellTipDao.getInstance().saveTip(item);
        // The broadcast carries no extras; the reminder content exists only in the tip saved just
        // above.
        Intent intent = new Intent("action.broadcast.sell.tip");
        sendBroadcast(intent);
    }

    public final void showTipForDeals(long time, String tip, List<Deal> dealList) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The title is the app name plus the hour of the sale time in the default time zone, e.g.
        // "<app name> - 20点开卖提醒" for 20:xx.
        StringBuilder builder = new StringBuilder(getString(R.string.app_name));
        builder.append(" - ").append(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)))
                .append("点开卖提醒");
        // Lists of more than one deal get no notification here; they get only the saved tip and
        // the broadcast.
        if (dealList.size() == 1) {
            if (dealList.get(0).id.contains("brand")) {
                showNotification(dealList.get(0), time, builder.toString(), tip);
            } else {
                fetchDealInfo(dealList.get(0), time, builder.toString(), tip);
            }
        }
    }

    public final void fetchDealInfo(final Deal dealLogin, final long time, final String title, final String contentText) {
        final RequestParams4 params4 = new RequestParams4();
        params4.addParam("image_type", "all");
        params4.addParam("ids", dealLogin.id);
        params4.addParam("image_model", "webp");
        // Unlike the group sync request, this one also asks for offline deals via show_offline.
        params4.addParam("show_offline", "true");
        final String url = NetworkUtils.appendQueryParams(params4.build(), NetworkUtils.getNetwork().SYNC_SELL_DEAL);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String body) {
                if (code == 200) {
                    LogUtil.i("zoz44", "initDealInfo selltip" + " 200");
                    if (TextUtils.isEmpty(body)) {
                        return;
                    } else {
                        List<Deal> dealList = ModelParser.parseListForKey(body, Deal.class, "objects");
                        // The parsed list is only checked for being non-empty; the notification
                        // uses the original deal passed in. A non-200 code or an empty body shows
                        // nothing.
                        if (!ListUtil.isEmpty(dealList)) {
                            showNotification(dealLogin, time, title, contentText);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("SellTipService onDestroy");
    }

    public final void handleSingleDeal(Deal dealLogin) {
        SellTipHelper2.sendSellTipIntent(dealLogin);
        stopSelf();
    }

    public final void showNotification(Deal deal, long time, String title, String content) {
        Intent notificationIntent = new Intent(this, SellingNoticePushsActivity.class);
        // Using the time as the action makes the intent differ per reminder time, so with the same
        // request code PendingIntent.getActivity returns a separate PendingIntent rather than
        // updating an earlier one.
        notificationIntent.setAction(String.valueOf(time));
        notificationIntent.putExtra("from_sell_tip", true);
        notificationIntent.putExtra("deal", deal);
        notificationIntent.putExtra("isFromScan", false);
        notificationIntent.putExtra("webview_title", getString(R.string.webview_tittle));
        notificationIntent.putExtra("poll_loacl_push_type", "remind");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1002, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created once on Android O and later. Older versions ignore the channel id
        // that the builder below passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "sell_tip_channel";
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(channelId, "开卖提醒通知", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(false);
                notificationChannel.setDescription("用于展示开卖提醒通知");
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "sell_tip_channel");
        builder.setSmallIcon(R.drawable.mipush_small_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        builder.setTicker(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification notification = builder.build();
        // The fixed id 1002 makes a new reminder replace one that is still shown.
        notificationManager.notify(1002, notification);
        LogUtil.i("zoz44", "selltip notify");
        // Forwarding the deal also calls stopSelf, ending the service after the notification is
        // posted.
        handleSingleDeal(deal);
    }
}
