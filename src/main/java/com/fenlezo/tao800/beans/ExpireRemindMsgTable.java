/*
 * Stores message-center expiry reminders in a SQLite table keyed by key_id, mapping each
 * ExpireRemindMessage field to its own column. saveList writes a batch in one transaction, and
 * getList and getMessageByKey read rows back into new message objects. Most methods fetch a
 * SQLiteDatabase handle lazily through initDatabase. saveList does not fetch it, so init or
 * another initializing call must run before saveList. The single instance is created lazily by the
 * nested holder class.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.ExpireRemindMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息中心到期提醒消息表
 */
public class ExpireRemindMsgTable extends Bean {
    public static final String TABLE_NAME = "msgcenter_expire_remind";

    private static final String MESSAGE_ID = "id";
    private static final String MESSAGE_TIMESTAMP = "timestamp";
    private static final String MESSAGE_MTYPE = "mtype";
    private static final String MESSAGE_STATE = "state";
    private static final String MESSAGE_CONTENT = "content";
    /**
     * key_id is the primary key, while MESSAGE_ID maps to the separate, non-unique column named
     * id.
     */
    public static final String ID = "key_id";
    public static final String GROUP = "group_type";

    /**
     * Null until initDatabase runs. saveList and getCount use it without initializing it first.
     */
    private SQLiteDatabase dataBase;

    private static class CityTableHolder {

        private static ExpireRemindMsgTable instance = new ExpireRemindMsgTable();
    }

    private ExpireRemindMsgTable() {

    }

    public static ExpireRemindMsgTable getInstance() {

        return CityTableHolder.instance;
    }

    @Override
    public void createTable() {

        // state is the only INTEGER column and every other field is TEXT, which matches the getInt
        // and getString calls in the readers.
        final String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + ID + " TEXT PRIMARY KEY, " + MESSAGE_ID
                + " TEXT, " + MESSAGE_TIMESTAMP + " TEXT , " + MESSAGE_MTYPE + " TEXT , " + MESSAGE_CONTENT + " TEXT , " + GROUP
                + " TEXT , " + MESSAGE_STATE + " INTEGER);";
        db.execSql(sql);
    }

    /**
     * Public way to set up the cached handle before calling saveList.
     */
    public void init() {
        initDatabase();
    }

    private void initDatabase() {
        if (dataBase == null)
            dataBase = db.getDb();
    }

    public void saveList(List<ExpireRemindMessage> list) {
        try {
            // The whole batch shares one transaction, so a failing insert rolls back every row of
            // this call.
            dataBase.beginTransaction();
            // REPLACE keyed on key_id overwrites an existing row with the same key, so saving the
            // same list again does not duplicate rows.
            final String sql = "REPLACE INTO " + TABLE_NAME + " (" + ID + ", " + MESSAGE_ID + ", " + MESSAGE_TIMESTAMP + ", "
                    + MESSAGE_MTYPE + ", " + MESSAGE_CONTENT + ", " + GROUP + ", " + MESSAGE_STATE + ") values (?, ?, ?, ?, ?, ?, ?)";
            for (ExpireRemindMessage msg : list) {
                dataBase.execSQL(sql, new Object[]{msg.key_id, msg.id, msg.timestamp, msg.mtype, msg.content, msg.group, msg.state});
            }
            dataBase.setTransactionSuccessful();
        } finally {
            dataBase.endTransaction();
        }

    }

    public synchronized List<ExpireRemindMessage> getList() {
        initDatabase();
        // Returns the immutable empty list for an empty table. paserCursor closes the cursor on
        // every path.
        List<ExpireRemindMessage> cityList = Collections.emptyList();
        if (dataBase != null) {
            Cursor cursor = dataBase.query(TABLE_NAME, null, null, null, null, null, null);
            cityList = paserCursor(cursor);
        }
        return cityList;
    }

    public ExpireRemindMessage getMessageByKey(String id) {
        ExpireRemindMessage msg = null;
        if (!TextUtils.isEmpty(id)) {
            initDatabase();
            String sql = "SELECT * From " + TABLE_NAME + " WHERE " + ID + "= ?";
            Cursor cursor = dataBase.rawQuery(sql, new String[]{id});
            try {
                // Created before the query is read, so a key with no matching row returns an empty
                // message rather than null. The result is null only for an empty id or when
                // reading the row throws.
                msg = new ExpireRemindMessage();
                while (cursor.moveToNext()) {
                    msg.key_id = cursor.getString(cursor.getColumnIndex(ID));
                    msg.id = cursor.getString(cursor.getColumnIndex(MESSAGE_ID));
                    msg.timestamp = cursor.getString(cursor.getColumnIndex(MESSAGE_TIMESTAMP));
                    msg.mtype = cursor.getString(cursor.getColumnIndex(MESSAGE_MTYPE));
                    msg.state = cursor.getInt(cursor.getColumnIndex(MESSAGE_STATE));
                    msg.content = cursor.getString(cursor.getColumnIndex(MESSAGE_CONTENT));
                    msg.group = cursor.getString(cursor.getColumnIndex(GROUP));
                }
            } catch (Exception e) {
                LogUtil.w(e);
                msg = null;
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return msg;
    }

    /**
     * Reads columns by name, so column order in the table does not matter. The cursor is closed in
     * finally even if a read throws.
     */
    private List<ExpireRemindMessage> paserCursor(Cursor cursor) {
        List<ExpireRemindMessage> msgList;
        if (cursor != null && cursor.moveToFirst()) {
            msgList = new ArrayList<ExpireRemindMessage>();
            try {
                do {
                    ExpireRemindMessage model = new ExpireRemindMessage();
                    model.key_id = cursor.getString(cursor.getColumnIndex(ID));
                    model.id = cursor.getString(cursor.getColumnIndex(MESSAGE_ID));
                    model.timestamp = cursor.getString(cursor.getColumnIndex(MESSAGE_TIMESTAMP));
                    model.state = cursor.getInt(cursor.getColumnIndex(MESSAGE_STATE));
                    model.content = cursor.getString(cursor.getColumnIndex(MESSAGE_CONTENT));
                    model.mtype = cursor.getString(cursor.getColumnIndex(MESSAGE_MTYPE));
                    model.group = cursor.getString(cursor.getColumnIndex(GROUP));
                    msgList.add(model);
                } while (cursor.moveToNext());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else {
            msgList = Collections.emptyList();
            if (cursor != null)
                cursor.close();
        }
        return msgList;
    }

    public boolean cleanTable() {
        initDatabase();
        String sql = "DELETE FROM " + TABLE_NAME;
        return db.execSql(sql);
    }

    private int getCount() {
        int count = 0;
        // Returns 0 while dataBase is still null.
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

    public synchronized boolean removeMessage(String id) {
        // Deletes by key_id, the primary key, not by the id column.
        final String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE " + ID + "=?", TABLE_NAME);
        return db.execSql(sql, id);
    }

}
