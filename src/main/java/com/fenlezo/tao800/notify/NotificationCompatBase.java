/*
 * Produces the final Notification from a builder: a custom layout gets a new notification,
 * otherwise the builder's own notification is filled in.
 */
package com.fenlezo.tao800.notify;

import android.app.Notification;

import com.fenlezo.tao800.R;

class NotificationCompatBase implements NotificationCompat2.NotificationCompatImpl{

	@Override
	@SuppressWarnings("deprecation")
	public Notification build(NotificationCompat2.Builder b) {
		Notification result;
		if(b.contentView != null){
			// Title is passed as ticker text; b.mNotification is left unused here.
			result = new Notification(R.drawable.icon,b.mContentTitle,System.currentTimeMillis());
			result.contentView = b.contentView;
			result.contentIntent = b.mContentIntent;
		}else{
			result = b.mNotification;
			result.setLatestEventInfo(b.mContext, b.mContentTitle, b.mContentText, b.mContentIntent);
		}
		return result;
	}

}
