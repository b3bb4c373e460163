/*
 * Stores favorite shops in a SQLite table keyed by shop URL, each Shop kept as Base64 text of its
 * Java-serialized bytes. One instance is reached through getInstance, and createTable must run
 * before the other calls. save writes or replaces a row, getAllShop rebuilds every Shop through
 * paserShop, getShopUrls builds a comma-separated list of the final path segments of the stored
 * URLs, and hasFavorited checks whether a URL is present. Failures are handled differently from
 * method to method: some log them, some print the stack trace, and some let the exception reach
 * the caller.
 */
package com.fenlezo.tao800.beans;

import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Base64;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.Bean;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.models.Shop;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * storage table
 */
public class ShopTable extends Bean {

    /**
     * Public name of the table; hasFavorited spells out "fav_shop" directly, so both must change
     * together.
     */
    public static final String TB_FAVORITE = "fav_shop";
    private static final String SHOP_URL ="shop_url";

    private static final String SHOP_DATA = "shop_data";

    private ShopTable() {
    }

    private static class ShopTableHolder {
        private static ShopTable instance = new ShopTable();

    }

    public static ShopTable getInstance() {
        return ShopTableHolder.instance;
    }

    @Override
    public void createTable() {
        // The URL is the primary key, so each shop URL can appear in at most one row.
        String sql = "CREATE TABLE IF NOT EXISTS " + TB_FAVORITE
                + " (" + SHOP_URL + " TEXT PRIMARY KEY, " + SHOP_DATA + " TEXT);";

        db.execSql(sql);
    }

    //==============================================================================
    // INSERT & REPLACE ops

    public boolean save(Shop shop) {

        boolean saved = false;
        try {
            final ByteArrayOutputStream bao = new ByteArrayOutputStream();
            final ObjectOutputStream oos = new ObjectOutputStream(bao);
            oos.writeObject(shop);
            oos.flush();
            oos.close();
            bao.close();

            final String dealStream = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
            // REPLACE updates the row for an existing shop URL instead of failing on the primary
            // key.
            String sql = StringUtil.simpleFormat("replace into %s (shop_url, shop_data) values (?,?)", TB_FAVORITE);
            saved = db.execSql(sql, shop.mShopUrl, dealStream);
        } catch (Exception e) {
            LogUtil.w(e);
        }

        return saved;
    }

//==============================================================================
// SELECT ops

    public synchronized List<Shop> getAllShop() {
        // Stays null when paserShop throws, so a null result means failure and an empty list means
        // no favorites.
        List<Shop> shopList = null;
        String sql = "SELECT * FROM " + TB_FAVORITE;
        Cursor cursor = db.getDb().rawQuery(sql, null);
        try {
            shopList = paserShop(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // paserShop does not close the cursor when decoding throws partway through, so this
            // finally makes sure it is closed in that case too.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return shopList;
    }

    public synchronized String getShopUrls(){
        String shopUrls = "";
        try {
            // Only the URL column is fetched, because the serialized data is not needed here.
            Cursor cursor = db.getDb().query(TB_FAVORITE, new String[]{SHOP_URL},null,null,null,null, null);
            if (cursor != null){
                    if(cursor.moveToFirst()) {
                        do {
                            String tempUrl = cursor.getString(0);
                            String shopId="";
                            if(tempUrl.lastIndexOf("/") >0){
                                shopId = tempUrl.substring(tempUrl.lastIndexOf("/")+1, tempUrl.length());
                            }
                            shopUrls += shopId + ",";
                        }while(cursor.moveToNext());
                   }
                cursor.close();
            }
            // Drops the trailing comma, so two rows ending in "/1" and "/2" produce "1,2", and an
            // empty table produces "".
            if(shopUrls.endsWith(",")){
                shopUrls = shopUrls.substring(0, shopUrls.lastIndexOf(","));
            }
        }catch (SQLException sqlException){
            LogUtil.w(sqlException);
        }
        return shopUrls;
    }

    private List<Shop> paserShop(Cursor cursor) throws Exception {
        final List<Shop> result = Collections.emptyList();
        if (cursor != null && cursor.moveToFirst()) {
            final List<Shop> shopArrayList = new ArrayList<Shop>(cursor.getCount());

            do {
                // The column is found by name, so this does not depend on column order the way
                // SellTipTable does.
                final String stream = cursor.getString(cursor.getColumnIndex(SHOP_DATA));
                final ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(stream, Base64.DEFAULT));
                final ObjectInputStream ois = new ObjectInputStream(bis);
                final Object object = ois.readObject();
                bis.close();
                ois.close();

                final Shop t = (Shop) object;
                shopArrayList.add(t);
            } while (cursor.moveToNext());
            cursor.close();
            return shopArrayList;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }
    }

    public boolean hasFavorited(String shopUrl) {
        // The starting value of true is always replaced: an empty URL sets it to false, and
        // otherwise it stays true only if a matching row with a non-empty shop_url is read.
        boolean hasFavorited = true;
        if (!TextUtils.isEmpty(shopUrl)) {
            String mShopUrl = null;
            String sql = "select shop_url from fav_shop where shop_url = ?";
            Cursor cursor = db.getDb().rawQuery(sql, new String[]{shopUrl});
            if (cursor != null) {
                try {
                    // The primary key allows at most one match, so this loop reads zero or one
                    // row.
                    while (cursor.moveToNext()) {
                        mShopUrl = cursor.getString(0);
                    }
                } catch (Exception e) {
                    LogUtil.w(e);
                } finally {
                    cursor.close();
                }
            }
            if (TextUtils.isEmpty(mShopUrl))
                hasFavorited = false;
        } else {
            hasFavorited = false;
        }
        return hasFavorited;
    }


//==============================================================================
// DELETE ops

    public synchronized boolean removeShop(String shopUrl) {
        String sql = StringUtil.simpleFormat("DELETE FROM %s WHERE shop_url=?", TB_FAVORITE);
        // Returns whatever db.execSql reports, including when no row had that URL.
        return db.execSql(sql, shopUrl);
    }

    public int getCount() {
        String sql = "SELECT COUNT(*) FROM " + TB_FAVORITE;
        Cursor c = db.getDb().rawQuery(sql, null);
        // A COUNT(*) query always returns exactly one row, so reading column 0 after moveToFirst
        // gives the number of favorites.
        c.moveToFirst();
        final int n = c.getInt(0);
        c.close();
        return n;
    }

    public boolean removeAll() {
        String sql = "DELETE FROM " + TB_FAVORITE;
        return db.execSql(sql);
    }
}
