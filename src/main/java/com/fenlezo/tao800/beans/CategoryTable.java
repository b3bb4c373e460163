/*
 * Keeps a local SQLite table of categories, seeded from a bundled JSON asset when init finds it
 * empty and replaced wholesale by replaceData. Each read and write method except createTable first
 * calls initDatabase, which caches the connection from the inherited db in dataBase. Rows become
 * Category objects in one of three ways: paserCategory keeps only rows with an empty
 * parent_url_name, while paserCategoryV2 and getCategoryByParentUrlName keep every matching row.
 * The bitmap helpers decode image bytes, sending WebP data to a separate decoder when
 * ApiUtil.hasIceCremSandwich() is false.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.image.WebPFactory;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.ApiUtil;
import com.fenlezo.framework.util.NetUtil;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryTable extends Bean {
    private static final String PARENT_URL_NAME = "parent_url_name";
    private static final String TABLE_NAME = "category";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String URL_NAME = "url_name";
    private static final String PIC = "pic";
    private static final String QUERY = "query";

    /**
     * Taken from the inherited db on the first initDatabase call and reused afterwards; while it
     * is null the query methods return null or an empty list instead of querying.
     */
    private SQLiteDatabase dataBase;

    /**
     * Holder idiom: the instance is created when this nested class is first loaded, on the first
     * getInstance call, and JVM class initialization makes that happen once even across threads.
     */
    private static class CategoryTableHolder {
        private static CategoryTable instance = new CategoryTable();
    }

    private CategoryTable() {
    }

    public static CategoryTable getInstance() {
        return CategoryTableHolder.instance;
    }

    @Override
    public void createTable() {
        String sql = "CREATE TABLE IF NOT EXISTS category (id TEXT, name TEXT, url_name TEXT, parent_url_name TEXT, pic TEXT, query TEXT);";
        db.execSql(sql);
    }

    /**
     * Seeds from the asset only when getCount returns 0. getCount also returns 0 when dataBase is
     * null or the count query throws.
     */
    public void init() {
        initDatabase();
        if (getCount() == 0){
            saveList(parseCategoryList());
        }
    }

    private List<Category> parseCategoryList() {
        String json = null;
        try {
            // The path is relative to the application's assets directory.
            InputStream is = Tao800Application.getInstance().getAssets().open("data/category.txt");
            // The asset is read until it ends. If opening or reading it throws, json stays null and
            // null is what reaches the parser.
            json = NetUtil.readString(is);
            is.close();
        } catch (IOException ex) {
            LogUtil.d("access file txt get wrong");
            ex.printStackTrace();
        }
        return (List<Category>) ModelParser.parseAsJSONArray(json, 109);
    }

    private void initDatabase(){
        if (dataBase==null){
            dataBase = db.getDb() ;
        }
    }

    /**
     * Inserts every row in one transaction. If any insert throws, setTransactionSuccessful is
     * skipped, so endTransaction rolls back all rows of this call. The table has no key, so saving
     * the same category twice leaves two rows.
     */
    public void saveList(List<Category> list){
        initDatabase();
        try {
            dataBase.beginTransaction();
            String sql = "INSERT INTO category" + " (" + ID + ", " + NAME + ", " + URL_NAME + ", "
                    + PARENT_URL_NAME + ", " + PIC + ", " + QUERY
                    + ") values (?, ?, ?, ?, ?, ?)";
            // A null list throws here; the catch logs it and the finally ends the transaction
            // without committing.
            for (Category category : list) {
                dataBase.execSQL(sql, new Object[]{category.id, category.name, category.urlName,
                        category.parentUrlName, category.pic, category.query});
            }
            dataBase.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            dataBase.endTransaction();
        }
    }

    /**
     * Returns the first row whose url_name matches, but only among rows with an empty
     * parent_url_name, because paserCategory drops the others. A child category's url_name
     * therefore yields null. A query error is logged and also yields null.
     */
    public Category getCategoryByUrlName(String url_name) {
        if (TextUtils.isEmpty(url_name)) return null;
        initDatabase() ;
        Cursor cursor = null;
        try {
            if (dataBase == null){
                return null ;
            }
            cursor = dataBase.query(TABLE_NAME, null, "url_name = ?", new String[]{url_name}, null, null, null);
            List<Category> categoryList = paserCategory(cursor) ;
            return !Tao800Util.isEmpty(categoryList)?categoryList.get(0):null;

        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Same lookup as getCategoryByUrlName, except that paserCategoryV2 keeps child rows too, so
     * any row with a matching url_name can be returned. There is no ORDER BY, so SQLite decides
     * which of several matches comes first.
     */
    public Category getCategoryByUrlNameV2(String url_name) {
        if (TextUtils.isEmpty(url_name)) return null;
        initDatabase() ;
        Cursor cursor = null;
        try {
            if (dataBase == null){
                return null ;
            }
            cursor = dataBase.query(TABLE_NAME, null, "url_name = ?", new String[]{url_name}, null, null, null);
            List<Category> categoryList = paserCategoryV2(cursor) ;
            return !Tao800Util.isEmpty(categoryList)?categoryList.get(0):null;

        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Returns null, not an empty list, when no row has this parent, so callers must handle both.
     * An exception while reading a row propagates, but the finally still closes the cursor.
     */
    public List<Category> getCategoryByParentUrlName(String parent_url_name) {
        if(TextUtils.isEmpty(parent_url_name)) return null ;
        initDatabase();
        if (dataBase == null) {
            return null;
        }
        List<Category> categoryList=new ArrayList<Category>();
        Cursor cursor = dataBase.query(TABLE_NAME, null, "parent_url_name = ?", new String[]{parent_url_name}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            try {
                do {
                    Category category = new Category();
                    category.id = cursor.getString(cursor.getColumnIndex(ID));
                    category.name = cursor.getString(cursor.getColumnIndex(NAME));
                    category.urlName = cursor.getString(cursor.getColumnIndex(URL_NAME));
                    category.parentUrlName = cursor.getString(cursor.getColumnIndex(PARENT_URL_NAME));
                    category.pic = cursor.getString(cursor.getColumnIndex(PIC));
                    category.query = cursor.getString(cursor.getColumnIndex(QUERY));
                    categoryList.add(category);
                } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
            return categoryList;
        }else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns only top-level categories (empty parent_url_name), because paserCategory filters out
     * children. A null dataBase gives an empty list rather than null.
     */
    public List<Category> getCategoryList() {
        initDatabase() ;
        List<Category> categoryList=new ArrayList<Category>();
        if (dataBase == null) {
            return categoryList;
        }
        Cursor cursor = dataBase.query(TABLE_NAME, null, null, null, null, null, null);
        categoryList=paserCategory(cursor)  ;
        return categoryList;
    }

    /**
     * Builds a Category from each row but keeps only those with an empty parent_url_name. If
     * reading a row throws, the rows gathered so far are returned. The cursor is closed on every
     * path, so callers must not use it afterwards.
     */
    private List<Category> paserCategory(Cursor cursor) {
        List<Category> categoryList=new ArrayList<Category>();
        if (cursor != null && cursor.moveToFirst()) {

            // The capacity is the full row count, an upper bound, since child rows are skipped.
            categoryList=new ArrayList<Category>(cursor.getCount()) ;
            try {
                do {
                    Category category = new Category();
                    category.id = cursor.getString(cursor.getColumnIndex(ID));
                    category.name = cursor.getString(cursor.getColumnIndex(NAME));
                    category.urlName = cursor.getString(cursor.getColumnIndex(URL_NAME));
                    category.parentUrlName = cursor.getString(cursor.getColumnIndex(PARENT_URL_NAME));
                    category.pic = cursor.getString(cursor.getColumnIndex(PIC));
                    category.query = cursor.getString(cursor.getColumnIndex(QUERY));
                    if (TextUtils.isEmpty(category.parentUrlName)){
                        categoryList.add(category);
                    }
                } while (cursor.moveToNext());
            } catch (Exception e) {
                LogUtil.w(e) ;
            } finally {
                cursor.close();
            }
            return categoryList;
        }else {
            if (cursor != null) {
                cursor.close();
            }
            return categoryList ;
        }
    }

    /**
     * Keeps every row, unlike paserCategory. With no rows it returns Collections.emptyList(),
     * which is immutable, so callers must not add to the result.
     */
    private List<Category> paserCategoryV2(Cursor cursor) {
        List<Category> categoryList ;
        if (cursor != null && cursor.moveToFirst()) {

            categoryList=new ArrayList<Category>(cursor.getCount()) ;
            try {
                do {
                    Category category = new Category();
                    category.id = cursor.getString(cursor.getColumnIndex(ID));
                    category.name = cursor.getString(cursor.getColumnIndex(NAME));
                    category.urlName = cursor.getString(cursor.getColumnIndex(URL_NAME));
                    category.parentUrlName = cursor.getString(cursor.getColumnIndex(PARENT_URL_NAME));
                    category.pic = cursor.getString(cursor.getColumnIndex(PIC));
                    category.query = cursor.getString(cursor.getColumnIndex(QUERY));
                    categoryList.add(category);

                } while (cursor.moveToNext());
            } catch (Exception e) {
                LogUtil.w(e) ;
            } finally {
                cursor.close();
            }
            return categoryList;
        }else {
            if (cursor != null) {
                cursor.close();
            }
            return Collections.emptyList();
        }
    }


    public void replaceData(List<Category> categoryList) {
        // Null or empty input leaves the table untouched. The delete below runs before and outside
        // saveList's transaction, so if saveList rolls back, the table ends up empty instead of
        // keeping the old rows.
        if (categoryList == null || categoryList.size() == 0 || Tao800Util.isEmpty(categoryList)) return;
        //1.删除category表中所有的数据
        cleanTable();
        //2.把新的category列表保存到数据库中
        List<Category> list = new ArrayList<Category>(categoryList.size() + 1);
        list.addAll(categoryList);
        saveList(list);
    }

    public boolean cleanTable(){
        initDatabase();
        String sql = "DELETE FROM category";
        return db.execSql(sql);
    }

    /**
     * Finds the row whose own url_name equals the given parent name and returns its pic. Only the
     * first matching row is read. Returns null when the name is empty, dataBase is null or no row
     * matches.
     */
    public String getIconByParentUrlName(String parent_url_name){
        String icon = null ;
        if(TextUtils.isEmpty(parent_url_name)) return icon ;
        initDatabase() ;
        if (dataBase == null) {
            return null;
        }
        Cursor cursor = dataBase.query(TABLE_NAME, null, "url_name = ?", new String[]{parent_url_name}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            icon = cursor.getString(cursor.getColumnIndex(PIC));
            if (cursor != null) {
                cursor.close();
            }
        }else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return icon ;
    }

    /**
     * Any exception is swallowed and 0 returned, the same result as an empty table or a null
     * dataBase.
     */
    private int getCount(){
        int count = 0 ;
        Cursor cursor = null;
        initDatabase();
        try {
            if (dataBase != null) {
                String sql = "SELECT count(1) FROM " + TABLE_NAME ;
                cursor = dataBase.rawQuery(sql, null);
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        }catch (Exception e){

        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return count;
    }
    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, so a 100x100 image takes 20,000
     * bytes rather than 40,000. Null or empty input returns null.
     */
    private Bitmap dataPassBitmap(byte[] data) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // WebP bytes go to WebPFactory only when ApiUtil.hasIceCremSandwich() is false.
            // Otherwise BitmapFactory decodes them like any other format, with the options above.
            if (!ApiUtil.hasIceCremSandwich() && WebPFactory.isWebP(data)) {
                bitmap = getWebpBitmap(data);
            } else {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }
        }
        return bitmap;
    }

    private Bitmap getWebpBitmap(byte[] data) {
        Bitmap webP = null;
        try {
            // The one-element arrays serve as out-parameters; width[0] and height[0] are read
            // after the decode call to size the bitmap.
            int[] width = {0};
            int[] height = {0};
            byte[] decoder = WebPFactory.webPDecodeARGB(data, data.length, width, height);
            // Each 4 bytes become one int. ByteBuffer's default big-endian order puts the first
            // byte of each group in the high bits, so 40,000 decoded bytes give 10,000 pixel ints.
            int bitmapSrc[] = new int[decoder.length / 4];
            ByteBuffer.wrap(decoder).asIntBuffer().get(bitmapSrc);
            webP = Bitmap.createBitmap(bitmapSrc, width[0], height[0], Bitmap.Config.ARGB_8888);
        }catch (OutOfMemoryError e){
            webP = null;
            LogUtil.w(e);
        }
        return webP;
    }

}
