/*
 * Static helpers for detecting whether a home launcher is in front. They list every activity
 * answering the HOME intent, read the top activity of the most recent task, and match the two by
 * package name.
 */
package com.fenlezo.framework.deskWidget;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class LauncherUtil {

	
	public static boolean isLauncherOnTop(List<ResolveInfo> launcherList,
			ComponentName mRunningTaskInfoTopApp) {
		// Compares packages, not activity classes, so any activity of a launcher app counts. The
		// caller must pass a non-null component.
		String topName=	mRunningTaskInfoTopApp.getPackageName();
		for (int i = 0; i < launcherList.size(); i++) {
			ResolveInfo launcherResolveInfo = launcherList.get(i);
			ActivityInfo ai = launcherResolveInfo.activityInfo;
			if (topName.equals(ai.applicationInfo.packageName)) {
				return true;
			}
		}
		return false;
	}

	public static List<ResolveInfo> getLauncherList(Context mContext) {
		PackageManager pkgMgt = mContext.getPackageManager();
		Intent localIntent = new Intent("android.intent.action.MAIN", null);
		localIntent.addCategory("android.intent.category.HOME");
		localIntent.addCategory("android.intent.category.DEFAULT");
		List<ResolveInfo> launcherList = pkgMgt.queryIntentActivities(
				localIntent, 0);
		return launcherList;
	}
	public static ComponentName getTopAcApp(Context mContext) {
		ComponentName mRunningTaskInfoTopApp = null;
		ActivityManager mActivityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asking for one task yields only the most recent one; a null or empty list leaves the
		// result null.
		List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(1);
		if (list != null && list.size() > 0)
			mRunningTaskInfoTopApp = list.get(0).topActivity;
		return mRunningTaskInfoTopApp;
	}

}
