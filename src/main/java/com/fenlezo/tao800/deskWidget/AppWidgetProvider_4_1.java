/*
 * Handles widget update requests: marks the widget as on the desk in preferences, starts
 * ShowDeskImageService, and pushes the plain widget layout to each given instance.
 */
package com.fenlezo.tao800.deskWidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.fenlezo.tao800.R;

import unnamed.LogUtil;
import unnamed.PrefUtil;

public class AppWidgetProvider_4_1 extends BaseAppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        PrefUtil.putBoolean("widget_is_on_desk", true);
        Intent intent = new Intent(context, ShowDeskImageService.class);
        context.startService(intent);

        LogUtil.log("AppWidgetProvider_4_1 onUpdate " + appWidgetIds.length + "  ");
        final int N = appWidgetIds.length;
        // Each instance gets a new RemoteViews built only from the layout, so images and click
        // intents set earlier are not part of this update.
        for (int i = 0; i < N; i++) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget);
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
