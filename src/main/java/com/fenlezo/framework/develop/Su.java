/*
 * Static helpers that each write one message to android.util.Log under a fixed tag per subject, at
 * debug level except logE, which logs at error level. Nothing switches them off, and
 * String.valueOf prints a null message as "null".
 */
package com.fenlezo.framework.develop;

import android.util.Log;

/**
 * Developer logs by subject (IM, push, pull-to-refresh views, errors).
 */
public class Su {

	public static void log(String msg) {
		Log.d("su", String.valueOf(msg));
	}

	public static void logIM(String msg) {
		Log.d("su_im", String.valueOf(msg));
	}

	public static void logPush(String msg) {
		Log.d("su_push", String.valueOf(msg));
	}

	public static void logPullView(String msg) {
		Log.d("su_pullview", String.valueOf(msg));
	}

	public static void logE(String msg) {
		Log.e("su", String.valueOf(msg));
	}
}
