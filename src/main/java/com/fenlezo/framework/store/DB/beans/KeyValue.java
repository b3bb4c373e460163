package com.fenlezo.framework.store.DB.beans;

import com.fenlezo.framework.store.DB.Bean;

/**
 * Cache table (key_value_cache): each row carries the time it was stored (epoch millis).
 */
public class KeyValue extends Bean {

	private static KeyValue instance;

	public static synchronized KeyValue getInstance() {
		if (instance == null) {
			instance = new KeyValue();
		}
		return instance;
	}

	@Override
	public void createTable() {
		db.execSql("CREATE TABLE IF NOT EXISTS key_value_cache (key TEXT PRIMARY KEY, value TEXT, save_time INTEGER);");
	}

	/** Drops the rows stored more than the given number of days ago. */
	public synchronized void removeExpired(int day) {
		long limit = System.currentTimeMillis() - day * 24L * 3600L * 1000L;
		db.execSql("DELETE FROM key_value_cache WHERE save_time < ?;", limit);
	}
}
