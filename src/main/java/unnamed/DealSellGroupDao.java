/*
 * Keeps Deal objects in the deal_sell_group SQLite table, one row per dealId. Each Deal is stored
 * as a Base64 string of its Java-serialized form. getAllDeal reads every row back through
 * paserDeal, and removeById deletes by id. All access goes through the single instance held in
 * SingletonHolder.
 */
package unnamed;

import android.database.Cursor;
import android.util.Base64;

import com.fenlezo.zhe800.common.models.Deal;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DealSellGroupDao extends BaseDao {

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first initialized, which happens on the first getInstance
         * call.
         */
        public static DealSellGroupDao instance = new DealSellGroupDao();

        public static DealSellGroupDao getInstance() {
            return instance;
        }
    }

    public static DealSellGroupDao getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void createTable() {
        // Column order matters: paserDeal reads deal_data by its index 2.
        String sql = "CREATE TABLE IF NOT EXISTS deal_sell_group (dealId TEXT PRIMARY KEY, deal_save_time TEXT, deal_data TEXT);";
        db.execSQL(sql);
    }

    /**
     * Returns an empty list when the table has no rows. It returns null when a row fails to
     * decode, deserialize or cast, so callers must handle both cases.
     */
    public synchronized List<Deal> getAllDeal() {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM deal_sell_group", null);
            return paserDeal(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // paserDeal closes the cursor itself, so the isClosed check avoids closing it twice.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    public final List<Deal> paserDeal(Cursor cursor) throws Exception {
        // On the empty path this returns Collections.emptyList(), which is immutable; only the
        // non-empty path returns a mutable ArrayList.
        List<Deal> deals = Collections.emptyList();
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return deals;
        }
        deals = new ArrayList<Deal>(cursor.getCount());

        do {
            // Index 2 is deal_data because of the SELECT * column order.
            String dealString = cursor.getString(2);
            byte[] base64Bytes = Base64.decode(dealString, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object object = ois.readObject();
            bais.close();
            ois.close();
            // The cast throws ClassCastException if a row holds any other serialized type, which
            // ends the whole read.
            Deal dealDetail = (Deal) object;
            deals.add(dealDetail);
        } while (cursor.moveToNext());
        cursor.close();
        return deals;
    }

    /**
     * The id is bound as a query argument. The result is whatever executeUpdate reports.
     */
    public synchronized boolean removeById(String id) {
        // Only the table name is substituted into the text.
        String sql = StringUtil.format("DELETE FROM %s WHERE dealId=?",
                "deal_sell_group");
        return db.executeUpdate(sql, id);
    }

}
