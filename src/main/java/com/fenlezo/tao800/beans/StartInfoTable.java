/*
 * Stores launch-screen and ad entries in one SQLite table. Each row is keyed by the entry id and
 * holds the downloaded image bytes, a Base64 string of the Java-serialized Startinfo, start and
 * expire times in milliseconds, a type, and a clicked flag. saveStartInfo downloads the image and
 * replaces the row. getStartInfo and getCurrentStartInfo rebuild a Startinfo from the stored
 * string and attach a decoded Bitmap. getCurrentStartInfo rotates through the rows active now,
 * keeping its position and the current set of active ids in preferences so that successive calls
 * show the next entry. The database handle is taken from the inherited db on first use and cached
 * in the singleton.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.fenlezo.zhe800.framework.image.WebPFactory;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.ApiUtil;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.Startinfo;
import com.fenlezo.tao800.utils.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;

/** 
 * 启动图数据表
 */
public class StartInfoTable extends Bean {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static StartInfoTable mInstance;

    /**
     * Values of the t column; getStartInfo(type) matches rows against one of them.
     */
    public static final int IMG_LAUNCH_TYPE = 0;

    public static final int IMG_AD_TYPE = 1;

    /**
     * Filled by getDb on first use, so every query after that goes through the same handle.
     */
    private SQLiteDatabase mDb;

    private static final String TB_NAME = "ad_t";

    private static final String COL_ID = "key";

    private static final String COL_DATA = "data";

    private static final String COL_CONTENT = "content";

    /**
     * Start and expire times are stored as epoch milliseconds so they compare directly with the
     * current time in the queries.
     */
    private static final String COL_ST = "s_t";

    private static final String COL_ET = "e_t";

    private static final String COL_TYPE = "t";

    /**
     * Holds 1 once the entry is clicked, otherwise 0; getStartInfo only returns rows where it is
     * 0.
     */
    private static final String COL_CLICK = "c";

    public static StartInfoTable getInstance() {
        if (mInstance == null) {
            mInstance = new StartInfoTable();
        }
        return mInstance;
    }

    /**
     * Fetches the handle from the inherited db only once, then returns the cached one.
     */
    private SQLiteDatabase getDb() {
        if (mDb == null) {
            mDb = db.getDb();
        }
        return mDb;
    }

    @Override
    public void createTable() {
        StringBuilder s = new StringBuilder();
        s.append("CREATE TABLE IF NOT EXISTS ");
        s.append(TB_NAME);
        s.append("(");
        s.append(COL_ID + " TEXT PRIMARY KEY,");
        s.append(COL_DATA + " BOLB,");
        s.append(COL_CONTENT + " TEXT,");
        s.append(COL_ST + " INTEGER,");
        s.append(COL_ET + " INTEGER,");
        s.append(COL_TYPE + " INTEGER,");
        s.append(COL_CLICK + " INTEGER");
        s.append(");");

        // IF NOT EXISTS lets this run on every start without dropping stored rows.
        getDb().execSQL(s.toString());
    }

    /**
     * 保存更新数据
     * 
     * @param startinfo
     */
    public void saveStartInfo(Startinfo startinfo) {
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            // Uses defaultImage when it is non-empty, otherwise imgLargestUrl; the download blocks
            // the calling thread.
            URL m = new URL(StringUtil.isEmpty(startinfo.defaultImage) ? startinfo.imgLargestUrl : startinfo.defaultImage);
            is = m.openStream();

            bos = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            int read = 0;
            // Copies the stream in 1 KB chunks until read returns -1, so the whole image is held
            // in memory before the insert.
            while ((read = is.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
            // REPLACE INTO overwrites any row with the same key, so saving one id twice leaves a
            // single row with the newest image and fields.
            String sql = "REPLACE INTO " + TB_NAME
                    + " (key, data, content, s_t, e_t, t, c) VALUES (?, ?, ?, ?, ?, ?, ?);";
            String content = getStartInfoString(startinfo);
            // Both times are converted to milliseconds to match the now value used by the read
            // queries.
            long startTime = DateUtil.getTimeMillis(startinfo.startTime);
            long expireTime = DateUtil.getTimeMillis(startinfo.expireTime);
            

            getDb().execSQL(
                    sql,
                    new Object[] { startinfo.id, bos.toByteArray(), content, startTime, expireTime,
                            startinfo.startInfoType, startinfo.isClick?1:0 });
        } catch (Exception e) {
            // Any failure, including a network error, is logged and no row is written; bytes read
            // so far are dropped.
            LogUtil.w(e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                LogUtil.d(e, "stream close error");
            }

        }
    }

    /**
     * 判断某个键值是否存在
     * 
     * @param startinfo
     */
    public boolean isExist(Startinfo startinfo) {
        String sql = "SELECT key FROM " + TB_NAME + " WHERE " + COL_ID + " = ?";
        Cursor cursor = null;
        try {
            // key is the primary key, so the count is either 0 or 1.
            cursor = getDb().rawQuery(sql, new String[] { startinfo.id });
            if (cursor == null) {
                return false;
            }
            return cursor.getCount() > 0 ? true : false;
        } catch (Exception e) {
            LogUtil.w(e);
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 更新启动图状态（点击后就更新为不可用）
     * 
     * @param startinfo
     */
    public void updateStartInfoStatus(Startinfo startinfo) {
        if (startinfo == null)
            return;
        try {
            String sql = "UPDATE " + TB_NAME + " SET " + COL_CLICK + " = ? WHERE " + COL_ID + " = ?";
            // Only the c column changes; the serialized content keeps the isClick value it was
            // saved with.
            getDb().execSQL(sql, new Object[] { startinfo.isClick ? 1 : 0, startinfo.id });
        } catch (SQLException e) {
            LogUtil.w(e);
        }
    }
    
    /**
     * Serializes the whole Startinfo with ObjectOutputStream and Base64-encodes it with flags 0;
     * on any IOException, such as a non-serializable field, it returns "".
     */
    private String getStartInfoString(Startinfo startinfo) {
		String result = "";
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(startinfo);
			oos.flush();
			oos.close();

			baos.close();
			result = Base64.encodeToString(baos.toByteArray(), 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}


    /**
     * 取出当前有效、未点击、开始时间最晚的一条启动信息
     * 
     * @return
     */
    public synchronized Startinfo getStartInfo(int type) {
        Startinfo result = null;
        // Example: two rows of this type, unclicked and active at time 300, starting at 100 and
        // 200; descending s_t puts the row starting at 200 first, and only that first row is read.
        String sql = "SELECT data, content FROM " + TB_NAME + " WHERE " + COL_ST + " <= ? "
                + " AND " + COL_ET + " >= ? " + " AND " + COL_TYPE + "= ? AND " + COL_CLICK
                + "= ? " + " ORDER BY s_t DESC";
        // rawQuery takes only string arguments, so the current millisecond time is passed as text.
        String nowTime = Calendar.getInstance().getTimeInMillis() + "";
        Cursor cursor = null;
        cursor = getDb().rawQuery(sql,
                new String[] { nowTime, nowTime, String.valueOf(type), 0 + "" });
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                	// content is found by name, while the blob is read as column 0 because data is
                	// selected first.
                	int contentIndex = cursor.getColumnIndex(COL_CONTENT);
					String content = cursor.getString(contentIndex);
					ByteArrayInputStream bais = new ByteArrayInputStream(
							Base64.decode(content, 0));
					ObjectInputStream ois = new ObjectInputStream(bais);
		            result = (Startinfo) ois.readObject();
                    byte[] datas = cursor.getBlob(0);
                    Bitmap bitmap = null;
                    if (datas != null && datas.length > 0) {
                    	BitmapFactory.Options options = new BitmapFactory.Options();
                    	// RGB_565 uses 2 bytes per pixel and drops alpha; the purgeable and
                    	// input-shareable flags let older platforms reclaim the pixel memory.
                    	options.inPreferredConfig = Bitmap.Config.RGB_565;
             	        options.inPurgeable = true;
             	        options.inInputShareable = true;
             	        // Before Ice Cream Sandwich, WebP bytes are decoded by WebPFactory; every
             	        // other case goes through BitmapFactory.
             	        if(!ApiUtil.hasIceCremSandwich()&&WebPFactory.isWebP(datas)){
             	        	bitmap = getWebpBitmap(datas);
             	        }else{
             	        	bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length,options);
             	        }
                    }
                    // The bitmap stays null when the blob is empty or decoding fails, so callers
                    // can get an entry without an image.
                    result.bitmap = bitmap;
                    bais.close();
                    ois.close();
                }
            }
        } catch (Exception e) {
            // An exception after readObject still returns the deserialized entry, but without its
            // bitmap.
            LogUtil.w(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Lists the ids of every row active now, whatever its type or clicked state; returns null
     * rather than an empty array when none match.
     */
    public String[] getCurrentGroupIds() {
        String[] result = null;
        String sql = "SELECT key FROM " + TB_NAME + " WHERE " + COL_ST + " <= ? "
                + " AND " + COL_ET + " >= ? ";
        String nowTime = Calendar.getInstance().getTimeInMillis() + "";
        Cursor cursor = null;
        cursor = getDb().rawQuery(sql, new String[] { nowTime, nowTime });
        try {
            if (cursor != null && cursor.getCount() > 0) {
                // The array is sized from the cursor count, so the loop below fills exactly that
                // many slots.
                result = new String[cursor.getCount()];
                cursor.moveToFirst();
                int i = 0;
                while(!cursor.isAfterLast()){
                    result[i++] = cursor.getString(0);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }
    
    public Startinfo getCurrentStartInfo(){
    	Startinfo result = null;
        String[] ids = getCurrentGroupIds();
        if(ids == null || ids.length == 0) return result;
        int index = PreferencesUtils.getInteger("startinfo_showindex");
        String group = StringUtil.join(Arrays.asList(ids), ",");
        // A changed set of active ids restarts the rotation at 0. Example: with ids a,b,c and a
        // stored index of 2, this call shows c and stores 3; the next call wraps 3 to 0 and shows
        // a.
        if(!group.equals(PreferencesUtils.getString("startinfo_grouptag"))){
            index = 0;
            PreferencesUtils.putString("startinfo_grouptag", group);
        }
        if(index >= ids.length)
            index = 0;
        String curId = ids[index];
        // The next index is stored before the row is loaded, so a failed load still advances the
        // rotation.
        PreferencesUtils.putInteger("startinfo_showindex", index + 1);

        String sql = "SELECT data, content FROM " + TB_NAME + " WHERE " + COL_ID+ " = ? ";
        Cursor cursor = getDb().rawQuery(sql, new String[] { curId });
        try {
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                	int contentIndex = cursor.getColumnIndex(COL_CONTENT);
					String content = cursor.getString(contentIndex);
					ByteArrayInputStream bais = new ByteArrayInputStream(
							Base64.decode(content, 0));
					ObjectInputStream ois = new ObjectInputStream(bais);
		            result = (Startinfo) ois.readObject();
                    byte[] datas = cursor.getBlob(0);
                    Bitmap bitmap = null;
                    if (datas != null && datas.length > 0) {
                    	BitmapFactory.Options options = new BitmapFactory.Options();
                    	options.inPreferredConfig = Bitmap.Config.RGB_565;
             	        options.inPurgeable = true;
             	        options.inInputShareable = true;
             	        if(!ApiUtil.hasIceCremSandwich()&&WebPFactory.isWebP(datas)){
             	        	bitmap = getWebpBitmap(datas);
             	        }else{
             	        	bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length,options);
             	        }
                    }
                    result.bitmap = bitmap;
                    bais.close();
                    ois.close();
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }
    
    /**
     * WebPFactory returns ARGB bytes and reports the size through the one-element arrays. Every 4
     * bytes become one int pixel, read in ByteBuffer's default big-endian order. Example: a 100x50
     * image gives 20000 bytes and 5000 pixels.
     */
    private Bitmap getWebpBitmap(byte[] data){
		Bitmap bitmap = null;
		try {
				int[] width = new int[] { 0 };
				int[] height = new int[] { 0 };
				final byte[] decoded = WebPFactory.webPDecodeARGB(data,
						data.length, width, height);
				int size = decoded.length / 4;
				int[] pixels = new int[size];
				ByteBuffer.wrap(decoded).asIntBuffer().get(pixels);

				bitmap = Bitmap.createBitmap(pixels, width[0], height[0],
						Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			// Only OutOfMemoryError is caught, and null is returned in that case.
			LogUtil.w(e);
		}
		return bitmap;
	}

    /**
     * 将所有超时的广告删除
     */
    public void removeExpire() {
        try {
            // A row whose expire time equals now counts as expired here.
            String sql = "DELETE FROM " + TB_NAME + " WHERE " + COL_ET + " <= ?";
            getDb().execSQL(sql, new Object[] { System.currentTimeMillis() });
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }
    /**
     * 清除所有数据
     */
    public void removeAllData(){
        try {
            // No WHERE clause, so entries of both types are removed.
            String sql = "DELETE FROM " + TB_NAME;
            getDb().execSQL(sql);
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }
}
