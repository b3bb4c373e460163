package com.fenlezo.framework.store.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.develop.LogUtil;

/**
 * A table of the app's SQLite database (tao800.db). Each table creates itself on first use.
 */
public abstract class Bean {

	protected Database db;

	public Bean() {
		db = Database.getInstance();
		createTable();
	}

	public abstract void createTable();

	/** The app's database file, opened once. */
	public static class Database {

		private static Database instance;
		private final SQLiteDatabase database;

		private Database(Context context) {
			database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("tao800.db"), null);
		}

		public static synchronized Database getInstance() {
			if (instance == null) {
				Context context = Application.getInstance() != null ? Application.getInstance()
						: com.fenlezo.zhe800.framework.app.Application.getContext();
				context.getDatabasePath("tao800.db").getParentFile().mkdirs();
				instance = new Database(context);
			}
			return instance;
		}

		public SQLiteDatabase getDb() {
			return database;
		}

		/** Runs one statement with its values bound as parameters; false if it failed. */
		public boolean execSql(String sql, Object... args) {
			try {
				if (args == null || args.length == 0) {
					database.execSQL(sql);
				} else {
					database.execSQL(sql, args);
				}
				return true;
			} catch (Exception e) {
				LogUtil.w(e);
				return false;
			}
		}
	}
}
