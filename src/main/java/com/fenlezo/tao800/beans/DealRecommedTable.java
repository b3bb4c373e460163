/*
 * Stores single Deal objects in a SQLite table keyed by a time string, each Deal Java-serialized
 * and kept as Base64 text. save writes or overwrites the row for a key, getDeal reads it back
 * through paserDeal, and remove, removeAll and getCount manage the rows. All of these go through
 * one shared instance and the db helper it inherits. createTable must have created the table
 * before the other calls can use it.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.Deal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DealRecommedTable extends Bean {

    public static final String TABLE_NAME = "deal_recommed";

    private static final String DEAL_SAVE_TIME = "deal_save_time";
    private static final String DEAL_DATA = "deal_data";

    /**
     * Holder class creates the single instance lazily and thread-safely the first time getInstance
     * is called.
     */
    private static class DealRecommedTableHolder {
        private static DealRecommedTable instance = new DealRecommedTable();
    }

    private DealRecommedTable(){
    }

    public static DealRecommedTable getInstance() {
        return DealRecommedTableHolder.instance;
    }

    @Override
    public void createTable() {
        // The time string is the primary key, so each key holds at most one deal.
        final String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + DEAL_SAVE_TIME + " TEXT PRIMARY KEY, " + DEAL_DATA + " TEXT);";
        db.execSql(sql);
    }


    public boolean save(String time, Deal deal) {
        boolean save = false;
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            oos.writeObject(deal);
            oos.flush();
            oos.close();
            bao.close();
            // ByteArrayOutputStream keeps its buffer after close, so toByteArray still returns the
            // full serialized bytes.
            String dealStream = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
            // REPLACE overwrites an existing row with the same time key instead of failing on the
            // primary key. Any exception thrown above leaves save false.
            String sql = StringUtil.simpleFormat("replace into %s (" + DEAL_SAVE_TIME + ", " + DEAL_DATA + ") values (?,?)", TABLE_NAME);
            save = db.execSql(sql, time, dealStream);
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return save;
    }

    public synchronized Deal getDeal(String time) {
        Deal deal = null;
        // An empty or null time skips the query and returns null.
        if (!TextUtils.isEmpty(time)) {
            String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + DEAL_SAVE_TIME + "=?";
            Cursor cursor = db.getDb().rawQuery(sql, new String[]{time});
            deal = paserDeal(cursor);
        }
        return deal;
    }

    /**
     * Decodes only the first row. Column index 1 is deal_data because the table's columns are
     * deal_save_time, then deal_data. Returns null when there is no row or when decoding or the
     * cast fails, and closes the cursor on every path.
     */
    private Deal paserDeal(Cursor cursor) {
        Deal deal = null;
        if (cursor != null && cursor.moveToFirst()) {
            ByteArrayInputStream bis = null;
            ObjectInputStream oos = null;
            try {
                String data = cursor.getString(1);
                bis = new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT));
                oos = new ObjectInputStream(bis);
                deal = (Deal) oos.readObject();
            } catch (Exception e) {
                LogUtil.w(e);
            } finally {
                try {
                    if (bis != null)
                        bis.close();
                    if (oos != null)
                        oos.close();
                } catch (IOException e) {
                    LogUtil.w(e);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return deal;
    }

    public synchronized boolean remove(String time) {
        final String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE " + DEAL_SAVE_TIME + "=?", TABLE_NAME);
        return db.execSql(sql, time);
    }

    public int getCount() {
        String sql = "SELECT COUNT(*) FROM " + TABLE_NAME;
        Cursor cursor = db.getDb().rawQuery(sql, null);
        // COUNT(*) always yields exactly one row, so column 0 of the first row holds the total.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        if (cursor != null)
            cursor.close();
        return count;
    }

    public boolean removeAll() {
        String sql = "DELETE FROM " + TABLE_NAME;
        return db.execSql(sql);
    }

}
