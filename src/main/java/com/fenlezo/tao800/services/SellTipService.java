/*
 * Posts a "selling soon" reminder for followed deals whose start time arrives as the start
 * intent's action. onStartCommand passes the action to preTips. preTips shifts the time by five
 * minutes and loads the matching deals from SellTipTable. If the app_sell_flag preference is on,
 * it builds the tip text, posts a notification and saves a SellTipMsg. With one deal, the
 * notification waits for a network fetch of that deal's details. With several, it is posted at
 * once. Each path that reaches stopTip unregisters a deal's tip and stops the service.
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

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.beans.SellTipMsgTable;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.msgcenter.activitys.SellingNoticePushsActivity;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.SellTipMsg;
import com.fenlezo.tao800.notify.NotificationCompat2;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 开卖提醒的Service
 */
public class SellTipService extends Service {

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
        // A null intent carries no start time, so the call is skipped.
        if (null != intent) {
            preTips(intent.getAction());
        }
        // The service stops itself only through stopTip, never here.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 根据开卖时间做对应处理
     *
     * @param startTime 开卖时间
     */
    private void preTips(final String startTime) {
        // An empty action means there is no start time to look up.
        if (TextUtils.isEmpty(startTime)) {
            return;
        }
        // The action must be a decimal millisecond count. A non-numeric value throws
        // NumberFormatException, which the catch below logs without posting anything.
        try {
            //开卖前五分钟时提醒
            long before5s = Long.parseLong(startTime) + 300000L;

            // The value is the action plus 300000 ms (five minutes). For example, action "1000"
            // becomes 301000, which is formatted with DateUtil.simpleDateFormat and used as the
            // lookup key for stored deals.
            Date date = new Date();
            date.setTime(before5s);
            final String sellTime = DateUtil.simpleDateFormat.format(date);
            // Finds every deal stored under that formatted time. An empty result ends the call
            // with no notification and no saved message.
            final List<Deal> mDealList = SellTipTable.getInstance().getDealListByTime(sellTime);
            if (!Tao800Util.isEmpty(mDealList)) {
                // The preference is kept as a string, and Boolean.valueOf is true only for "true"
                // in any case. An unset value defaults to "true". Any other value calls stopTip
                // with the first deal, without posting a notification or saving a message.
                if (!Boolean.valueOf(Preferences.getInstance().getDefault("app_sell_flag", "true"))) {
                    stopTip(mDealList.get(0));
                } else {
                    StringBuilder tip = new StringBuilder("亲！你关注的");
                    // A single deal is named by its shortTitle, falling back to title, and to "商品"
                    // when both fail isNull. Several deals give a count instead: 3 deals produce
                    // "亲！你关注的3件商品5分钟后开抢哦！".
                    if (mDealList.size() == 1) {
                        String title;
                        if (Tao800Util.isNull(mDealList.get(0).shortTitle)) {
                            title = mDealList.get(0).title;
                        } else {
                            title = mDealList.get(0).shortTitle;
                        }

                        tip.append(Tao800Util.isNull(title) ? "商品" : title).append("5分钟后开抢哦！");
                    } else {
                        tip.append(mDealList.size()).append("件商品5分钟后开抢哦！");
                    }

                    //弹出Notification
                    showSellNotify(before5s, tip.toString(), mDealList);
                    //保存开卖消息
                    saveTipMsg(sellTime, mDealList);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Records the reminder with its sell time, the current time in milliseconds, the deals and 0.
     * For a single deal this runs before the fetched notification is posted, because that
     * notification waits on a network callback.
     */
    private void saveTipMsg(String sellTime, List<Deal> deals) {
        SellTipMsg sellTipMsg = new SellTipMsg(sellTime, String.valueOf(System.currentTimeMillis()), deals, 0);
        SellTipMsgTable.getInstance().save(sellTipMsg);
        //空的，用于重点更新提示数字的
        Intent intent = new Intent("action.broadcast.sell.tip");
        sendBroadcast(intent);
    }

    /**
     * 提示Notification
     *
     * @param tip   提示文字
     * @param deals 提示的商品
     */
    private void showSellNotify(long startTime, String tip, List<Deal> deals) {
        // The id is the current time cut to its low 32 bits, so it can be negative. It is also the
        // PendingIntent request code, giving each reminder its own pending intent.
        int notifyId = (int) System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);

        // The title uses the hour of the shifted time. For example, a time of 14:03 gives "<app
        // name> - 14点开卖提醒".
        StringBuilder title = new StringBuilder(getString(R.string.app_name));
        title.append(" - ").append(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY))).append("点开卖提醒");
        PendingIntent pendingIntent = null;
        Notification mNotification = null;
        // Nothing is shown here for a single deal. initDealInfo fetches it, and toDealDetail later
        // posts the notification and calls stopTip from that callback.
        if (deals.size() == 1) {
            initDealInfo(deals.get(0).id, startTime, title.toString(), tip);
        } else {
            Intent intent = new Intent(this, SellingNoticePushsActivity.class);
            // Putting the time in the action makes intents for different sell times differ under
            // Intent.filterEquals, on top of the distinct request code.
            intent.setAction(String.valueOf(startTime));
            intent.putExtra("from_sell_tip", true);
            // Only the first deal is attached, although the tip text counts all of them.
            intent.putExtra("deal", deals.get(0));
            intent.putExtra("isFromScan", false);
            intent.putExtra("webview_title", getString(R.string.webview_tittle));
            intent.putExtra("poll_loacl_push_type", "remind");
            pendingIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            mNotification = new NotificationCompat2.Builder(this).setSmallIcon(R.drawable.zhe_icon).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon))
                .setTicker(tip).setWhen(System.currentTimeMillis()).setContentTitle(title.toString()).setContentText(tip).setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(
                            Notification.DEFAULT_ALL).build();

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.notify(notifyId, mNotification);

            // Unregisters the first deal's tip and stops the service right after posting.
            stopTip(deals.get(0));
        }
    }

    /**
     * Builds the same notification as the multi-deal branch of showSellNotify, but carries the
     * freshly fetched Deal and calls stopTip with that object.
     */
    private void toDealDetail(final Deal deal, final long startTime, final String title, final String tip) {
        int notifyId = (int) System.currentTimeMillis();

        Intent intent = new Intent(this, SellingNoticePushsActivity.class);
        intent.setAction(String.valueOf(startTime));

        intent.putExtra("from_sell_tip", true);
        intent.putExtra("deal", deal);
        intent.putExtra("isFromScan", false);
        intent.putExtra("webview_title", getString(R.string.webview_tittle));
        intent.putExtra("poll_loacl_push_type", "remind");

        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification mNotification = new NotificationCompat2.Builder(this).setSmallIcon(R.drawable.zhe_icon).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon))
            .setTicker(tip).setWhen(System.currentTimeMillis()).setContentTitle(title).setContentText(tip).setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
            .build();

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        manager.notify(notifyId, mNotification);

        stopTip(deal);
    }

    /**
     * Shared exit, called after a notification is posted or when reminders are turned off. The
     * deal passed in is the one whose tip is removed.
     */
    private void stopTip(Deal deal) {
        //去除提醒
        SignSellTipUtil.unSign(deal);
        // 停掉service，不用
        stopSelf();
    }

    /**
     * Requests the deal by id from SYNC_SELL_DEAL with all image types in webp and show_offline
     * set. Only an HTTP 200 with a non-empty body that parses to at least one deal reaches
     * toDealDetail. Any other response posts nothing.
     */
    private void initDealInfo(String dealId, final long startTime, final String title, final String tip) {
        ParamBuilder builder2 = new ParamBuilder();
        builder2.append("image_type", "all");
        builder2.append("ids", dealId);
        builder2.append("image_model", "webp");
        builder2.append("show_offline", "true");
        NetworkWorker.getInstance().get(Tao800API.parseGetUrl(builder2.getParamList(), Tao800API.getNetwork().SYNC_SELL_DEAL), new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int status, String json) {
                if (status == HttpURLConnection.HTTP_OK) {
                    if (!TextUtils.isEmpty(json)) {
                        // The parser result is cast unchecked to a deal list read from the
                        // "objects" field.
                        List<Deal> mDealList = (List<Deal>) ModelParser.parseAsJSONObject(json, 106, "objects");

                        if (!Tao800Util.isEmpty(mDealList)) {
                            toDealDetail(mDealList.get(0), startTime, title, tip);
                        }
                    }
                }
            }
        });
    }
}
