/*
 * Keeps a SQLite table of receive addresses filled from a stored address list. createTable drops
 * and recreates the table when a preference flag asks for it. initializeIfEmpty counts the rows
 * and, only when there are none, parses the list and inserts every entry. The list text comes from
 * a stored preference string, unless that string is missing or its MD5 differs from the saved
 * checksum, in which case the bundled asset is read instead. One shared instance is reached
 * through getInstance.
 */
package unnamed;

import android.database.Cursor;

import com.fenlezo.zhe800.address.models.ReceiveAddress;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ReceiveAddressCache extends BaseDao {

    public UserCenterPrefs prefs;

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, so every getInstance call returns this same
         * object.
         */
        public static ReceiveAddressCache instance = new ReceiveAddressCache();
        public static ReceiveAddressCache getInstance(){
            return instance;
        }
    }

    public static ReceiveAddressCache getInstance(){
        return InstanceHolder.getInstance();
    }

    public ReceiveAddressCache() {
    }

    public boolean dropTable() {
        String sql = "DROP TABLE receiveaddress420";
        return db.execSqlQuietLocked(sql);
    }

    public final void openDatabase(){

    }

    public void initializeIfEmpty() {
        openDatabase();
        int count = getCount();

        // A table that already has rows is left as is, so changed source data only reaches it
        // after the table is dropped through the update flag.
        if (count == 0) {
            List<ReceiveAddress> addresses = readAddressesFromAssets();
            insertAddresses(addresses);
        }
    }

    @Override
    public void createTable() {
        prefs = UserCenterPrefs.getInstance(Tao800Application.getAppContext());

        // The flag is cleared right after the drop, so one request drops the table once. The
        // CREATE below then leaves an empty table for initializeIfEmpty to refill.
        if (prefs.readBoolean("need_update_address_database")) {
            dropTable();
            prefs.writeBoolean("need_update_address_database", false);
        }

        String sql = "CREATE TABLE " +
                "IF NOT EXISTS receiveaddress420 (id TEXT, name TEXT, parentid TEXT, pinyin TEXT, postcode TEXT)"
                + ";";
        db.execSqlLocked(sql);
    }

    public final List<ReceiveAddress> readAddressesFromAssets() {
        String json = null;
        try {
            prefs = UserCenterPrefs.getInstance(Tao800Application
                    .getAppContext());
            json = prefs.readStringOrNull("receive_address_area");
            String lastMd5 = prefs.readString("current_address_area_md5");
            String currentMd5 = Md5Util.md5(json);
            // Fall back to the bundled asset when the stored data is missing or its checksum changed
            if (json == null || !currentMd5.equals(lastMd5)) {
                InputStream is = Application.getInstance().getAssets().open("data/receive_addr.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
                String md5 = Md5Util.md5(json);
                // The checksum saved here is of the asset text, so later calls keep reading the
                // asset unless the stored preference string has the same MD5.
                prefs.writeString("current_address_area_md5", md5);
            }
        } catch (IOException e) {
            // On a read failure the parser receives whatever the preference held, which may be
            // null.
            LogUtil.d("access file txt get wrong");
            e.printStackTrace();
        }

        return ModelParser.parseList(json, ReceiveAddress.class);
    }

    public void insertAddresses(List<ReceiveAddress> addresses) {
        openDatabase();
        try {
            // All rows commit together: if one insert throws, setTransactionSuccessful is skipped
            // and endTransaction in finally rolls every row back.
            db.beginTransaction();
            for (ReceiveAddress address : addresses) {
                db.execSqlWithArgs("INSERT INTO receiveaddress420 (id, name, parentid, pinyin,postcode) values (?, ?, ?, ?, ?)",
                        address.id, address.name, address.parentid, address.pinyin, address.postCode);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final int getCount() {
        openDatabase();
        int result = 0;
        // With no database handle the count stays 0.
        if (db != null) {
            String sql = "SELECT count(1) FROM receiveaddress420";
            Cursor cursor = db.rawQuery(sql, null);
            // count(1) always yields exactly one row, so moveToFirst lands on it.
            cursor.moveToFirst();
            result = cursor.getInt(0);
            cursor.close();
        }
        return result;
    }
}
