/*
 * Keeps one serialized Site in a local database table. saveSite deletes existing rows, turns the
 * Site into bytes with Java object serialization, encodes them as Base64 text and inserts them
 * with a save-time string. getSite reads every row back through readSites, which decodes and
 * deserializes each one, then returns the first Site or null. All access goes through the db field
 * from BaseDao, so createTable must have run on that database before the other calls can find the
 * table. One shared instance is created when Holder is first loaded and is handed out by
 * getInstance.
 */
package unnamed;

import android.database.Cursor;
import android.util.Base64;

import com.fenlezo.zhe800.framework.models.Site;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SiteCache  extends BaseDao {
    public SiteCache() {

    }

    /**
     * Returns the single instance that Holder creates when it is first loaded.
     */
    public static SiteCache getInstance() {
        return Holder.getInstance();
    }



    /**
     * Gives null when the table has no rows or when querying or deserializing throws. Exceptions
     * are printed and swallowed here despite the throws clause.
     */
    public synchronized Site getSite() throws Exception {
        Cursor cursor = null;
        List<Site> siteList = null;
        Site site = null;
        try {
            cursor = db.rawQuery("SELECT * FROM taobao_site", null);
            // readSites closes the cursor itself, which is why the finally block checks isClosed
            // before closing it.
            siteList = readSites(cursor);
            if (!ListUtil.isEmpty(siteList)) {
                site = siteList.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return site;
    }

    /**
     * A null cursor or one with no rows gives the immutable empty list from Collections.emptyList.
     * Otherwise every row's site_data column is Base64-decoded and deserialized, so three rows
     * give three Sites in cursor order. Any decoding or class error propagates to the caller.
     */
    public final List<Site> readSites(Cursor cursor) throws Exception {
        List<Site> regions = Collections.emptyList();
        if (cursor != null && cursor.moveToFirst()) {
            Site site;
            // Sizes the list to the row count so adding every row never grows it.
            regions = new ArrayList<Site>(cursor.getCount());
            do {
                String siteData = cursor.getString(cursor.getColumnIndex("site_data"));
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                        Base64.decode(siteData, Base64.DEFAULT));
                ObjectInputStream objectInputStream = new ObjectInputStream(
                        byteArrayInputStream);
                site = (Site) objectInputStream.readObject();
                byteArrayInputStream.close();
                objectInputStream.close();

                regions.add(site);
            } while (cursor.moveToNext());
            // The cursor is closed on both paths, so it must not be reused after this call.
            cursor.close();
            return regions;
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }

        return regions;
    }


    @Override
    public void createTable() {
        // Creates two TEXT columns: the save time as given by the caller, and the Base64 text of
        // the serialized Site. IF NOT EXISTS makes repeated calls harmless.
        String createSiteTableSQL = "CREATE TABLE IF NOT EXISTS taobao_site ("
                + "site_save_time TEXT, " //保存时间
                + "site_data TEXT);"  //site序列化信息
                ;
        db.execSQL(createSiteTableSQL);
    }


    /**
     * Deletes existing rows first, so a successful save leaves only the new Site for getSite to
     * return. Returns what execSqlWithArgs reports, or false if serializing or inserting throws.
     */
    public boolean saveSite(String time, Site site) {
        if (getCount() != 0) {
            removeAll();
        }

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    byteArrayOutputStream);
            objectOutputStream.writeObject(site);
            objectOutputStream.flush();
            // The object stream buffers its output, so it is flushed and closed before
            // toByteArray. Otherwise the byte array could be incomplete. Closing the
            // ByteArrayOutputStream does not clear its bytes.
            objectOutputStream.close();
            byteArrayOutputStream.close();
            String siteData = Base64.encodeToString(byteArrayOutputStream.toByteArray(),
                    Base64.DEFAULT);

            // Only the table name goes into %s; the time and the data are passed separately as
            // bound ? arguments.
            String insertSiteSQL = StringUtil.format(
                    "replace into %s (site_save_time, site_data) values (?,?)",
                    "taobao_site"
            );

            return db.execSqlWithArgs(insertSiteSQL, time, siteData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Returns 0 both for an empty table and when the query throws, because the exception is
     * printed and swallowed.
     */
    public int getCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM taobao_site", null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;

    }

    public boolean removeAll() {
        return db.execSQL("DELETE FROM taobao_site");
    }


    /**
     * The instance is built when Holder is initialized, the first time getInstance reads it.
     */
    public static class Holder {
        public static SiteCache instance = new SiteCache();

        public static SiteCache getInstance() {
            return instance;
        }

    }


}
