/*
 * Keeps a single SQLite table of Deal objects, each turned into bytes with Java serialization and
 * stored as Base64 text under the deal's id, together with its begin_time and the wall-clock
 * millis at which it was saved. The one instance comes from getInstance, and createTable must have
 * run before any other call touches the table. The read methods run a query and hand the cursor to
 * paserDeal, which rebuilds Deal objects and closes the cursor, or to paserDealIds, which returns
 * a JSON array of the most recently saved ids.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class SellTipTable extends Bean {

    private static final String ID = "dealId";

    /**
     * Public so other code can refer to the table by name.
     */
    public static final String TABLE_NAME = "deal_sell";

    private static final String DEAL_DATA = "deal_data";

    private static final String DEAL_SAVE_TIME = "deal_save_time";

    /**
     * Holds System.currentTimeMillis() from save and is the column getDealIds sorts on.
     */
    public static final String CURRENT_TIME = "current_time";

    private SellTipTable() {
    }

    /**
     * The nested holder class is initialized on the first getInstance call, so the instance is
     * created then and only once by the JVM's class initialization.
     */
    private static class SellTipTableHolder {
        private static SellTipTable instance = new SellTipTable();

    }

    public static SellTipTable getInstance() {
        return SellTipTableHolder.instance;
    }

    @Override
    public void createTable() {
        // SELECT * returns columns in this order (dealId, deal_save_time, deal_data,
        // current_time), and paserDeal reads the Base64 data at index 2, so reordering these
        // columns changes what it decodes.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (" + ID + " TEXT PRIMARY KEY, " + DEAL_SAVE_TIME + " TEXT, " + DEAL_DATA + " TEXT, "+CURRENT_TIME+" TEXT);";

        db.execSql(sql);
    }

    //==============================================================================
    // INSERT & REPLACE ops

    public boolean save(Deal deal) {

        // Stays false when serialization or the SQL call throws, since the exception is only
        // logged.
        boolean saved = false;
        try {
            final ByteArrayOutputStream bao = new ByteArrayOutputStream();
            final ObjectOutputStream oos = new ObjectOutputStream(bao);
            oos.writeObject(deal);
            oos.flush();
            // The stream is closed before toByteArray so that every buffered byte has reached bao.
            oos.close();
            bao.close();

            final String dealStream = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
            // REPLACE overwrites any row that already has the same dealId, so saving a deal again
            // refreshes its data and current_time and leaves no duplicate.
            String sql = StringUtil.simpleFormat("replace into %s (dealId, deal_save_time, deal_data,current_time) values (?,?,?,?)", TABLE_NAME);
            saved = db.execSql(sql, deal.id, deal.begin_time, dealStream, System.currentTimeMillis());
        } catch (Exception e) {
            LogUtil.w(e);
        }

        return saved;
    }

//==============================================================================
// SELECT ops

    public synchronized List<Deal> getAllDeal() throws Exception {
        List<Deal> dealList;
        String sql = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = db.getDb().rawQuery(sql, null);

        dealList = paserDeal(cursor);

        return dealList;
    }

    public synchronized String getDealIds(int numLimit) throws Exception {
        String dealIdArrayStr = "";
        // Rows come back with the oldest current_time first, and paserDealIds walks them from the
        // end so the newest ids are listed first.
        String sql = "SELECT * FROM " + TABLE_NAME+" ORDER BY \""+CURRENT_TIME+"\"";
        Cursor cursor = db.getDb().rawQuery(sql, null);


        dealIdArrayStr = paserDealIds(cursor, numLimit);//只存储dealId（somedata）
        // paserDealIds returns an empty string when the table has no rows; a result that
        // Tao800Util.isNull flags is turned into the empty JSON array "[]" so callers always
        // receive an array.
        if (Tao800Util.isNull(dealIdArrayStr)) {
            dealIdArrayStr = "[]";
        }
        return dealIdArrayStr;
    }


    public synchronized Deal getDealById(String id) throws Exception {
        Deal deal = null;
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + ID + "=?";
        Cursor cursor = db.getDb().rawQuery(sql, new String[]{id});

        List<Deal> dealList = paserDeal(cursor);
        if (!Tao800Util.isEmpty(dealList)) {
            deal = dealList.get(0);
        }

        return deal;
    }

    public synchronized List<Deal> getDealListByTime(String time) throws Exception {
        List<Deal> dealList = null;
        // A null list means no time was given; a query that finds nothing instead yields an empty
        // list from paserDeal.
        if (TextUtils.isEmpty(time)) return dealList;
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + DEAL_SAVE_TIME + "=?";
        Cursor cursor = db.getDb().rawQuery(sql, new String[]{time});

        dealList = paserDeal(cursor);

        return dealList;
    }

    private List<Deal> paserDeal(Cursor cursor) throws Exception {
        // This list is immutable and is returned when there are no rows, so callers must not add
        // to the list they get back.
        final List<Deal> result = Collections.emptyList();
        if (cursor != null && cursor.moveToFirst()) {
            final List<Deal> deals = new ArrayList<Deal>(cursor.getCount());

            try {
                do {
                    // Index 2 is deal_data given the table's column order; a bad Base64 string or
                    // an unreadable stream throws, and that exception reaches the caller after the
                    // finally below has closed the cursor.
                    final String stream = cursor.getString(2);
                    final ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(stream, Base64.DEFAULT));
                    final ObjectInputStream ois = new ObjectInputStream(bis);
                    final Object object;
                    try {
                        object = ois.readObject();
                    } finally {
                        bis.close();
                        ois.close();
                    }

                    final Deal t = (Deal) object;
                    deals.add(t);
                } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
            return deals;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }
    }

    private String paserDealIds(Cursor cursor, int size) throws Exception {
        String result;
        if (cursor != null && cursor.moveToFirst()) {
            JSONArray jsonArray = new JSONArray();
            // Starts from the last row and steps backwards, so with 5 rows and size 3 the ids of
            // rows 5, 4 and 3 are written; a size above the row count is cut down to it, and a
            // size of zero or less gives "[]".
            cursor.moveToLast();
            if(size>cursor.getCount()){
                size = cursor.getCount();
            }
            for(int i = 0;i<size;i++){
                JSONObject jsonObject = new JSONObject();
                // Each element has the form {"dealid": <id>}, taken from column 0, which is
                // dealId.
                jsonObject.put("dealid",cursor.getString(0));
                jsonArray.put(jsonObject);
                cursor.moveToPrevious();
            }

            cursor.close();
            result = jsonArray.toString();

        } else {
            if (cursor != null) {
                cursor.close();
            }
            return "";
        }
        return result;
    }


//==============================================================================
// DELETE ops

    public synchronized boolean removeByTime(String time) {
        String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE deal_save_time=?", TABLE_NAME);
        // Removes every deal whose begin_time string equals time exactly.
        return db.execSql(sql, time);
    }

    public synchronized boolean removeById(String dealId) {
        String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE dealId=?", TABLE_NAME);
        return db.execSql(sql, dealId);
    }

    public boolean removeAll() {
        String sql = "DELETE FROM " + TABLE_NAME;
        return db.execSql(sql);
    }

    public int getCount() {
        String sql = "SELECT COUNT(*) FROM " + TABLE_NAME;
        Cursor c = db.getDb().rawQuery(sql, null);
        // COUNT(*) always yields one row, so moveToFirst is expected to succeed even on an empty
        // table.
        c.moveToFirst();
        final int n = c.getInt(0);
        c.close();
        return n;
    }
}
