/*
 * Caches Deal objects in the deal_sell_group table, keyed by deal id and tagged with the deal's
 * begin time. Each deal is stored as Base64 text of its Java serialized form. save serializes and
 * upserts one deal. The getters run SQL and pass the cursor to paserDeal, which decodes column 2
 * back into Deal objects and closes the cursor. Rows can be removed by id, by the stored begin
 * time, or all at once. Most reads and the id and time deletes are synchronized on the instance,
 * while save, getCount and removeAll are not.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SellGroupTable extends Bean {
    public static final String TABLE_NAME = "deal_sell_group";
    private static final String ID = "dealId";
    private static final String DEAL_SAVE_TIME = "deal_save_time";
    private static final String DEAL_DATA = "deal_data";

    private SellGroupTable() {
    }

    /**
     * Holder idiom: the instance is created once, when SellGroupTableHolder is first loaded by
     * this call.
     */
    public static SellGroupTable getInstance() {
        return SellGroupTableHolder.instance;
    }

    @Override
    public void createTable() {
        // dealId is the primary key, so replace into in save keeps one row per deal. deal_data is
        // the third column, which is the index paserDeal reads.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                ID + " TEXT PRIMARY KEY," +
                DEAL_SAVE_TIME + " TEXT," +
                DEAL_DATA + " TEXT" +
                ");";
        db.execSql(sql);
    }

    public boolean save(Deal deal) {
        boolean suc = false;
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            oos.writeObject(deal);

            oos.flush();
            // The stream is closed before toByteArray, so the serialized bytes are fully flushed
            // into bao.
            oos.close();
            bao.close();

            // Base64 turns the binary stream into text that fits the TEXT column; paserDeal
            // decodes it with the same DEFAULT flags.
            String strDeal = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
            String sql = StringUtil.simpleFormat("replace into %s (" + ID + ", " + DEAL_SAVE_TIME + ", " + DEAL_DATA + ") values (?,?,?)", TABLE_NAME);
            // The save-time column is filled from deal.begin_time, the value that
            // getDealListByTime and removeByTime later match. A null deal throws on deal.id; that
            // is caught and reported as false.
            suc = db.execSql(sql, new Object[]{
                    deal.id, deal.begin_time, strDeal
            });
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return suc;
    }

    public synchronized List<Deal> getAllDeal() {
        String sql = "SELECT * FROM " + TABLE_NAME;

        Cursor cursor = db.getDb().rawQuery(sql, null);
        List<Deal> list = null;
        try {
            // A decoding failure is printed and null is returned, while a table with no rows gives
            // an empty list.
            list = paserDeal(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unlike getAllDeal, decoding errors propagate to the caller; when no row matches, it returns
     * null.
     */
    public synchronized Deal getDealById(String dealId) throws Exception {
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + ID + "=?";
        Cursor c = db.getDb().rawQuery(sql, new String[]{dealId});
        List<Deal> list = paserDeal(c);
        return (Tao800Util.isEmpty(list)) ? null : list.get(0);
    }

    public synchronized List<Deal> getDealListByTime(String time) throws Exception {
        // A null or empty time returns null without running a query.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + DEAL_SAVE_TIME + "=?";
        Cursor c = db.getDb().rawQuery(sql, new String[]{time});
        return paserDeal(c);
    }

    private List<Deal> paserDeal(Cursor cursor) throws Exception {
        List<Deal> list = Collections.emptyList();
        if (cursor != null && cursor.moveToFirst()) {
            list = new ArrayList<Deal>(cursor.getCount());
            try {
                do {
                    String strDeal = cursor.getString(2);
                    byte[] array = Base64.decode(strDeal, Base64.DEFAULT);

                    ByteArrayInputStream bis = new ByteArrayInputStream(array);
                    ObjectInputStream ois = new ObjectInputStream(bis);
                    Object entity;
                    // The streams are closed even when readObject throws. The exception then
                    // leaves the loop, the outer finally closes the cursor, and the exception
                    // propagates out of paserDeal.
                    try {
                        entity = ois.readObject();
                    } finally {
                        bis.close();
                        ois.close();
                    }
                    // The cast throws ClassCastException if the stored object is not a Deal.
                    Deal deal = (Deal) entity;
                    list.add(deal);
                } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public synchronized boolean removeByTime(String time) {
        String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE " + DEAL_SAVE_TIME + "=?", TABLE_NAME);
        return db.execSql(sql, time);
    }

    public synchronized boolean removeById(String dealId) {
        String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE " + ID + "=?", TABLE_NAME);
        return db.execSql(sql, dealId);
    }

    /**
     * Not synchronized, unlike the query methods.
     */
    public int getCount() {
        String sql = "SELECT " + "COUNT(*) FROM " + TABLE_NAME;

        Cursor cursor = db.getDb().rawQuery(sql, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }

    public boolean removeAll() {
        String sql = "DELETE FROM " + TABLE_NAME;
        return db.execSql(sql);
    }

    private static class SellGroupTableHolder {
        private static SellGroupTable instance = new SellGroupTable();
    }
}
