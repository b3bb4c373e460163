package com.fenlezo.framework.store.DB.beans;

import com.fenlezo.framework.store.DB.Bean;

/**
 * Cache table (image_cache): each row carries the time it was stored (epoch millis).
 */
public class Image extends Bean {

	private static Image instance;

	public static synchronized Image getInstance() {
		if (instance == null) {
			instance = new Image();
		}
		return instance;
	}

	@Override
	public void createTable() {
		db.execSql("CREATE TABLE IF NOT EXISTS image_cache (key TEXT PRIMARY KEY, value TEXT, save_time INTEGER);");
	}

	/** Drops the rows stored more than the given number of days ago. */
	public synchronized void removeExpired(int day) {
		long limit = System.currentTimeMillis() - day * 24L * 3600L * 1000L;
		db.execSql("DELETE FROM image_cache WHERE save_time < ?;", limit);
	}
}
