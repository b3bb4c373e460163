/*
 * Reads and writes the default SharedPreferences of whichever Application is running, looked up
 * again on each call. Writes use apply, so they are visible in memory at once and reach disk in
 * the background. storeObject and paserObject work as a pair: the object is serialized, Base64
 * encoded without line breaks, and kept as a string under its key.
 */
package com.fenlezo.framework.store.sharePer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.develop.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Key-value settings of the app in the default SharedPreferences. Missing keys read as "",
 * false, -1 (integers) and 0 (longs). Objects are stored as Base64 of their Java serialization.
 */
public class PreferencesUtils {

	private static Context context() {
		// This framework's Application is preferred; only when it has no instance is the other
		// Application's context used.
		if (Application.getInstance() != null) {
			return Application.getInstance();
		}
		return com.fenlezo.zhe800.framework.app.Application.getContext();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	public static String getString(String key) {
		return prefs().getString(key, "");
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public static boolean getBoolean(String key) {
		return prefs().getBoolean(key, false);
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static int getInteger(String key) {
		// A stored -1 reads the same as a missing key.
		return prefs().getInt(key, -1);
	}

	public static void putInteger(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static long getLong(String key) {
		return prefs().getLong(key, 0L);
	}

	public static void putLong(String key, long value) {
		prefs().edit().putLong(key, value).apply();
	}

	public static void remove(String key) {
		prefs().edit().remove(key).apply();
	}

	public static void storeObject(Object object, String key) {
		// The object and everything it references must be Serializable; otherwise writeObject
		// throws, the error is logged, nothing is written, and any earlier value under the key
		// stays.
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	/** The object stored under key, or null if none or it can't be read back. */
	public static Object paserObject(String key) {
		String stored = getString(key);
		// A missing key comes back from getString as "", which ends here as null without trying to
		// decode.
		if (stored.length() == 0) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)));
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			// Malformed Base64 or a stream whose classes can no longer be read back ends here,
			// logged, as null.
			LogUtil.w(e);
			return null;
		}
	}
}
