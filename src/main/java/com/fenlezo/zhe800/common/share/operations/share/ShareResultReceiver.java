/*
 * Forwards the two share-result broadcast actions to one ShareResultCallback. A caller registers
 * with an activity, sets a listener, and later unregisters with the same activity. Broadcasts that
 * arrive while no listener is set are dropped.
 */
package com.fenlezo.zhe800.common.share.operations.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 类：注册分享结果广播
 */
public class ShareResultReceiver extends BroadcastReceiver {

	public ShareResultCallback listener;

	/**
	 * 注册分享结果广播
	 * 
	 * @param activity
	 */
	public void register(Activity activity) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("app_share_success_flag");
		filter.addAction("app_share_failed_flag");
		activity.registerReceiver(this, filter);
	}

	public void setListener(ShareResultCallback lis) {
		listener = lis;
	}

	/**
	 * unregister share result broadcast
	 * 
	 * @param activity
	 */
	public void unregister(Activity activity) {
		// Android throws IllegalArgumentException if this receiver was not registered with this
		// activity.
		activity.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		// Any action other than these two is ignored.
		if ("app_share_success_flag".equals(intent.getAction())) {
			if (listener != null) {
				listener.shareSuccess();
			}
		} else if ("app_share_failed_flag".equals(intent.getAction())) {
			if (listener != null) {
				listener.shareFailed();
			}
		}
	}

	public interface ShareResultCallback {

		void shareSuccess();

		void shareFailed();

	}
}
