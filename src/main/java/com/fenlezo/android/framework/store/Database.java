package com.fenlezo.android.framework.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenlezo.android.framework.ServiceManager;

/** One of the app's SQLite databases, by name, opened on first use. */
public class Database {
	private final String name;
	private SQLiteDatabase db;

	public Database(String name) {
		this.name = name;
	}

	public synchronized SQLiteDatabase getDb() {
		if (db == null || !db.isOpen()) {
			db = ServiceManager.getContext().openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
		}
		return db;
	}
}
