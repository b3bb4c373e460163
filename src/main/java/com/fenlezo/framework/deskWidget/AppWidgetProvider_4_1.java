/*
 * Handles home-screen widget updates by marking the widget as on the desk in preferences and
 * starting ShowDeskImageService. It then pushes a fresh RemoteViews built from the appwidget
 * layout to each widget id, and finally lets the base class log and finish.
 */
package com.fenlezo.framework.deskWidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;

public class AppWidgetProvider_4_1 extends BaseAppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// LockOpenReceiver reads this flag to start the service after unlock, and
		// BaseAppWidgetProvider.onDisabled clears it.
		PreferencesUtils.putBoolean("widget_is_on_desk", true);
		Intent in=new Intent(context, ShowDeskImageService.class);
		context.startService(in);
		Su.log("AppWidgetProvider_4_1 onUpdate "+appWidgetIds.length+"  ");
		for (int i = 0; i < appWidgetIds.length; i++) {
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget);
			appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

}
