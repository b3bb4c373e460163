/*
 * Reads banner rows from the common_banner table into CommonBanner objects, creates that table,
 * and deletes past rows of ad type 3. Every query method builds its SQL with string-bound
 * arguments, hands the resulting Cursor to parseCursor, and closes the cursor in a finally block.
 * The query methods and deleteExpired are synchronized on the single shared instance, so they run
 * one at a time. Ad type 3 is handled specially: it is selected by begin time alone, while other
 * types use a begin/end window.
 */
package unnamed;

import android.database.Cursor;

import com.fenlezo.zhe800.framework.share.CommonBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerDao extends BaseDao {
    /**
     * Returns the one instance held by Holder, so every caller shares the same lock for the
     * synchronized methods.
     */
    public static BannerDao getInstance() {
        return Holder.getInstance();
    }


    /**
     * Returns an empty list when no row matches, but null when the query or parsing throws, so
     * callers must handle both.
     */
    public synchronized List<CommonBanner> queryByAdType(int type) {
        List<CommonBanner> result = null;
        Cursor cursor = null;
        try {
            cursor = db.query("select * from common_banner where ad_type=?;", new String[]{String.valueOf(type)});
            result = parseCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Only type 3 rows are searched; returns the first match, or null when nothing matches or the
     * query fails.
     */
    public synchronized CommonBanner queryByBeginTime(long value) {
        List<CommonBanner> item = null;
        Cursor cursor = null;
        try {
            cursor = db.query("select * from common_banner where begin_time_mills=? and ad_type=3;", new String[]{String.valueOf(value)});
            item = parseCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return CollectionUtil.isEmpty(item) ? null : item.get(0);
    }


    @Override
    public void createTable() {
        // All columns are TEXT, and the numeric fields are converted when parseCursor reads them;
        // the column names here must stay in step with the names parseCursor looks up.
        String ex = "CREATE TABLE IF NOT EXISTS common_banner (" +
                "id TEXT PRIMARY KEY, begin_time_mills TEXT, begin_time TEXT," +
                " end_time TEXT, image TEXT, ad_point TEXT," +
                " ad_type TEXT, title TEXT, url TEXT," +
                " location TEXT, show_location TEXT" +
                ");";
        db.execSql(ex);
    }


    /**
     * For type 3 the result is rows whose begin_time_mills lies after now, that is, not yet
     * started. For any other type it is rows that have already begun and whose end_time is later
     * than the string from DateUtil.getCurrentDateTime. Both comparisons bind their values as
     * strings.
     */
    public synchronized List<CommonBanner> queryActiveByAdType(int adType) {
        List<CommonBanner> result = null;
        Cursor cursor = null;
        String sql;
        String[] simpleArgs;
        if (adType == 3) {
            String currentTime = String.valueOf(System.currentTimeMillis());
            sql = "select * from common_banner where ad_type=? and begin_time_mills > ?;";
            simpleArgs = new String[]{String.valueOf(adType), currentTime};
        } else {
            String endTime = DateUtil.getCurrentDateTime();
            simpleArgs = new String[]{String.valueOf(adType), String.valueOf(System.currentTimeMillis()), endTime};
            sql = "select * from common_banner where ad_type=? and begin_time_mills < ? and end_time > ?;";
        }
        try {
            cursor = db.query(sql, simpleArgs);
            result = parseCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Not synchronized itself; the query methods call it while they hold the instance lock.
     */
    public final List<CommonBanner> parseCursor(Cursor cursor) {
        List<CommonBanner> list = new ArrayList<>();
        // When moveToFirst fails the result is empty, so the cursor is closed here. The callers'
        // finally blocks check isClosed and do not close it a second time.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                CommonBanner banner = new CommonBanner();
                banner.id = cursor.getInt(cursor.getColumnIndex("id"));
                banner.beginTimeMills = cursor.getLong(cursor.getColumnIndex("begin_time_mills"));
                banner.beginTime = cursor.getString(cursor.getColumnIndex("begin_time"));
                banner.adPoint = cursor.getInt(cursor.getColumnIndex("ad_point"));
                banner.endTime = cursor.getString(cursor.getColumnIndex("end_time"));
                banner.imgUrl = cursor.getString(cursor.getColumnIndex("image"));
                banner.adType = cursor.getInt(cursor.getColumnIndex("ad_type"));
                banner.location = cursor.getString(cursor.getColumnIndex("location"));
                banner.url = cursor.getString(cursor.getColumnIndex("url"));
                String showLocation = cursor.getString(cursor.getColumnIndex("show_location"));
                // show_location is not stored as a raw string but passed to
                // CommonBanner.locationStreamToObjs.
                banner.locationStreamToObjs(showLocation);
                banner.title = cursor.getString(cursor.getColumnIndex("title"));
                list.add(banner);
            } while (cursor.moveToNext());
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return list;
        }
        return list;
    }


    /**
     * The current time is joined into the SQL text rather than bound. The result is whatever
     * execSql reports, or false if it throws.
     */
    public synchronized boolean deleteExpired() {
        String sql = "delete from common_banner where ad_type = 3 and begin_time_mills < " + System.currentTimeMillis();
        try {
            return db.execSql(sql);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Java initializes the nested class, and so creates the instance, on the first access to
     * Holder.
     */
    public static class Holder {
        public static BannerDao instance = new BannerDao();

        public static BannerDao getInstance() {
            return instance;
        }
    }
}
