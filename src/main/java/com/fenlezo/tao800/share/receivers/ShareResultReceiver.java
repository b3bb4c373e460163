/*
 * Forwards share results to a single listener. The receiver is registered for both the success and
 * failure actions, and onReceive calls shareSuccess or shareFailed according to the action.
 * Broadcasts that arrive while no listener is set are ignored. The activity passed to unregister
 * should be the one that registered the receiver.
 */
package com.fenlezo.tao800.share.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ShareResultReceiver extends BroadcastReceiver {

	private ShareListener listener;

	public void registerShareReceiver(Activity activity) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("app_share_success_flag");
		intentFilter.addAction("app_share_failed_flag");
		activity.registerReceiver(this, intentFilter);
	}

	public void unregisterShareReceiver(Activity activity) {
		activity.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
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

	public void setShareListener(ShareListener listener) {
		this.listener = listener;
	}

	public interface ShareListener {
		void shareSuccess();

		void shareFailed();

	}

}
