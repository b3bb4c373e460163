/*
 * Shared widget provider that logs each lifecycle callback and passes it to the framework class;
 * when the last widget instance is removed it clears the on-desk flag and stops the desk image
 * service.
 */
package com.fenlezo.tao800.deskWidget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import unnamed.LogUtil;
import unnamed.PrefUtil;

public class BaseAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        LogUtil.log("是    onDeleted ");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.log("是    onDisabled");
        // Cleared here so LockOpenReceiver stops restarting the image service once no widget is on
        // the desk.
        PrefUtil.putBoolean("widget_is_on_desk", false);

        Intent intent = new Intent(context, ShowDeskImageService.class);
        context.stopService(intent);

        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        LogUtil.log("是    onEnabled ");
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("是    onReceive ");
        super.onReceive(context, intent);
    }
}
