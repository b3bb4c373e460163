/*
 * Shows one status-bar notification that tracks an app download, using a single
 * NotificationCompat.Builder that every show method reuses. The constructor makes sure a
 * low-importance channel exists, then each show method sets icons and text on the builder and
 * calls updateContent for title, text and tap action before postNotification builds and posts it.
 * Posts share a tag and id, so each one replaces the last notification for that app. showFailure
 * and showSuccess also store false under a per-app preference key.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenlezo.zhe800.common.share.utils.download.DownloadApps;
import com.fenlezo.zhe800.framework.app.Tao800Application;

public class DownloadNotifier {
    public Notification notification;
    public Context context;
    public DownloadApps downloadApp;
    /**
     * Shared by all show methods, so settings such as the ticker stay on it until overwritten;
     * showProgress keeps the ticker set by showDownloadStart.
     */
    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;
    public PendingIntent contentIntent;
    public Intent intent;

    public DownloadNotifier(DownloadApps downloadApp, Intent intent, Activity activity) {
        this.downloadApp = downloadApp;
        this.context = activity;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 兼容Android O及更高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "progress_channel";
            String channelName = "下载进度通知";
            int importance = NotificationManager.IMPORTANCE_LOW;

            // The channel is created only when missing, so building more notifiers reuses it.
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelName, importance);
                channel.enableVibration(false);
                channel.enableLights(false);
                channel.setDescription("用于展示下载进度通知");
                notificationManager.createNotificationChannel(channel);
            }
        }

        // The channel id must match the one above; below Android O it is ignored.
        builder = new NotificationCompat.Builder(context, "progress_channel");

        this.intent = intent;
    }

    public void showFailure() {
        builder.setSmallIcon(R.drawable.download_failed);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.download_failedbig));
        updateContent(downloadApp.displayname, context.getResources().getString(R.string.recom_download_fail), false);
        postNotification();
        // The key is built from appId; for example, appId 42 gives "app_name_42".
        PreferenceUtil.putBoolean("app_name_" + downloadApp.appId, false);
    }

    public void showSuccess() {
        builder.setSmallIcon(R.drawable.download_sucess);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.download_sucessbig));
        builder.setTicker(context.getResources().getString(R.string.recom_downloaded));
        updateContent(downloadApp.displayname, context.getResources().getString(R.string.recom_downloaded), true);
        CommonUtils2.showToast(context, "安装后返回才能领取积分");
        postNotification();
        PreferenceUtil.putBoolean("app_name_" + downloadApp.appId, false);
    }

    public final void postNotification() {
        if (builder != null) {
            notification = builder.build();
            // Assigning the field replaces any flags the builder set, leaving only FLAG_NO_CLEAR,
            // so the user cannot clear it.
            notification.flags = Notification.FLAG_NO_CLEAR;
            // Tag displayname with id 0 means every later post for the same display name replaces
            // this one, and two apps with equal display names share one notification.
            notificationManager.notify(downloadApp.displayname, 0, notification);
        }
    }

    public final void updateContent(String title, String content, boolean isClickable) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and updates its
        // extras rather than making a new one.
        if (isClickable) {
            contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Non-clickable states get an empty Intent, so only the success state opens the
            // caller's intent.
            contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        builder.setContentIntent(contentIntent);
        builder.setContentTitle(title);
        builder.setContentText(content);
    }

    public void showDownloadStart() {
        // The points toast is shown only to a logged-in user.
        if (Tao800Application.isUserLoggedIn()) {
            String message = "安装完成后，返回获取" + downloadApp.point + "积分";
            CommonUtils2.showToast(context, message);
        }

        builder.setSmallIcon(R.drawable.downloading);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.downloadingbig));
        String downloadingText = context.getResources().getString(R.string.recom_downloading);
        builder.setTicker(downloadingText + downloadApp.displayname);
        String progressText = context.getResources().getString(R.string.recom_downloading_notify);
        String percentText = context.getResources().getString(R.string.recom_downloading_notify_progress);
        // Starts the text at 0% in the same format that showProgress later updates.
        updateContent(downloadApp.displayname, progressText + percentText + "0%", false);
        postNotification();
    }

    public void showProgress(int progress) {
        builder.setSmallIcon(R.drawable.downloading);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.downloadingbig));

        Notification notif = builder.build();
        notif.flags = Notification.FLAG_NO_CLEAR;

        String progressText = context.getResources().getString(R.string.recom_downloading_notify);
        String percentText = context.getResources().getString(R.string.recom_downloading_notify_progress);
        // The value is appended unchecked; for example, progress 35 ends the text with "35%".
        updateContent(downloadApp.displayname, progressText + percentText + progress + "%", false);
        postNotification();
    }
}
