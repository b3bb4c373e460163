/*
 * Holds static WIDTH, HEIGHT and DENSITY_SIZE, which setContextDisplay fills from a context's
 * display metrics. getScreenDensity refreshes them before answering. dip2px and getStatusBarHeight
 * read the metrics directly.
 */
package com.fenlezo.framework.app.devInfo;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density of the device, read from the display metrics.
 * DENSITY_SIZE picks the image size class: 0 for narrow screens, 1 from 480 px wide, 2 from 720 px.
 */
public class ScreenUtil {

	public static int WIDTH;
	public static int HEIGHT;
	public static int DENSITY_SIZE;

	public static void setDisplay(Activity activity) {
		setContextDisplay(activity);
	}

	public static void setContextDisplay(Context context) {
		if (context == null) {
			return;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The smaller side becomes WIDTH, so the values do not depend on orientation. A 1920x1080
		// landscape screen gives WIDTH 1080, HEIGHT 1920 and DENSITY_SIZE 2.
		WIDTH = Math.min(dm.widthPixels, dm.heightPixels);
		HEIGHT = Math.max(dm.widthPixels, dm.heightPixels);
		if (WIDTH >= 720) {
			DENSITY_SIZE = 2;
		} else if (WIDTH >= 480) {
			DENSITY_SIZE = 1;
		} else {
			DENSITY_SIZE = 0;
		}
	}

	public static int getScreenDensity(Context context) {
		setContextDisplay(context);
		return DENSITY_SIZE;
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. 11 dip at density 1.5 is
		// 16.5, which becomes 17.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		// Falls back to 25 dip when the platform has no status_bar_height resource.
		return dip2px(context, 25);
	}
}
