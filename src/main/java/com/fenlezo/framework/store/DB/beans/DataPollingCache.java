package com.fenlezo.framework.store.DB.beans;

import android.database.Cursor;

import com.fenlezo.framework.store.DB.Bean;

/**
 * Cache table (data_polling_cache) of polled URLs: the body, its Last-Modified and Expires
 * headers, and the time it was stored (epoch millis).
 */
public class DataPollingCache extends Bean {
	private static DataPollingCache instance;

	public static synchronized DataPollingCache getInstance() {
		if (instance == null) {
			instance = new DataPollingCache();
		}
		return instance;
	}

	@Override
	public void createTable() {
		db.execSql("CREATE TABLE IF NOT EXISTS data_polling_cache (url TEXT PRIMARY KEY, value TEXT, last_modified TEXT, expires TEXT, save_time INTEGER);");
	}

	public synchronized boolean save(String url, String value) {
		return save(url, value, null, null);
	}

	public synchronized boolean save(String url, String value, String lastModified, String expires) {
		return db.execSql("REPLACE INTO data_polling_cache (url, value, last_modified, expires, save_time) VALUES (?, ?, ?, ?, ?);",
				url, value, lastModified, expires, System.currentTimeMillis());
	}

	/** The cached body of the URL, or null. */
	public synchronized String load(String url) {
		return column(url, "value");
	}

	/** The Last-Modified header stored with the URL's body, or null. */
	public synchronized String getLastModifiedGMT(String url) {
		return column(url, "last_modified");
	}

	/** Drops the rows stored more than the given number of days ago. */
	public synchronized void removeExpired(int day) {
		long limit = System.currentTimeMillis() - day * 24L * 3600L * 1000L;
		db.execSql("DELETE FROM data_polling_cache WHERE save_time < ?;", limit);
	}

	private String column(String url, String column) {
		if (url == null) {
			return null;
		}
		Cursor c = db.getDb().rawQuery("SELECT " + column + " FROM data_polling_cache WHERE url = ?", new String[]{url});
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
