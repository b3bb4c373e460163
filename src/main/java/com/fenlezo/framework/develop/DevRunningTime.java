package com.fenlezo.framework.develop;

import android.util.Log;

/**
 * Developer switches (all off in a release) and a start-up timer.
 */
public class DevRunningTime {

	public static boolean isShowProessInfo = false;
	public static boolean isCacheFull = false;
	public static boolean IMShortTime = false;
	public static boolean isShowImLoginInfo = false;
	public static boolean isShowBabyDialog = false;
	public static boolean isTaoBaoProessNotDBinit = false;
	public static boolean isSuTestM_C = false;

	private static final long START = System.currentTimeMillis();

	/** Logs the milliseconds since the class was first used (process start-up). */
	public static void showRunningTime() {
		Log.d("DevRunningTime", "running " + (System.currentTimeMillis() - START) + " ms");
	}
}
