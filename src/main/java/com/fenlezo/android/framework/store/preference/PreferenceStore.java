/*
 * A singleton that fetches the SharedPreferences on every call. put writes with apply, and get
 * returns null for a key never stored.
 */
package com.fenlezo.android.framework.store.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.Config;

/** Strings by key in the framework's shared preferences (Config.spName). */
public class PreferenceStore {
	private static final PreferenceStore INSTANCE = new PreferenceStore();

	public static PreferenceStore getInstance() {
		return INSTANCE;
	}

	private SharedPreferences prefs() {
		return Application.getInstance().getSharedPreferences(Config.spName, Context.MODE_PRIVATE);
	}

	public void put(String key, String value) {
		// apply changes the in-memory values at once, so a get right after sees the new value
		// before the disk write ends.
		prefs().edit().putString(key, value).apply();
	}

	public String get(String key) {
		return prefs().getString(key, null);
	}
}
