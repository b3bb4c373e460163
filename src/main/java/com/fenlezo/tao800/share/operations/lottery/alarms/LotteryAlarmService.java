/*
 * Turns a lottery alarm into a notification for one deal. The deal id arrives in the start intent
 * under "key_set_lottery_alarm_id". showNotification builds and posts a notification that opens
 * ZeroLotteryActivity for that deal, and the same id is then passed to
 * LotteryAlarmHelper.onAlarmTriggered. On Android O and later it first creates "common_channel" if
 * that channel does not exist yet. Binding is not offered: onBind returns null.
 */
package com.fenlezo.tao800.share.operations.lottery.alarms;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryActivity;

import unnamed.LotteryAlarmHelper;
import androidx.core.app.NotificationCompat;

@NBSInstrumented
public class LotteryAlarmService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A null intent skips both steps. onAlarmTriggered still gets called when the id is
            // null or empty, even though showNotification does nothing for such ids.
            String dealId = intent.getStringExtra("key_set_lottery_alarm_id");
            showNotification(dealId);
            LotteryAlarmHelper.onAlarmTriggered(dealId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void showNotification(String dealId) {
        if (!TextUtils.isEmpty(dealId)) {
            try {
                // The null check on the channel means it is created only once. Later calls reuse
                // it with the vibration and light settings set here.
                NotificationManager mi_notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                //创建 通知管道
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mi_notificationManager.getNotificationChannel("common_channel") == null) {
                    NotificationChannel notificationChannel = new NotificationChannel("common_channel", "惠选消息", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.enableVibration(false);
                    notificationChannel.enableLights(false);
                    notificationChannel.setDescription("用于展示惠选消息通知");
                    mi_notificationManager.createNotificationChannel(notificationChannel);
                }

                //初始化未来页面 ，跳转抽奖页面
                Intent startIntent = new Intent(this, ZeroLotteryActivity.class);
                startIntent.putExtra("dealid", dealId);
                startIntent.putExtra("poll_loacl_push_type", "draw");
                startIntent.putExtra("status", 2);
                // FLAG_UPDATE_CURRENT with the fixed request code 1003 makes a later alarm
                // overwrite the extras of a pending intent that already exists, so a tap opens the
                // most recent deal.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 1003, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                //创建 通知
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "common_channel");
                //设置小图标
                builder.setSmallIcon(R.drawable.mipush_small_notification);
                //设置大图标
                builder.setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.icon));
                builder.setTicker("你设置的0元抽奖活动开始了，大奖等你拿~");

                builder.setWhen(System.currentTimeMillis());

                builder.setContentTitle("惠选豪礼免费送");
                //设置通知摘要
                builder.setContentText("你设置的0元抽奖活动开始了~");
                builder.setContentIntent(pendingIntent); //设置通知的点击事件
                // Auto-cancel removes the notification once it is tapped.
                builder.setAutoCancel(true);
                builder.setDefaults(Notification.DEFAULT_ALL);
                // Every alarm posts under the same id 1003, so a newer notification replaces one
                // that is still showing.
                mi_notificationManager.notify(1003, builder.build());

                // The service stops itself only after the notification has been posted.
                stopSelf();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
