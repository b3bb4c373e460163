/*
 * Stores activity messages in a local SQLite table keyed by message id and reads them back as
 * ActivitiesMessage objects. A single instance is created on the first getInstance call through a
 * holder class. initDatabase lazily caches the database handle from the inherited db helper, and
 * saveList, getList and getMessageByKey call it first. saveList writes a batch inside one
 * transaction, and getList and getMessageByKey map cursor rows to models. cleanTable and
 * removeMessage delete directly through the db helper.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.ActivitiesMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivitiesMessageTable extends Bean {
    public static final String ID = "id";
    public static final String MAIN_TITLE = "main_title";
    private static final String SUB_TITLE = "sub_title";
    private static final String PIC = "pic";
    private static final String HEAD_PIC = "head_pic";
    private static final String POINT = "point";
    private static final String POINT_DETAIL = "pointdetail";
    private static final String BEGIN_TIME = "begintime";
    /**
     * Cached handle filled by initDatabase. getCount reads it without initializing it, so getCount
     * returns 0 until another method has filled it.
     */
    private SQLiteDatabase dataBase;

    private ActivitiesMessageTable() {

    }
    public static final String TABLE_NAME = "msgcenter_activities_notice";
    public static ActivitiesMessageTable getInstance() {
        return CityTableHolder.instance;
    }

    private static class CityTableHolder {
        private static ActivitiesMessageTable instance = new ActivitiesMessageTable();
    }

    @Override
    public void createTable() {
        // id is the primary key, which lets the REPLACE in saveList overwrite an existing message
        // instead of adding a second row.
        String sql = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+ID+" TEXT PRIMARY KEY, "+MAIN_TITLE+" TEXT, "+SUB_TITLE+" TEXT , "+PIC+" TEXT , "
                        + HEAD_PIC+" TEXT , "+POINT+" INTEGER , "+POINT_DETAIL+" TEXT , "+BEGIN_TIME+" TEXT);";
        db.execSql(sql);
    }

    public void init(){
        initDatabase();
    }

    /**
     * Fetches the handle once; later calls keep the cached one.
     */
    private void initDatabase(){
        if(dataBase == null)
        dataBase = db.getDb();
    }

    /**
     * All rows go in one transaction. setTransactionSuccessful is reached only if every insert
     * succeeds, so an exception on any message rolls back the whole batch, and endTransaction in
     * finally always closes the transaction. An empty list commits nothing.
     */
    public synchronized void saveList(List<ActivitiesMessage> aList){
        try{
            initDatabase();
            dataBase.beginTransaction();
            String sql = "REPLACE INTO "+TABLE_NAME+" ("+ID+", "+MAIN_TITLE+", "+SUB_TITLE+", "+PIC+", "+HEAD_PIC+", "+POINT+", "+POINT_DETAIL
                    + ", "+BEGIN_TIME+") values (?, ?, ?, ?, ?, ?, ?, ?);";
            // Saving two messages with the same id leaves one row holding the later message's
            // values.
            for (ActivitiesMessage aMessage : aList) {
                dataBase.execSQL(sql, new Object[]{aMessage.id, aMessage.main_title, aMessage.sub_title, aMessage.pic, aMessage.head_pic, aMessage.point
                        , aMessage.pointdetail, aMessage.begintime});
            }
            dataBase.setTransactionSuccessful();
        }finally {
            dataBase.endTransaction();
        }
    }

    /**
     * Returns rows in the database's unspecified order. With no handle or no rows it returns the
     * empty list from Collections.emptyList, which cannot be added to.
     */
    public synchronized List<ActivitiesMessage> getList(){
        initDatabase();
        List<ActivitiesMessage> list = Collections.emptyList();
        if(dataBase != null){
            Cursor cursor = dataBase.query(TABLE_NAME,null,null,null,null,null,null);
            list = paserCursor(cursor);
        }
        return list;
    }
    /**
     * Returns null for a null or empty key or when reading fails. When no row matches it returns a
     * new ActivitiesMessage with unset fields, not null.
     */
    public ActivitiesMessage getMessageByKey(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        initDatabase();
        String sql = "SELECT * From "+TABLE_NAME+ " WHERE "+ID+"= ?";
        Cursor cursor = dataBase.rawQuery(sql, new String[]{key});
        ActivitiesMessage bean = new ActivitiesMessage();
        try {
            // Because id is the primary key, at most one row matches; the loop keeps the last row
            // read.
            while (cursor.moveToNext()) {
                bean = new ActivitiesMessage();
                bean.id = cursor.getString(cursor.getColumnIndex(ID));
                bean.main_title= cursor.getString(cursor.getColumnIndex(MAIN_TITLE));
                bean.sub_title= cursor.getString(cursor.getColumnIndex(SUB_TITLE));
                bean.pic= cursor.getString(cursor.getColumnIndex(PIC));
                bean.head_pic= cursor.getString(cursor.getColumnIndex(HEAD_PIC));
                bean.point= cursor.getInt(cursor.getColumnIndex(POINT));
                bean.pointdetail= cursor.getString(cursor.getColumnIndex(POINT_DETAIL));
                bean.begintime= cursor.getString(cursor.getColumnIndex(BEGIN_TIME));
            }

        } catch (Exception e) {
            LogUtil.w(e);
            bean = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bean;
    }

    /**
     * Closes the cursor on every path, including when moveToFirst finds no row. Returns the
     * immutable empty list when there are no rows and a new ArrayList otherwise.
     */
    private List<ActivitiesMessage> paserCursor(Cursor cursor){
        List<ActivitiesMessage> list = Collections.emptyList();
        if(cursor != null && cursor.moveToFirst()){
            list  = new ArrayList<ActivitiesMessage>();
            try {
                do{
                    ActivitiesMessage aMessage = new ActivitiesMessage();
                    aMessage.id = cursor.getString(cursor.getColumnIndex(ID));
                    aMessage.main_title = cursor.getString(cursor.getColumnIndex(MAIN_TITLE));
                    aMessage.sub_title = cursor.getString(cursor.getColumnIndex(SUB_TITLE));
                    aMessage.pic = cursor.getString(cursor.getColumnIndex(PIC));
                    aMessage.head_pic = cursor.getString(cursor.getColumnIndex(HEAD_PIC));
                    aMessage.point = cursor.getInt(cursor.getColumnIndex(POINT));
                    aMessage.pointdetail = cursor.getString(cursor.getColumnIndex(POINT_DETAIL));
                    aMessage.begintime = cursor.getString(cursor.getColumnIndex(BEGIN_TIME));
                    list.add(aMessage);
                }while(cursor.moveToNext());
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }else{
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Deletes every row and returns the db helper's result for the statement.
     */
    public boolean cleanTable(){
        initDatabase();
        String sql = "DELETE FROM "+TABLE_NAME;
        return db.execSql(sql);
    }

    /**
     * Counts rows with count(1) and returns 0 while the cached handle is still null.
     */
    private int getCount(){
        int total = 0;
        if( dataBase != null){
            String countSql = "SELECT count(1) FROM "+TABLE_NAME;
            Cursor c = dataBase.rawQuery(countSql, null);
            c.moveToFirst();
            total = c.getInt(0);
            if (c != null) {
                c.close();
            }
        }
        return total;
    }

    /**
     * Deletes the row whose id equals msgid; an unknown id matches no rows.
     */
    public synchronized boolean removeMessage(String msgid) {
        String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE id=?", TABLE_NAME);
        return db.execSql(sql, msgid);
    }
}
