/*
 * Stores recently used recharge phone numbers in the recharge_record table, each with a nickname
 * and save time, capped at MAX_COUNT rows. save upserts by phone number with the current time in
 * milliseconds. getAllRecorder prunes the oldest rows above the cap and returns records newest
 * first, and getCount feeds that pruning. The instance keeps one SQLiteDatabase, fetched lazily
 * from the shared db helper.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.RechargeRecord;

import java.util.ArrayList;

public class RechargeRecordTable extends Bean {
    private static RechargeRecordTable mInstance;

    private static final String TB_NAME = "recharge_record";

    private static final String COL_PHONE = "phone";
    private static final String COL_NAME = "nike_name";
    private static final String COL_TIME = "start_time";

    private static final int MAX_COUNT = 50;

    private SQLiteDatabase mDb;

    /**
     * Created on the first call without locking; later calls return the same object.
     */
    public static RechargeRecordTable getInstance() {
        if (mInstance == null) {
            mInstance = new RechargeRecordTable();
        }
        return mInstance;
    }

    @Override
    public void createTable() {
        StringBuffer buf = new StringBuffer(200);
        buf.append("CREATE TABLE IF NOT EXISTS ");
        buf.append(TB_NAME);
        buf.append("(");
        buf.append(COL_PHONE);
        // phone is the primary key, so each number has at most one row.
        buf.append(" TEXT PRIMARY KEY, ");
        buf.append(COL_NAME);
        buf.append(" TEXT, ");
        buf.append(COL_TIME);
        buf.append(" TEXT");
        buf.append(");");

        getDb().execSQL(buf.toString());
    }

    private SQLiteDatabase getDb() {
        if (mDb == null) {
            mDb = db.getDb();
        }
        return mDb;
    }

    public void save(RechargeRecord data) {
        if (data == null) {
            return;
        }
        StringBuffer buf = new StringBuffer(50);
        // REPLACE INTO removes any row with the same phone before inserting, so saving a known
        // number again refreshes its nickname and moves it to the newest time.
        buf.append("REPLACE INTO ");
        buf.append(TB_NAME);
        buf.append("(");
        buf.append(COL_PHONE);
        buf.append(", ");
        buf.append(COL_NAME);
        buf.append(", ");
        buf.append(COL_TIME);
        buf.append(") VALUES (?, ?, ?)");
        // The time column gets System.currentTimeMillis(), and that value is what getAllRecorder
        // and removeExpire sort on.
        getDb().execSQL(buf.toString(), new Object[] { data.phoneNumber, data.nikeName, System.currentTimeMillis() });
    }

    public boolean removeByPhone(String phone) {
        String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE "+COL_PHONE+"=?", TB_NAME);
        return db.execSql(sql,phone);
    }
    
    public ArrayList<RechargeRecord> getAllRecorder(String phoneNumberPrefix) {
    	return null;
    	
    }

    public ArrayList<RechargeRecord> getAllRecorder() {
        ArrayList<RechargeRecord> list = new ArrayList<RechargeRecord>(MAX_COUNT);
        StringBuffer buf = new StringBuffer(100);
        buf.append("SELECT * FROM ");
        buf.append(TB_NAME);
        buf.append(" ORDER BY ");
        buf.append(COL_TIME);
        buf.append(" DESC");

        // Rows come back newest first. Only phone and nickname are copied; the stored time is not
        // set on the record.
        Cursor c = getDb().rawQuery(buf.toString(), null);
        try {
            // Pruning runs before the cursor is first moved. Any exception is logged, so the
            // caller still gets the list read so far, which may be empty.
            removeExpire();
            if (c != null && c.moveToFirst()) {
                do {
                    RechargeRecord rr = new RechargeRecord();
                    rr.phoneNumber = c.getString(0);
                    rr.nikeName = c.getString(1);

                    list.add(rr);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    public void removeExpire() {
        try {
            int count = getCount();
            // Example: with 53 rows, count - MAX_COUNT is 3, so the three rows with the smallest
            // times are deleted; at 50 rows or fewer nothing happens. SQL errors are logged, not
            // thrown.
            if (count > MAX_COUNT) {
                StringBuffer buf = new StringBuffer(100);
                buf.append("DELETE FROM ");
                buf.append(TB_NAME);
                buf.append(" WHERE ");
                buf.append(COL_TIME);
                buf.append(" IN (SELECT ");
                buf.append(COL_TIME);
                buf.append(" FROM ");
                buf.append(TB_NAME);
                buf.append(" ORDER BY ");
                buf.append(COL_TIME);
                buf.append(" ASC LIMIT ");
                buf.append(count - MAX_COUNT);
                buf.append(")");

                getDb().execSQL(buf.toString());
            }
        } catch (SQLException e) {
            LogUtil.w(e);
        }
    }

    public boolean removeAll() {
        String sql = "DELETE FROM "+TB_NAME;
        return db.execSql(sql);
    }

    public int getCount() {
        StringBuffer buf = new StringBuffer(50);
        buf.append("SELECT ");
        buf.append("COUNT(1) FROM ");
        buf.append(TB_NAME);

        Cursor cursor = getDb().rawQuery(buf.toString(), null);
        // COUNT(1) always returns exactly one row, so reading index 0 right after moveToFirst is
        // valid even for an empty table, where it gives 0.
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        if (cursor != null) {
            cursor.close();
        }
        return n;
    }
}
