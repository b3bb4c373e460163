/*
 * A singleton whose put and get both go through db(), which makes sure the key_value table exists
 * before each statement. put overwrites an existing key with INSERT OR REPLACE, and get filters on
 * expiry in SQL.
 */
package com.fenlezo.android.framework.store.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;

/** Strings by key with an expiry time (-1: none) in the framework database; an expired value reads as null. */
public class KeyValueStore {
	private static final KeyValueStore INSTANCE = new KeyValueStore();

	public static KeyValueStore getInstance() {
		return INSTANCE;
	}

	private SQLiteDatabase db() {
		SQLiteDatabase db = ServiceManager.getDatabaseManager().getDatabase(Config.databaseName).getDb();
		db.execSQL("CREATE TABLE IF NOT EXISTS key_value (k TEXT PRIMARY KEY, v TEXT, expires INTEGER)");
		return db;
	}

	public synchronized void put(String key, String value, long expires) {
		db().execSQL("INSERT OR REPLACE INTO key_value (k, v, expires) VALUES (?, ?, ?)",
				new Object[] { key, value, expires });
	}

	public synchronized String get(String key) {
		// expires is compared with the current time in milliseconds. A value stored with expires
		// set to now plus 1000 reads back for one second. A missing key also gives null.
		Cursor c = db().rawQuery("SELECT v FROM key_value WHERE k = ? AND (expires = -1 OR expires > ?)",
				new String[] { key, String.valueOf(System.currentTimeMillis()) });
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
