/*
 * Runs as a JobIntentService that turns an incoming work intent into a promotion reminder
 * notification. The intent's action string carries a time in milliseconds. scheduleFromAction adds
 * five minutes to it, formats the result with DateUtil.DATE_FORMAT and looks up a matching
 * PromotionTip. When a tip is found, showTipNotification posts a notification whose tap opens
 * PromotionActivity with the tip's times, and markTipShown records the tip in PromotionTipStore
 * and stops the service. An empty action only stops the service, while a parse failure or a
 * missing tip returns without posting anything.
 */
package com.fenlezo.tao800.share.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.PromotionTip;

import java.util.Calendar;
import java.util.Date;

import unnamed.DateUtil;
import unnamed.NotificationHelper;
import unnamed.PromotionTipRepository;
import unnamed.PromotionTipStore;

/**
 * 处理大促提醒请求
 */
@com.networkbench.agent.impl.instrumentation.NBSInstrumented
public class PromotionTipService extends JobIntentService {

    /**
     * Every reminder uses this fixed id, so a new one replaces any reminder of this service still
     * showing.
     */
    private static final int NOTIFICATION_ID = 1002;
    /**
     * JobIntentService expects the same job id on every enqueue for this service class.
     */
    public static final int TAG_JOB_PROMOTION = 1003;

    public static void startTipWork(Context context, Intent work) {
        enqueueWork(context, PromotionTipService.class, TAG_JOB_PROMOTION, work);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        LogUtil.d("zoz", "PromotionTipService onHandleWork");
        scheduleFromAction(intent.getAction());
    }

    public final void scheduleFromAction(final String action) {
        if (!TextUtils.isEmpty(action)) {
            try {
                // The action must be a decimal long; any other text throws here, and the exception
                // is caught and printed below.
                long valueTime = Long.parseLong(action);
                // Adds 300000 ms. For example, an action of "1000" gives a cacheTime of 301000.
                long cacheTime = valueTime + 5 * 60 * 1000;
                Date date = new Date();
                date.setTime(cacheTime);
                // Tips are looked up by the formatted string, so a tip matches only when it is
                // stored in the same DATE_FORMAT form.
                String time = DateUtil.DATE_FORMAT.format(date);
                PromotionTip tip = PromotionTipRepository.getInstance().getTipByTime(time);
                if (tip == null) {
                    return;
                }
                String contentText = "您设置的大促";
                contentText += "将在5分钟后开卖";
                showTipNotification(cacheTime, contentText, tip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            stopSelf();
        }
    }


    public final void showTipNotification(final long startTimeMillis, String contentText, PromotionTip tip) {

        // Taking the current time truncated to int usually gives each PendingIntent its own
        // request code, so FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier
        // reminder.
        int requestCode = (int) System.currentTimeMillis();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeMillis);

        // The hour comes from startTimeMillis in the default time zone; for example, a start of
        // 20:00 puts "20" in the title.
        String title = getString(R.string.app_name) + " - " + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        title += "点开卖提醒";

        Intent clickIntent = new Intent().setClassName(this, "com.fenlezo.tao800.activities.PromotionActivity");
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        clickIntent.setAction(tip.mStartTime);
        clickIntent.putExtra("promotion_time_tab", tip.mValueTime);
        clickIntent.putExtra("source_from", "3");
        clickIntent.putExtra("poll_loacl_push_type", "dacu");

        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String channelId = "sell_tip_channel";
        String channelName = "开卖提醒通知";

        // Notification channels exist only on API 26 and above. The channel is created only if it
        // is missing, so a later call keeps any settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = mManager.getNotificationChannel(channelId);
            if (null == channel) {
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(false);
                channel.enableLights(false);
                channel.setDescription("用于展示开卖提醒通知");
                mManager.createNotificationChannel(channel);
            }
        }

        NotificationHelper.Builder mBuilder = new NotificationHelper.Builder(this, channelId);
        mBuilder.setSmallIcon(R.drawable.mipush_small_notification);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        mBuilder.setTicker(contentText);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(contentText);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(-1);

        mManager.notify(NOTIFICATION_ID, mBuilder.build());

        markTipShown(tip);
    }

    // 记录已提醒的TIP并停止本服务
    public final void markTipShown(PromotionTip tip) {
        // The tip is marked only after notify has run, so an exception earlier in
        // showTipNotification leaves it unmarked.
        PromotionTipStore.markShown(tip);
        stopSelf();
    }
}
