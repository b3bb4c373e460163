/*
 * Rebroadcasts deskStartAction when the desk image service is running, which makes it reload
 * banners; otherwise it starts that service, but only if preferences say a widget is on the desk.
 */
package com.fenlezo.tao800.deskWidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.LogUtil;
import unnamed.PrefUtil;

public class LockOpenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("接收到打开屏幕锁事件");
        if (ShowDeskImageService.serviceRunning) {
            context.sendBroadcast(new Intent(LauncherStatusService.deskStartAction));
            LogUtil.log("sendBroadcast" + LauncherStatusService.deskStartAction);
        } else {
            if (PrefUtil.getBoolean("widget_is_on_desk")) {
                Intent serviceIntent = new Intent(context, ShowDeskImageService.class);
                context.startService(serviceIntent);
            }
        }
    }

}
