/*
 * Caches single Deal objects in a database table keyed by a string the caller gives. saveDeal
 * serializes the Deal with Java object serialization, Base64-encodes the bytes and replaces any
 * row with the same key. getDeal runs the reverse path through parseDeal. One shared instance
 * comes from getInstance, and the table from createTable must exist before reads or writes.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;

import com.fenlezo.zhe800.common.models.Deal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 推荐deal数据缓存数据库
 */
public class RecommendDealCache extends BaseDao {
    public static class SingletonHolder {
        public static RecommendDealCache instance = new RecommendDealCache();

        public static RecommendDealCache getInstance() {
            return instance;
        }
    }

    public RecommendDealCache() {

    }

    public static RecommendDealCache getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void createTable() {
        // The key column is named deal_save_time but holds whatever key saveDeal receives; as
        // primary key it allows one deal per key.
        String sql = "CREATE TABLE IF NOT EXISTS deal_recommed (deal_save_time TEXT PRIMARY KEY, deal_data TEXT);";
        db.execSql(sql);
    }

    /**
     * 保存推荐deal
     */
    public boolean saveDeal(String model, Deal deal) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // Deal must be serializable; any failure here or in the write is caught and reported
            // as false.
            oos.writeObject(deal);
            oos.flush();
            oos.close();
            bos.close();
            byte[] buf = bos.toByteArray();
            String strData = Base64.encodeToString(buf, Base64.DEFAULT);
            String format = "replace into %s (deal_save_time, deal_data) values (?,?)";
            String sql = StringUtil.format(format, "deal_recommed");
            // replace into overwrites a row with the same key, so saving twice under one key keeps
            // only the latest deal.
            return db.execSqlWithArgs(sql, model, strData);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An empty or null key returns null without querying.
     */
    public synchronized Deal getDeal(String model) {
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        String sql = "SELECT * FROM deal_recommed WHERE deal_save_time=?";
        return parseDeal(db.rawQuery(sql, new String[]{model}));
    }

    public final Deal parseDeal(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            ObjectInputStream ois = null;
            ByteArrayInputStream bis = null;
            Deal deal = null;
            try {
                // Column 1 is deal_data because SELECT * returns columns in table order.
                String strData = cursor.getString(1);
                byte[] amessage = Base64.decode(strData, Base64.DEFAULT);
                bis = new ByteArrayInputStream(amessage);
                ois = new ObjectInputStream(bis);
                // On any decoding or cast failure deal stays null, so callers get null for an
                // unreadable row just as for a missing one.
                deal = (Deal) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // parseDeal owns the cursor: it is closed here after a row is read, and below when
                // there is no row.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return deal;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    public boolean removeAll(){
        return db.execSql("DELETE FROM deal_recommed");
    }
}
