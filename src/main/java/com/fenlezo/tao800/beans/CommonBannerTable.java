/*
 * Stores banner records in the common_banner table keyed by id and returns them filtered by type,
 * validity window, location or exact begin time. saveList upserts rows with REPLACE. Each query
 * runs raw SQL, maps the rows through parse and closes the cursor in a finally block. Most methods
 * are synchronized on the shared instance, so calls through them do not interleave; removeAll,
 * getCount and parse are not synchronized. The show_location column holds the text from
 * locationToStream and is turned back into objects by locationStreamToObjs when read.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.zhe800.framework.share.CommonBanner;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

public class CommonBannerTable extends Bean {

    private static final String ID = "id";
    private static final String BEGIN_TIME_MILLS = "begin_time_mills";
    private static final String BEGIN_TIME = "begin_time";
    private static final String AD_POINT = "ad_point";
    private static final String END_TIME = "end_time";
    private static final String IMAGE = "image";
    private static final String AD_TYPE = "ad_type";
    private static final String URL = "url";
    private static final String LOCATION = "location" ;
    private static final String TITLE = "title" ;


    private static final String TABLE_NAME = "common_banner";
    private static final String BANNER_LOCATION = "show_location";

    /**
     * Holder idiom: the instance is built once, on the first getInstance call, guarded by JVM
     * class initialization.
     */
    private static class CommonBannerTableHolder {
        private static CommonBannerTable instance = new CommonBannerTable();
    }

    @Override
    public void createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS common_banner (id TEXT PRIMARY KEY, begin_time_mills TEXT, begin_time TEXT, end_time TEXT, image TEXT, ad_point TEXT, ad_type TEXT, title TEXT, url TEXT, location TEXT, show_location TEXT);";
        db.execSql(sql);
    }

    public static CommonBannerTable getInstance() {
        return CommonBannerTableHolder.instance;
    }

    /**
     * REPLACE deletes any row with the same primary key id before inserting, so saving a banner
     * again updates it instead of failing. There is no transaction: if one insert throws, the loop
     * stops and rows already written stay. A null list does nothing.
     */
    public synchronized void saveList(List<CommonBanner> bannerList) {
        if (null != bannerList ) {
            StringBuilder sql = new StringBuilder();
            sql.append("replace into ").append(TABLE_NAME).append(" (").append(ID).append(", ")
                    .append(BEGIN_TIME_MILLS).append(", ").append(BEGIN_TIME).append(", ")
                    .append(END_TIME).append(", ").append(IMAGE).append(", ")
                    .append(AD_POINT).append(", ").append(AD_TYPE).append(", ")
                    .append(TITLE).append(", ").append(URL).append(", ")
                    .append(LOCATION).append(", ").append(BANNER_LOCATION)
                    .append(") values (?,?,?,?,?,?,?,?,?,?,?);");
            try {
                CommonBanner bean = null;
                int count = bannerList.size();
                for (int i = 0; i < count; i++) {
                    bean = bannerList.get(i);
                    db.execSql(sql.toString(), bean.id, bean.beginTimeMills, bean.beginTime, bean.endTime,
                            bean.imgUrl, bean.adPoint, bean.adType, bean.title, bean.url,bean.location,bean.locationToStream());
                }
            } catch (Exception e) {
                LogUtil.w(e);
            }
        }
    }


    /**
     * parse never returns null, so a null result means parse threw. A failure inside rawQuery
     * itself is not caught and propagates.
     */
    public synchronized List<CommonBanner> getAll() {
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(TABLE_NAME).append(";");
        Cursor cursor = db.getDb().rawQuery(sql.toString(), null);
        List<CommonBanner> bannerList = null;
        try {
            bannerList = parse(cursor);
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            cursor.close();
        }
        return bannerList;
    }

    public synchronized List<CommonBanner> getBannerListByType(int adType) {
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(TABLE_NAME)
                .append(" where ").append(AD_TYPE).append("=?;");
        Cursor cursor = db.getDb().rawQuery(sql.toString(), new String[]{String.valueOf(adType)});
        List<CommonBanner> bannerList = null;
        try {
            bannerList = parse(cursor);
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            cursor.close();
        }
        return bannerList;
    }

    /**
     * 获取当前可用的banner
     */
    public synchronized List<CommonBanner> getValidBannerListByType(int adType) {
        String currentTime = null ;
        StringBuilder sql = new StringBuilder();
        String[] args = null ;
        // Type 3 selects banners whose begin time is still in the future. Every other type selects
        // banners that have begun (begin_time_mills before now) and not yet ended (end_time after
        // DateUtil.getCurrentTime()).
        if (adType == 3){
            currentTime = String.valueOf(System.currentTimeMillis());
            sql.append("select * from ").append(TABLE_NAME)
                    .append(" where ").append(AD_TYPE).append("=? and ").append(BEGIN_TIME_MILLS).append(" > ?;");
            // begin_time_mills is a TEXT column and the argument is bound as a string, so SQLite
            // compares them as text. That matches numeric order while both values have the same
            // digit count, as with two 13-digit millisecond values.
            args = new String[]{String.valueOf(adType),currentTime};
        }else {
            currentTime = DateUtil.getCurrentTime() ;
            sql.append("select * from ").append(TABLE_NAME)
                    .append(" where ").append(AD_TYPE).append("=? and ").append(BEGIN_TIME_MILLS).append(" < ?" +
                    " and ").append(END_TIME).append(" > ?;");
            // end_time is compared as text against DateUtil.getCurrentTime(), so both must use a
            // format whose text order follows time order.
            args = new String[]{String.valueOf(adType),String.valueOf(System.currentTimeMillis()),currentTime};
        }
        Cursor cursor = db.getDb().rawQuery(sql.toString(), args);
        List<CommonBanner> bannerList = null;
        try {
            bannerList = parse(cursor);
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            cursor.close();
        }
        return bannerList;
    }

    /**
     * 获取指定banner位置的banner列表
     */
    public synchronized List<CommonBanner> getBannerListByLocation(int bannerLocation){
        // location holds comma-separated ids, and the three patterns match the id as the first,
        // last or a middle element. For "2,5,7": 2 matches the first pattern, 7 the second, 5 the
        // third, and 50 matches none. A location holding a single id without a comma matches no
        // pattern. No type filter is applied.
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(TABLE_NAME)
                .append(" where ").append(LOCATION).append(" like ? || ',%' or ")
                .append(LOCATION).append(" like '%,' || ? or ")
                .append(LOCATION).append(" like '%,' || ? || ',%';");
        Cursor cursor = db.getDb().rawQuery(sql.toString(), new String[]{String.valueOf(bannerLocation),String.valueOf(bannerLocation),String.valueOf(bannerLocation)});
        List<CommonBanner> bannerList = null;
        try {
            bannerList = parse(cursor);
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            cursor.close();
        }
        return bannerList;
    }

    /**
     * 根据开始时间获取锁定的banner
     * @param beginTime mills
     */
    public synchronized CommonBanner getLockBannerByBeginTime(long beginTime){
        // Needs an exact begin_time_mills match and type 3. Returns the first match, or null when
        // there is none or parsing failed.
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(TABLE_NAME)
                .append(" where ").append(BEGIN_TIME_MILLS).append("=? and ")
                .append(AD_TYPE).append("=").append(3).append(";");
        Cursor cursor = db.getDb().rawQuery(sql.toString(),new String[]{String.valueOf(beginTime)});
        List<CommonBanner> bannerList = null;
        try {
            bannerList = parse(cursor);
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            cursor.close();
        }
        return Tao800Util.isEmpty(bannerList) ?null:bannerList.get(0);
    }


    /**
     * Reads every row into a new CommonBanner. A null or empty cursor gives an empty list, never
     * null. The cursor is closed here only when it has no rows, so callers close it in their own
     * finally. Columns are looked up by name, so the statement must select every column of this
     * table.
     */
    public List<CommonBanner> parse(Cursor cursor) {
        List<CommonBanner> bannerList = new ArrayList<CommonBanner>();
        if (null != cursor && cursor.moveToFirst()) {
            do {
                CommonBanner bean = new CommonBanner();
                bean.id = cursor.getInt(cursor.getColumnIndex(ID));
                bean.beginTimeMills = cursor.getLong(cursor.getColumnIndex(BEGIN_TIME_MILLS));
                bean.beginTime = cursor.getString(cursor.getColumnIndex(BEGIN_TIME));
                bean.adPoint = cursor.getInt(cursor.getColumnIndex(AD_POINT));
                bean.endTime = cursor.getString(cursor.getColumnIndex(END_TIME));
                bean.imgUrl = cursor.getString(cursor.getColumnIndex(IMAGE));
                bean.adType = cursor.getInt(cursor.getColumnIndex(AD_TYPE));
                bean.location = cursor.getString(cursor.getColumnIndex(LOCATION));
                bean.url = cursor.getString(cursor.getColumnIndex(URL));
                bean.locationStreamToObjs( cursor.getString(cursor.getColumnIndex(BANNER_LOCATION)));
                bean.title = cursor.getString(cursor.getColumnIndex(TITLE));
                bannerList.add(bean);
            } while (cursor.moveToNext());
        } else {
            if (null != cursor) {
                cursor.close();
            }
        }

        return bannerList;
    }
    /**
     * Deletes type-3 banners whose begin time has passed, which is the opposite of what
     * getValidBannerListByType(3) returns. The millisecond value is appended as a number literal;
     * compared with the TEXT column, SQLite converts it to text.
     */
    public synchronized boolean removeExpireLockBanner() {
        StringBuilder sql = new StringBuilder() ;
        sql.append("delete from ").append(TABLE_NAME).append(" where ").append(AD_TYPE).append(" = ").append(3).append(" and ")
                .append(BEGIN_TIME_MILLS).append(" < ").append(System.currentTimeMillis());
        try {
            return db.execSql(sql.toString());
        } catch (Exception e) {
            LogUtil.w(e);
            return false ;
        }
    }

    /**
     * 删除指定类型的banner
     */
    public synchronized boolean removeBannerByType(int adType) {
        // adType is an int appended straight into the SQL, so nothing is bound. Returns
        // db.execSql's result, or false when it throws.
        StringBuilder sql = new StringBuilder() ;
        sql.append("delete from ").append(TABLE_NAME).append(" where ").append(AD_TYPE)
                .append(" = ").append(adType).append(" ;");
        try {
            return db.execSql(sql.toString());
        } catch (Exception e) {
            LogUtil.w(e);
            return false ;
        }
    }

    /**
     * 删除指定类型的过期Banner
     */
    public synchronized boolean removeExpireBannerByType(int adType) {
        // Deletes banners of this type whose end_time text sorts before DateUtil.getCurrentTime().
        // Returns false when execSql throws.
        StringBuilder sql = new StringBuilder() ;
        sql.append("delete from ").append(TABLE_NAME).append(" where ").append(AD_TYPE).append(" = ").append(adType)
                .append(" and ").append(END_TIME).append(" < ?;");
        boolean execFlag = false ;
        try {
            execFlag = db.execSql(sql.toString(),DateUtil.getCurrentTime()) ;
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return execFlag ;
    }

    /**
     *  删除过期的Banner
     */
    public synchronized boolean removeExpireBanner() {
        // Same expiry rule as removeExpireBannerByType, but across every type, type-3 banners
        // included.
        StringBuilder sql = new StringBuilder() ;
        sql.append("delete from ").append(TABLE_NAME).append(" where ").append(END_TIME).append(" < ?;");
        boolean execFlag = false ;
        try {
            execFlag = db.execSql(sql.toString(),DateUtil.getCurrentTime()) ;
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return execFlag ;
    }

    /**
     * 删除所有的Banner
     */
    public boolean removeAll() {
        StringBuilder sql = new StringBuilder();
        sql.append("delete from ").append(TABLE_NAME);
        try {
            return db.execSql(sql.toString());
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return false;
    }

    /**
     * Counts the rows of one type. Any exception, including one from rawQuery, is logged and 0
     * returned.
     */
    public int getCount(int adType){
        int count = 0;
        StringBuilder sql = new StringBuilder() ;
        sql.append("select count(1) from ").append(TABLE_NAME).append(" where ").append(AD_TYPE).append(" = ").append(adType).append(";") ;
        try {
            Cursor cursor = db.getDb().rawQuery(sql.toString(),null) ;
            cursor.moveToFirst() ;
            count = cursor.getInt(0) ;
            if (cursor!=null){
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return count ;
    }
}
