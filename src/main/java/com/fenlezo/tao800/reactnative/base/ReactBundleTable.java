/*
 * Keeps one SQLite row per bundle (name, key, remote URL, local path) and maps rows to and from
 * ReactBundleBeanV2. Every statement is built by string concatenation after each value passes
 * through escapeSql, and runs through the inherited db helper. Lookups, updates and deletes all
 * match on the name column. The lazily created singleton is the only way to get an instance, and
 * createTable has to have run before the other methods can find the table. Apart from createTable,
 * each method prints and swallows exceptions, so callers see false or an empty bean instead.
 */
package com.fenlezo.tao800.reactnative.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import unnamed.BaseTable;

/**
 * ReactNative 补丁地址
 */
public class ReactBundleTable extends BaseTable {

    private static final String TABLE_NAME = "reactbundle";

    private static final String NAME = "name";
    private static final String KEY = "key";
    private static final String URLPATH = "urlPath";
    private static final String LOCALPATH = "localPath";

    private SQLiteDatabase dataBase;
    private static ReactBundleTable mInstance = null;

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer one from each building an instance.
     */
    public static ReactBundleTable getInstance() {
        if (mInstance == null) {
            synchronized (ReactBundleTable.class) {
                if (mInstance == null) {
                    mInstance = new ReactBundleTable();
                }
            }
        }
        return mInstance;
    }

    private ReactBundleTable() {
    }

    // 转义单引号，避免拼接 SQL 时被注入
    private static String escapeSql(String value) {
        // Doubling each single quote keeps the value inside its quoted SQL literal, e.g. it's
        // becomes it''s. A null stays null, and the concatenation then writes the text null
        // between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void createTable() {
        String createSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                NAME + " TEXT, " +
                KEY + " TEXT, " +
                URLPATH + " TEXT, " +
                LOCALPATH + " TEXT" + "); ";
        db.execSql(createSql);
    }

    /**
     * A null item is ignored. The values are inserted by position, so their order must match the
     * CREATE TABLE column order. No check for an existing name is made here, so saving the same
     * name twice leaves two rows.
     */
    public void saveReactBundle(ReactBundleBeanV2 item) {
        if (item != null) {
            String sql = "insert into " + TABLE_NAME + " values(" +
                    "'" + escapeSql(item.getName()) + "'," +
                    "'" + escapeSql(item.getKey()) + "'," +
                    "'" + escapeSql(item.getUrlPath()) + "'," +
                    "'" + escapeSql(item.getLocalPath()) +"');";
            try {
                db.execSql(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Rewrites all four columns of every row whose name equals the item's name; name is set to
     * that same value, so it stays as it was. If no row matches, nothing changes. Unlike
     * saveReactBundle, a null item fails before the try block.
     */
    public void updateReactBundle(ReactBundleBeanV2 item) {
        String sql =
                "UPDATE "
                        + TABLE_NAME + " SET "
                        + NAME + " = '" + escapeSql(item.getName()) + "', "
                        + KEY + " = '" + escapeSql(item.getKey()) + "', "
                        + URLPATH + " = " + " '" + escapeSql(item.getUrlPath()) + "', "
                        + LOCALPATH + " = " + " '" + escapeSql(item.getLocalPath()) + "' "
                        + "WHERE " + NAME + " = '" + escapeSql(item.getName())+ "';";
        try {
            db.execSql(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when at least one row has the given name. A failed query is printed and reported as
     * false.
     */
    public boolean isExist(String name) {
        boolean isExist = false;
        String sql = "SELECT * FROM " + TABLE_NAME + " where " + NAME + "='" + escapeSql(name) + "'";
        Cursor cursor = null;
        try {
            cursor = db.getDatabase().rawQuery(sql, new String[]{});
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    public boolean deleteReactBundle(String name) {
        String sql = "DELETE FROM " + TABLE_NAME + " where " + NAME + "='" + escapeSql(name) + "'";
        boolean isSuccess = false;
        try {
            // Returns whatever the helper's execSql reports, or false if it threw.
            isSuccess = db.execSql(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Always returns a non-null bean. When no row matches or the query fails, every field stays
     * null. With duplicate names only the first row is read. Columns are read by index 0 to 3,
     * which relies on SELECT * returning them in creation order.
     */
    public ReactBundleBeanV2 getReactBundle(String name) {
        String sql = "SELECT * FROM " + TABLE_NAME + " where " + NAME + "='" + escapeSql(name) + "'";
        Cursor cursor = null;
        ReactBundleBeanV2 item = new ReactBundleBeanV2();
        try {
            cursor = db.getDatabase().rawQuery(sql, new String[]{});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                item.setName(cursor.getString(0));
                item.setKey(cursor.getString(1));
                item.setUrlPath(cursor.getString(2));
                item.setLocalPath(cursor.getString(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }
}
