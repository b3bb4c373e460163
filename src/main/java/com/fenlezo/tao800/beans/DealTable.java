/*
 * Keeps the user's favorited deals in a SQLite table keyed by deal id, each deal stored as Base64
 * text of its Java-serialized form. save adds or replaces a deal, and getAllDeal decodes every row
 * through paserDeal. getDealIds and hasFavorited answer from the id column alone, without decoding
 * any deal. One lazily created instance serves all callers through the inherited db helper, and
 * createTable must have created the table before the other calls.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Base64;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.Deal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 收藏数据库--商品。
 */
public class DealTable extends Bean {
    public static final String TB_FAVORITE = "fav_deal";

    private static final String DEAL_ID = "deal_id";
    private static final String DEAL_DATA = "deal_data";

    private static class DealTableHolder {
        private static DealTable instance = new DealTable();
    }

    public static DealTable getInstance() {
        return DealTableHolder.instance;
    }

    @Override
    public void createTable() {
        // deal_id is the primary key, so a deal appears at most once and saving it again replaces
        // the stored copy.
        final String sql = "CREATE TABLE IF NOT EXISTS " + TB_FAVORITE + " ("
                + DEAL_ID + " TEXT PRIMARY KEY, " + DEAL_DATA
                + " TEXT);";
        db.execSql(sql);
    }


    public boolean save(Deal deal) {
        boolean save = false;
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            oos.writeObject(deal);
            oos.flush();
            oos.close();
            bao.close();
            // ByteArrayOutputStream keeps its buffer after close, so toByteArray still returns the
            // serialized bytes.
            String dealStream = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
            String sql = StringUtil.simpleFormat("replace into %s (" + DEAL_ID + ", " + DEAL_DATA + ") values (?,?)", TB_FAVORITE);
            // The row key comes from deal.id. A null deal makes deal.id throw inside the try, so
            // the catch runs and the method returns false.
            save = db.execSql(sql, deal.id, dealStream);
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return save;
    }

    /**
     * 获取所有收藏
     */
    public synchronized List<Deal> getAllDeal() {
        // Stays null if paserDeal throws, because the exception is swallowed here. An empty table
        // yields an empty list rather than null.
        List<Deal> deals = null;
        String sql = "SELECT * FROM " + TB_FAVORITE;
        Cursor cursor = db.getDb().rawQuery(sql, null);
        try {
            deals = paserDeal(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing here also covers the case where paserDeal throws before it reaches its own
            // close.
            if (cursor != null) {
                cursor.close();
            }
        }
        return deals;
    }

    /**
     * 查询所有收藏的dealId，以逗号分隔
     */
    public synchronized String getDealIds() {
        // Joins ids with commas and trims the trailing one. For example, rows 11 and 25 build
        // "11,25," and return "11,25". An empty table or a SQLException returns "".
        String dealids = "";
        try {
            final Cursor cursor = db.getDb().query(TB_FAVORITE, new String[]{DEAL_ID}, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    dealids = dealids + cursor.getString(0) + ",";
                } while (cursor.moveToNext());
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
            if (dealids.endsWith(",")) {
                dealids = dealids.substring(0, dealids.lastIndexOf(","));
            }
        } catch (SQLException e) {
            LogUtil.w(e);
        }
        return dealids;
    }


    /**
     * Reads deal_data by column name and throws on the first row that fails to decode or cast. An
     * empty or null cursor gives the immutable Collections.emptyList, so callers must not add to
     * the result.
     */
    private List<Deal> paserDeal(Cursor cursor) throws Exception {
        List<Deal> dealList;
        if (cursor != null && cursor.moveToFirst()) {
            dealList = new ArrayList<Deal>(cursor.getCount());
            do {
                String data = cursor.getString(cursor.getColumnIndex(DEAL_DATA));
                ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT));
                ObjectInputStream oos = new ObjectInputStream(bis);
                Deal deal = (Deal) oos.readObject();
                bis.close();
                oos.close();
                dealList.add(deal);
            } while (cursor.moveToNext());
            if (cursor != null) {
                cursor.close();
            }
        } else {
            dealList = Collections.emptyList();
            if (cursor != null) {
                cursor.close();
            }
        }
        return dealList;
    }

    /**
     * 判断商品是否被收藏。
     */
    public boolean hasFavorited(String dealId) {
        boolean result = false;
        if (!TextUtils.isEmpty(dealId)) {
            // 查询数据库判断是否存在deal id
            String sql = "select deal_id from " + TB_FAVORITE + " where deal_id = ?";
            Cursor cursor = db.getDb().rawQuery(sql, new String[]{dealId});
            String localDealId = null;
            if (cursor != null) {
                try {
                    // Keeps the last deal_id read. Because deal_id is the primary key, at most one
                    // row can match.
                    while (cursor.moveToNext()) {
                        localDealId = cursor.getString(0);
                    }
                } catch (Exception e) {
                    LogUtil.w(e);
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
            // A matching row leaves a non-empty id, giving true. No match, or an empty or null
            // dealId, gives false.
            result = !TextUtils.isEmpty(localDealId);
        }
        return result;
    }

    /**
     * 清除收藏中商品
     */
    public synchronized boolean removeDeal(String dealId) {
        final String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE " + DEAL_ID + "=?", TB_FAVORITE);
        return db.execSql(sql, dealId);
    }

    /**
     * 获取收藏总数
     */
    public int getCount() {
        String sql = "SELECT COUNT(*) FROM " + TB_FAVORITE;
        Cursor cursor = db.getDb().rawQuery(sql, null);
        // COUNT(*) always returns one row, so column 0 of the first row holds the number of
        // favorites.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        if (cursor != null)
            cursor.close();
        return count;
    }

    public boolean removeAll() {
        String sql = "DELETE FROM " + TB_FAVORITE;
        return db.execSql(sql);
    }

}
