/*
 * Collects the fields of a notification in a Builder and turns them into a Notification through
 * one implementation chosen once by SDK level. The small icon, time, ticker, defaults and
 * auto-cancel flag are stored on a Notification object held by the Builder. The title, text,
 * intent, large icon and custom view are held in separate fields. NotificationCompatPlatform
 * copies both groups into a fresh Notification.Builder on every build.
 */
package com.fenlezo.tao800.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Notification builder for all platform versions: the builder's fields are filled by its setters;
 * newer platforms build through Notification.Builder (on a default channel where channels exist),
 * the oldest through NotificationCompatBase.
 */
public class NotificationCompat2 {

    interface NotificationCompatImpl {
        Notification build(Builder b);
    }

    /**
     * Chosen once when the class loads, from the running SDK level.
     */
    static final NotificationCompatImpl IMPL = Build.VERSION.SDK_INT >= 11
            ? new NotificationCompatPlatform() : new NotificationCompatBase();

    static class NotificationCompatPlatform implements NotificationCompatImpl {
        @Override
        public Notification build(Builder b) {
            Notification.Builder nb;
            // From level 26 a notification needs a channel. A channel with the id "default" is
            // created the first time and reused afterwards.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager nm = (NotificationManager) b.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm.getNotificationChannel("default") == null) {
                    nm.createNotificationChannel(new NotificationChannel("default", "通知",
                            NotificationManager.IMPORTANCE_DEFAULT));
                }
                nb = new Notification.Builder(b.mContext, "default");
            } else {
                nb = new Notification.Builder(b.mContext);
            }
            Notification n = b.mNotification;
            // The fields stored on mNotification are read back here, so the time is the Builder's
            // creation time unless setWhen was called.
            nb.setSmallIcon(n.icon)
                    .setWhen(n.when)
                    .setTicker(n.tickerText)
                    .setDefaults(n.defaults)
                    .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setContentTitle(b.mContentTitle)
                    .setContentText(b.mContentText)
                    .setContentIntent(b.mContentIntent);
            // The large icon and custom view are applied only when set, so the platform's defaults
            // hold otherwise.
            if (b.mLargeIcon != null) {
                nb.setLargeIcon(b.mLargeIcon);
            }
            if (b.contentView != null) {
                nb.setContent(b.contentView);
            }
            return nb.build();
        }
    }

    public static class Builder {
        Context mContext;
        CharSequence mContentTitle;
        CharSequence mContentText;
        PendingIntent mContentIntent;
        Bitmap mLargeIcon;
        RemoteViews contentView;
        Notification mNotification = new Notification();

        public Builder(Context context) {
            mContext = context;
            // The time defaults to when the Builder was made, not when build runs.
            mNotification.when = System.currentTimeMillis();
        }

        public Builder setSmallIcon(int icon) {
            mNotification.icon = icon;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            mLargeIcon = icon;
            return this;
        }

        public Builder setTicker(CharSequence tickerText) {
            mNotification.tickerText = tickerText;
            return this;
        }

        public Builder setWhen(long when) {
            mNotification.when = when;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            mContentTitle = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mContentText = text;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mContentIntent = intent;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            // Only the auto-cancel bit is set or cleared; other flag bits stay as they were.
            if (autoCancel) {
                mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            } else {
                mNotification.flags &= ~Notification.FLAG_AUTO_CANCEL;
            }
            return this;
        }

        public Builder setDefaults(int defaults) {
            mNotification.defaults = defaults;
            return this;
        }

        /**
         * Each call makes a new Notification through IMPL from the Builder's current fields, so
         * one Builder can be built again after changes.
         */
        public Notification build() {
            return IMPL.build(this);
        }
    }
}
