/*
 * Relays payment-status broadcasts with the action "app_pay_status_flag" to a single listener. An
 * activity registers the receiver and later unregisters it. Each matching broadcast passes its
 * "pay_status" int to the listener, or is dropped while no listener is set.
 */
package com.fenlezo.tao800.share.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class PayResultReceiver extends BroadcastReceiver {

	private PayStatusListener listener;

	public void registerStatusReceiver(Activity activity) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("app_pay_status_flag");
		activity.registerReceiver(this, intentFilter);
	}

	public void unregisterStatusReceiver(Activity activity) {
		activity.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("app_pay_status_flag".equals(intent.getAction())) {
			if (listener != null) {
				// A broadcast without the extra reports status 0.
				int status = intent.getIntExtra("pay_status", 0);
				listener.payStatusChange(status);
			}
		}
	}

	/**
	 * Can be called before or after registration; a later call replaces the earlier listener.
	 */
	public void setStatusListener(PayStatusListener listener) {
		this.listener = listener;
	}

	public interface PayStatusListener {
		void payStatusChange(int status);
	}

}
