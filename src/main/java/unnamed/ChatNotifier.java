/*
 * Posts and removes the chat-message notification for one contact. Both methods address it by the
 * contact's jid as tag and the fixed id 1005, so a new message from the same contact replaces the
 * earlier entry, cancelChatNotification removes exactly that entry, and different contacts get
 * separate entries. Tapping the notification starts the activity that handles the
 * "com.tao800.tuan800.msg" action, with the push extras attached.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import androidx.core.app.NotificationCompat;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.im.domain.MessageContact;

import java.util.Date;

/**
 * Handles chat notifications.
 */
public class ChatNotifier {

    /**
     * Uses the same jid tag and id 1005 as showChatNotification; a null chatUser throws
     * NullPointerException here, outside any try.
     */
    public static void cancelChatNotification(MessageContact chatUser) {
        NotificationManager mNM = (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancel(chatUser.getJid(), 1005);
    }


    /**
     * Show a new chat message notification.
     */
    public static void showChatNotification(final String userName, String
            msgArrived, final MessageContact chatUser) {

        Intent toLaunch = new Intent("com.tao800.tuan800.msg");
        toLaunch.putExtra("push", true);
        toLaunch.putExtra("poll_push_event", "im xmpp push");
        try {

            NotificationManager nm = (NotificationManager)
                    Application.getInstance().getSystemService(Context
                            .NOTIFICATION_SERVICE);

            // Channels exist only from API 26; an existing "chat_channel" is kept as it is, so
            // changing the settings below does not affect devices that already created it.
            if (Build.VERSION.SDK_INT >= 26) {
                String channelId = "chat_channel";
                String channelName = "聊天消息提醒通知";
                NotificationChannel chatChannel = nm.getNotificationChannel(channelId);
                if (chatChannel == null) {
                    chatChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                    //震动
                    chatChannel.enableVibration(false);
                    chatChannel.enableLights(false);
                    chatChannel.setDescription("用于展示聊天消息提醒通知");
                    nm.createNotificationChannel(chatChannel);
                }
            }

            // The request code is the current time in milliseconds cast to int, which keeps the
            // low 32 bits; a code that differs between calls gives each notification its own
            // PendingIntent instead of updating an earlier one.
            PendingIntent pendingIntent = PendingIntent.getActivity(Application.getInstance(), (int)
                    new Date().getTime(), toLaunch, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(Application.getInstance()
                            , "chat_channel");
            mBuilder.setSmallIcon(DrawableRes2.mipush_small_notification);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(Application.getInstance().getResources(), DrawableRes2.icon));
            mBuilder.setTicker(userName);
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setContentTitle(userName);
            mBuilder.setContentText(msgArrived);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setAutoCancel(true);
            // DEFAULT_ALL asks for default sound, vibration and lights, but on API 26 and above
            // the channel's own settings take precedence.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            Notification notification = mBuilder.build();
            nm.notify(chatUser.getJid(), 1005, notification);
        } catch (Exception e) {
            // Any failure, including a null chatUser, is only logged, and no notification appears.
            Logger.e(e.getMessage());
        }
    }

}
