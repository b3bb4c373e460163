/*
 * Posts a fixed-text notification when the lottery alarm broadcast arrives, opens
 * ZeroLotteryActivity when it is tapped, and then clears stored alarm data through
 * LotteryAlarmUtils.
 */
package com.fenlezo.tao800.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryActivity;
import com.fenlezo.tao800.notify.NotificationCompat2;
import com.fenlezo.tao800.utils.LotteryAlarmUtils;

public class LotteryAlarmReceiver extends BroadcastReceiver {
    public static final String LOTTERY_ALARM_ACTION = "com.fenlezo.tao800.lottery_alarm";
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored for sendNotifiction, which uses it for the notification service, the resources
        // and the tap intent.
        mContext = context;
        if (LOTTERY_ALARM_ACTION.equals(intent.getAction())) {
            sendNotifiction();
            // Runs only for the lottery action, and only after the notification has been posted
            // and the "lottery_alarm_time" preference has been read.
            LotteryAlarmUtils.cleanNoticeDataInPreference();
        }
    }

    /**
     * 发送通知信息
     */
    private void sendNotifiction() {
        NotificationManager nm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The current time cut to int is both the PendingIntent request code and the notification
        // id, so a new alarm adds a notification rather than updating an earlier one.
        int requestCode = (int) System.currentTimeMillis();
        Intent intent = new Intent(mContext, ZeroLotteryActivity.class);
        // The "dealid" extra handed to the activity is the string stored under
        // "lottery_alarm_time", and "draw" tags the launch type for ZeroLotteryActivity.
        intent.putExtra("dealid", PreferencesUtils.getString("lottery_alarm_time"));
        intent.putExtra("poll_loacl_push_type", "draw");
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent that has the same
        // request code.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat2.Builder builder = new NotificationCompat2.Builder(mContext);
        builder.setSmallIcon(R.drawable.zhe_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon));
        builder.setTicker("你设置的0元抽奖活动开始了，大奖等你拿~");
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle("折800豪礼免费送");
        builder.setContentText("你设置的0元抽奖活动开始了~");
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification n;
        n = builder.build();
        nm.notify(requestCode, n);
    }

}
