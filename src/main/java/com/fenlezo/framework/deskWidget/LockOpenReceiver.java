/*
 * On each broadcast it receives, sends DeskStartPlay if ShowDeskImageService is already running.
 * Otherwise, if the widget is marked as on the desk, it starts that service.
 */
package com.fenlezo.framework.deskWidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;

public class LockOpenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Su.log("接收到打开屏幕锁事件");
		if(ShowDeskImageService.isThisServiceOn){
			Intent in=new Intent(LauncherStatusService.DeskStartPlay);
			context.sendBroadcast(in);
			Su.log("sendBroadcast"+LauncherStatusService.DeskStartPlay);
		}else if(PreferencesUtils.getBoolean("widget_is_on_desk")){
			Intent in=new Intent(context, ShowDeskImageService.class);
			context.startService(in);
		}
	}

}
