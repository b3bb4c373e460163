/*
 * Keeps a plain list of app names in a one-column SQLite table. saveList appends names in a single
 * transaction, getCityList reads them all back as strings, and cleanTable deletes every row. The
 * methods share a SQLiteDatabase handle that initDatabase fetches lazily from the inherited db
 * helper on first use.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlezo.framework.store.DB.Bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class DownloadAppsTable extends Bean {

    public static final String TABLE_NAME = "download_apps";

    private static final String APP_NAME = "app_name";

    /**
     * Cached handle, null until initDatabase runs. getCount reads it without initializing it, so
     * it returns 0 until another method has set it.
     */
    private SQLiteDatabase dataBase;

    private static class DownloadAppsTableHolder {
        private static DownloadAppsTable instance = new DownloadAppsTable();
    }

    private DownloadAppsTable() {

    }

    public static DownloadAppsTable getInstance() {
        return DownloadAppsTableHolder.instance;
    }

    @Override
    public void createTable() {
        // There is no primary key or unique constraint, so duplicate names are kept as separate
        // rows.
        final String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + APP_NAME + " TEXT);";
        db.execSql(sql);
    }

    private void initDatabase() {
        if (dataBase == null)
            dataBase = db.getDb();
    }

    public void saveList(List<String> list) {
        initDatabase();
        try {
            // All inserts share one transaction. If any insert throws, endTransaction runs without
            // setTransactionSuccessful, and every row from this call is rolled back.
            dataBase.beginTransaction();
            final String sql = "INSERT INTO " + TABLE_NAME + " (" + APP_NAME + ") values (?)";
            for (String ff : list) {
                dataBase.execSQL(sql, new Object[]{ff});
            }
            dataBase.setTransactionSuccessful();
        } finally {
            dataBase.endTransaction();
        }

    }

    public List<String> getCityList() {
        initDatabase();
        List<String> cityList = Collections.emptyList();
        if (dataBase != null) {
            Cursor cursor = dataBase.query(TABLE_NAME, null, null, null, null, null, null);
            cityList = paserDownLoadApps(cursor);
            if (cursor != null)
                cursor.close();
        }
        return cityList;
    }

    /**
     * Returns the immutable empty list when there are no rows; otherwise it returns a new list
     * with every app_name value. The cursor is closed in finally even if a read throws.
     */
    private List<String> paserDownLoadApps(Cursor cursor) {
        List<String> appList;
        if (cursor != null && cursor.moveToFirst()) {
            appList = new ArrayList<String>();
            try {
                do {
                    String appName = cursor.getString(cursor.getColumnIndex(APP_NAME));
                    appList.add(appName);
                } while (cursor.moveToNext());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else {
            appList = Collections.emptyList();
            if (cursor != null)
                cursor.close();
        }
        return appList;
    }

    public boolean cleanTable() {
        initDatabase();
        String sql = "DELETE FROM " + TABLE_NAME;
        return db.execSql(sql);
    }

    private int getCount() {
        int count = 0;
        if (dataBase != null) {
            String sql = "SELECT count(1) FROM " + TABLE_NAME;
            Cursor cursor = dataBase.rawQuery(sql, null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
            if (cursor != null)
                cursor.close();
        }
        return count;
    }
}
