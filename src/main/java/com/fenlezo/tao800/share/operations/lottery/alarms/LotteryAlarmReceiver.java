/*
 * Reacts to the lottery alarm broadcast by posting a notification that opens ZeroLotteryActivity,
 * then calls LotteryAlarmHelper.handleAlarm. onReceive stores the context in a field first,
 * because showLotteryNotification reads it from there; any other action is ignored.
 */
package com.fenlezo.tao800.share.operations.lottery.alarms;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryActivity;

import unnamed.LotteryAlarmHelper;
import unnamed.NotificationHelper;
import unnamed.PreferenceUtil;

/**
 * 广播接收者
 * <p/>
 */

public class LotteryAlarmReceiver extends BroadcastReceiver {
    /**
     * Assigned at the start of every onReceive, and the notification code relies on it already
     * being set.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        // Comparing from the constant side means a null action falls through with no work done.
        // The notification is posted before handleAlarm runs.
        if ("com.fenlezo.tao800.lottery_alarm".equals(action)) {
            showLotteryNotification();
            LotteryAlarmHelper.handleAlarm();
        }
    }

    private void showLotteryNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // Casting the millis to int keeps only the low 32 bits, so 4294967297 becomes 1. The same
        // value serves as the PendingIntent request code and the notification id, so alarms at
        // different times get separate notifications rather than replacing each other.
        int randomNumber = (int) System.currentTimeMillis();
        Intent notifyIntent = new Intent(context, ZeroLotteryActivity.class);
        String lotteryId = PreferenceUtil.getString("lottery_alarm_time");
        notifyIntent.putExtra("dealid", lotteryId);
        notifyIntent.putExtra("poll_loacl_push_type", "draw");
        PendingIntent intentPending = PendingIntent.getActivity(context, randomNumber,
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(randomNumber, new NotificationHelper.Builder(context).setSmallIcon(R.drawable
                .mipush_small_notification).setLargeIcon(
                BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.icon))
                .setTicker("你设置的0元抽奖活动开始了，大奖等你拿~")
                .setWhen(System.currentTimeMillis()).setContentTitle("示例商城豪礼免费送").setContentText("你设置的0元抽奖活动开始了~")
                .setContentIntent(intentPending).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build());
    }

}
