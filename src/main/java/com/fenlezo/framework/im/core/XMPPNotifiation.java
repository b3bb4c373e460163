/*
 * Posts and removes a system notification for an IM message. Each notification uses the contact's
 * JID as its tag and the fixed id 1024, so a contact has at most one, and a newer one replaces it.
 * Tapping it opens IMInitActivity for that contact with the "push" extra set, passing 4 for a
 * servicer contact and 2 for any other. cancel removes the notification with the same tag and id
 * pair.
 */
package com.fenlezo.framework.im.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.im.activitys.IMInitActivity;
import com.fenlezo.framework.im.domain.MessageContact;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.notify.NotificationCompat2;

import java.util.Date;

public class XMPPNotifiation {

    public static void showNotification(String ticker, String message, MessageContact messageContact) {
        Intent intent = IMInitActivity.getIntent(Application.getInstance(), messageContact, messageContact.isServicer() ? 4 : 2);
        intent.putExtra("push", true);

        try {
            // The request code is the current time in milliseconds truncated to int, so calls made
            // at different moments usually get distinct PendingIntents, and FLAG_UPDATE_CURRENT
            // refreshes the extras when one matches.
            PendingIntent p = PendingIntent.getActivity(Tao800Application.getInstance(), (int) (new Date()).getTime(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new NotificationCompat2.Builder(
                    Tao800Application.getInstance()).setSmallIcon(R.drawable.zhe_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(Tao800Application.getInstance().getResources(), R.drawable.icon))
                    .setTicker(ticker)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(ticker)
                    .setContentText(message)
                    .setContentIntent(p)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL).build();
            NotificationManager mNotificationManager = (NotificationManager) Tao800Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // This tag and id must stay the same as those in cancel, or the notification cannot be
            // removed.
            mNotificationManager.notify(messageContact.getJid(), 1024, notification);
        } catch (Exception e) {
            // Any failure while building or posting is only logged, so no notification appears and
            // the caller is not told.
            Su.log(e.getMessage());
        }
    }

    public static void cancel(MessageContact messageContact) {
        NotificationManager mNotificationManager = (NotificationManager) Tao800Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(messageContact.getJid(), 1024);
    }
}
