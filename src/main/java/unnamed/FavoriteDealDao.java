/*
 * Singleton access object for the fav_deal table, whose rows hold a text deal id as primary key
 * and the deal data as text. getDealIds reads every id and returns them as one comma-separated
 * string.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;

public class FavoriteDealDao extends BaseDao {

    /**
     * The holder creates the single instance when the holder class is first loaded, which happens
     * on the first getInstance call.
     */
    public static class SingletonHolder {
        public static FavoriteDealDao instance = new FavoriteDealDao();

        public static FavoriteDealDao getInstance() {
            return instance;
        }
    }

    public static FavoriteDealDao getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void createTable() {
        db.execute("CREATE TABLE IF NOT EXISTS fav_deal (deal_id TEXT PRIMARY KEY, deal_data TEXT);");
    }

    /**
     * Joins all deal_id values with commas, for example rows "12" and "34" give "12,34"; an empty
     * table gives ""; the cursor is closed in finally.
     */
    public synchronized String getDealIds(){
        String result = "";
        Cursor cursor = null;
        try {
            cursor = db.query("fav_deal", new String[] { "deal_id" },
                    null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result += cursor.getString(0) + ",";
                } while (cursor.moveToNext());
            }
            // The loop adds a comma after every id, so the last one is removed here.
            if(result.endsWith(",")){
                result = result.substring(0, result.lastIndexOf(","));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
