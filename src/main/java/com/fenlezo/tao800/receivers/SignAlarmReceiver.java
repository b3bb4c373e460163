/*
 * Handles the sign-in alarm broadcast: it records when the alarm fired and posts a fixed reminder
 * notification that opens MainActivity with sign-in extras when tapped.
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
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.notify.NotificationCompat2;

public class SignAlarmReceiver extends BroadcastReceiver {
    public static final String SIGN_ALARM_ACTION = "com.fenlezo.tao800.sign_alarm";
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        if (SIGN_ALARM_ACTION.equals(intent.getAction())) {
            // The fire time is stored as epoch milliseconds in text form under "sign_alarm_time"
            // before the notification is built, so it is recorded even if posting fails.
            PreferencesUtils.putString("sign_alarm_time", String.valueOf(System.currentTimeMillis()));
            sendNotifiction();
        }
    }

    /**
     * 发送通知信息
     */
    private void sendNotifiction() {
        NotificationManager nm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The current time cut to int is both the request code and the notification id, so each
        // alarm adds its own notification and PendingIntent.
        int requestCode = (int) System.currentTimeMillis();
        Intent intent = new Intent(mContext, MainActivity.class);
        // The "sign" flag and the "checkin" push type are the extras MainActivity receives when
        // the user taps the reminder.
        intent.putExtra("sign", true);
        intent.putExtra("poll_loacl_push_type", "checkin");
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat2.Builder builder = new NotificationCompat2.Builder(mContext);
        builder.setSmallIcon(R.drawable.zhe_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon));
        builder.setTicker("亲,今天还没有签到呦");
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle("签到提醒");
        builder.setContentText("亲,今天还没有签到呦");
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification n;
        n = builder.build();
        nm.notify(requestCode, n);
    }

}
