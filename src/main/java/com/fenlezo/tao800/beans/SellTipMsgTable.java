/*
 * Stores sell-tip messages in the usermsg_sell_tip table, one row per sell time. Each row holds a
 * notify time, a read state, and the message's deal list as Base64 text of its Java serialized
 * form. save upserts a message keyed by its begin time. The readers query all rows, the rows of
 * the last seven days, or the row with the latest sell time, and paserMsg rebuilds SellTipMsg
 * objects by column name. getUnReadCount counts state 0 as unread, and iHaveReaded sets state 1 on
 * every row.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.util.Base64;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.SellTipMsg;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SellTipMsgTable extends Bean {
    public static final String TABLE_NAME = "usermsg_sell_tip";
    private static final String SELL_TIME = "deal_sell_time";
    public static final String NOTIFY_TIME = "notify_time";
    private static final String DEALS_DATA = "deals_data";
    private static final String MSG_STATE = "msg_state";

    private SellTipMsgTable() {
    }

    public static SellTipMsgTable getInstance() {
        // Holder idiom: the single instance is created when SellTipTableHolder is first loaded by
        // this call.
        return SellTipTableHolder.instance;
    }

    @Override
    public void createTable() {
        // The sell time is the primary key, so a second message with the same begin time replaces
        // the first one in save.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                SELL_TIME + " TEXT PRIMARY KEY," +
                NOTIFY_TIME + " TEXT," +
                DEALS_DATA + " TEXT," +
                MSG_STATE + " INTEGER" +
                ");";
        db.execSql(sql);
    }

    public boolean save(SellTipMsg msg) {
        if (msg == null) {
            return false;
        }
        boolean suc = false;
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            // Only the deal list is serialized; the times and state go in their own columns. A
            // null list is written as a serialized null.
            oos.writeObject(msg.deals);

            oos.flush();
            oos.close();
            bao.close();

            String strDeal = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
            String sql = StringUtil.simpleFormat("replace into %s (" + SELL_TIME + ", " + NOTIFY_TIME + ", " + DEALS_DATA + "," + MSG_STATE + ") values (?,?,?,?)", TABLE_NAME);
            // Column mapping: begin_time goes to the sell time, current_time to the notify time,
            // and state to the integer read state. Serialization or SQL errors are logged and give
            // false.
            suc = db.execSql(sql, new Object[]{
                    msg.begin_time, msg.current_time, strDeal, msg.state
            });
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return suc;
    }

    public synchronized List<SellTipMsg> getAllMsgs() throws Exception {
        String sql = "SELECT * FROM " + TABLE_NAME;
        Cursor cursor = db.getDb().rawQuery(sql, null);

        return paserMsg(cursor);
    }

    public synchronized List<SellTipMsg> get7DaySellTips() {
        // An offset of -6 plus today makes a seven-day window. Rows whose sell time is greater
        // than or equal to this string are kept, so the stored times must share DateUtil's format
        // for the text comparison to order by date.
        final String before6Day = DateUtil.addSomeDaysSinceToday(-6);
        final String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + SELL_TIME + ">=?;";

        Cursor cursor = db.getDb().rawQuery(sql, new String[]{before6Day});
        return paserMsg(cursor);
    }

    private List<SellTipMsg> paserMsg(Cursor cursor) {
        List<SellTipMsg> list = Collections.emptyList();
        if (cursor != null && cursor.moveToFirst()) {
            list = new ArrayList<SellTipMsg>(cursor.getCount());

            ByteArrayInputStream bis = null;
            ObjectInputStream ois = null;
            // stops at the first unreadable row and keeps what was read so far
            try {
                do {
                    // Columns are looked up by name, so this parser does not depend on the column
                    // order in createTable.
                    String strDeal = cursor.getString(cursor.getColumnIndex(DEALS_DATA));
                    String sellTime = cursor.getString(cursor.getColumnIndex(SELL_TIME));
                    String notifyTime = cursor.getString(cursor.getColumnIndex(NOTIFY_TIME));
                    int msgState = cursor.getInt(cursor.getColumnIndex(MSG_STATE));
                    byte[] array = Base64.decode(strDeal, Base64.DEFAULT);

                    bis = new ByteArrayInputStream(array);
                    ois = new ObjectInputStream(bis);

                    Object entity = ois.readObject();

                    // These streams are closed on the success path; for a failed row, the catch
                    // below closes whichever ones were opened.
                    bis.close();
                    ois.close();

                    // The cast checks only that the object is a List; the element types are not
                    // checked here.
                    List<Deal> deals = (List<Deal>) entity;
                    list.add(new SellTipMsg(sellTime, notifyTime, deals, msgState));
                } while (cursor.moveToNext());
            } catch (Exception e) {
                LogUtil.w(e);
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (Exception closeError) {
                    LogUtil.w(closeError);
                }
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

    public List<String> get7DayDate() {
        List<String> list = new ArrayList<String>();

        Cursor cursor = null;
        // GROUP BY gives each sell time once, and HAVING keeps those inside the seven-day window,
        // so the result is the distinct dates that have tips. Errors are logged, and an empty or
        // partial list is returned.
        String sql = "select " + SELL_TIME + " from " + TABLE_NAME + " group by " + SELL_TIME + " having " + SELL_TIME + " >=?";
        String before6Day = DateUtil.addSomeDaysSinceToday(-6);
        try {
            cursor = db.getDb().rawQuery(sql, new String[]{before6Day});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(cursor.getColumnIndex(SELL_TIME)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public SellTipMsg getLastestSelltip() {
        // Matches the row whose sell time equals the maximum. Since sell time is the primary key,
        // that is at most one row, and an empty table gives null.
        final String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + SELL_TIME + "= (SELECT max(" + SELL_TIME + ") from " + TABLE_NAME + ")";

        Cursor cursor = db.getDb().rawQuery(sql, null);
        List<SellTipMsg> msgs = paserMsg(cursor);
        return Tao800Util.isEmpty(msgs) ? null : msgs.get(0);
    }

    /**
     * Marks every row as read, because updateState has no WHERE clause.
     */
    public boolean iHaveReaded() {
        return updateState(1);
    }

    public synchronized boolean updateState(int state) {
        String sql = StringUtil.simpleFormat("update %s set " + MSG_STATE + " = (?);", TABLE_NAME);
        return db.execSql(sql, state);
    }

    public synchronized boolean removeByTime(String time) {
        String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE " + SELL_TIME + "=?", TABLE_NAME);
        return db.execSql(sql, time);
    }

    public int getUnReadCount() {
        // Only rows with state 0 count as unread; any other value, such as the 1 set by
        // iHaveReaded, is left out.
        String sql = "SELECT COUNT(*) FROM " + TABLE_NAME + " where " + MSG_STATE + " = 0;";
        Cursor cursor = db.getDb().rawQuery(sql, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }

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

    private static class SellTipTableHolder {
        private static SellTipMsgTable instance = new SellTipMsgTable();
    }
}
