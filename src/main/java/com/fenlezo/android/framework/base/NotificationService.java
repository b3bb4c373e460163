/*
 * Holds a context and the NotificationManager looked up from it at construction.
 */
package com.fenlezo.android.framework.base;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationService {
	private static int notificationCounter = 0;
	private Context context = null;

	private NotificationManager notificationManager = null;
	private int pendingCount = 0;

	public NotificationService(Context context) {
		this.context = context;
		// The context must be non-null, because getSystemService is called on it directly.
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

}
