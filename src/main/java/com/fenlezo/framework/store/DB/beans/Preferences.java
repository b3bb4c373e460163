/*
 * Stores settings in the preferences table, where saving a key again replaces both its value and
 * its expiry. Reads compare expires with the current epoch second. Expired rows stay in the table
 * until they are overwritten or deleted.
 */
package com.fenlezo.framework.store.DB.beans;

import android.database.Cursor;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;

/**
 * Key-value settings kept in the database, each with an optional expiry time (epoch seconds,
 * 0 = never). An expired or missing key reads as "".
 */
public class Preferences extends Bean {

	private static Preferences instance;

	public static synchronized Preferences getInstance() {
		if (instance == null) {
			instance = new Preferences();
		}
		return instance;
	}

	@Override
	public void createTable() {
		db.execSql("CREATE TABLE IF NOT EXISTS preferences (key TEXT PRIMARY KEY, value TEXT, expires INTEGER);");
	}

	public void save(String key, String value) {
		// An expiry of 0 keeps the value forever.
		save(key, value, 0L);
	}

	public synchronized void save(String key, String value, long expiresAtSeconds) {
		db.execSql("REPLACE INTO preferences (key, value, expires) VALUES (?,?,?);", key, value, expiresAtSeconds);
	}

	public String get(String key) {
		return getDefault(key, "");
	}

	public synchronized String getDefault(String key, String defaultValue) {
		Cursor cursor = null;
		try {
			cursor = db.getDb().rawQuery("SELECT value, expires FROM preferences WHERE key = ?;", new String[] {key});
			if (cursor.moveToFirst()) {
				long expires = cursor.getLong(1);
				// The expiry is exclusive: with expires 100, the value is read at second 99 and
				// the default from second 100 on. A stored null value also reads as the default.
				if (expires == 0 || expires > System.currentTimeMillis() / 1000) {
					String value = cursor.getString(0);
					return value == null ? defaultValue : value;
				}
			}
		} catch (Exception e) {
			// A failing query is logged and gives the default, the same as a missing key.
			LogUtil.w(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return defaultValue;
	}

	public synchronized void delete(String key) {
		db.execSql("DELETE FROM preferences WHERE key = ?;", key);
	}
}
