package com.fenlezo.android.framework.store.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;

import org.apache.http.impl.cookie.DateUtils;

/**
 * HTTP bodies by URL key with their Last-Modified time and an expiry (-1: none): get serves a body until it expires,
 * get(key, true) also a stale one; getLastModified gives the stored time as an HTTP date for If-Modified-Since.
 */
public class HttpCacheStore {
	private static final HttpCacheStore INSTANCE = new HttpCacheStore();

	public static HttpCacheStore getInstance() {
		return INSTANCE;
	}

	private SQLiteDatabase db() {
		SQLiteDatabase db = ServiceManager.getDatabaseManager().getDatabase(Config.databaseName).getDb();
		db.execSQL("CREATE TABLE IF NOT EXISTS http_cache (k TEXT PRIMARY KEY, body TEXT, last_modified INTEGER,"
				+ " expires INTEGER)");
		return db;
	}

	public synchronized void put(String key, String body, long lastModified, long expires) {
		db().execSQL("INSERT OR REPLACE INTO http_cache (k, body, last_modified, expires) VALUES (?, ?, ?, ?)",
				new Object[] { key, body, lastModified, expires });
	}

	public String get(String key) {
		return get(key, false);
	}

	public synchronized String get(String key, boolean stale) {
		Cursor c = db().rawQuery("SELECT body FROM http_cache WHERE k = ? AND (? OR expires = -1 OR expires > ?)",
				new String[] { key, stale ? "1" : "0", String.valueOf(System.currentTimeMillis()) });
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public synchronized String getLastModified(String key) {
		Cursor c = db().rawQuery("SELECT last_modified FROM http_cache WHERE k = ? AND last_modified > 0",
				new String[] { key });
		try {
			return c.moveToFirst() ? DateUtils.formatDate(new java.util.Date(c.getLong(0))) : null;
		} finally {
			c.close();
		}
	}
}
