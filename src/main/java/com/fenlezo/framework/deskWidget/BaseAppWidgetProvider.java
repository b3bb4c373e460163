/*
 * Logs each widget lifecycle callback before delegating to AppWidgetProvider. When onDisabled
 * runs, it clears the on-desk flag and stops ShowDeskImageService, undoing what
 * AppWidgetProvider_4_1.onUpdate sets up.
 */
package com.fenlezo.framework.deskWidget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;

public class BaseAppWidgetProvider extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		Su.log("是    onReceive ");
		super.onReceive(context, intent);
	}
	@Override
	public void onEnabled(Context context) {
		Su.log("是    onEnabled ");
		super.onEnabled(context);
	}
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Su.log("是    onDeleted ");
		super.onDeleted(context, appWidgetIds);
	}
	
	@Override
	public void onDisabled(Context context) {
		Su.log("是    onDisabled");
		// Clearing the flag stops LockOpenReceiver from starting the service again.
		PreferencesUtils.putBoolean("widget_is_on_desk", false);
		context.stopService(new Intent(context, ShowDeskImageService.class));
		super.onDisabled(context);
	}

}
