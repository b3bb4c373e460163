/*
 * Broadcast receiver whose onReceive ignores the delivered intent.
 */
package com.fenlezo.android.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
