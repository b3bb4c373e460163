package unnamed;

import android.database.Cursor;

import com.fenlezo.zhe800.address.models.ReceiveAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * The area tree of the address picker, read from the area table (ReceiveAddressCache, filled
 * from the downloaded area data).
 */
public class AddressManager {
    public static final AddressManager INSTANCE = new AddressManager();

    /** The provinces last loaded or saved. */
    public List<ReceiveAddress> provinces = new ArrayList<>();

    public static AddressManager getInstance() {
        return INSTANCE;
    }

    /** Re-creates the table when new area data arrived, then fills it when empty. */
    public void refresh() {
        ReceiveAddressCache.getInstance().createTable();
        ReceiveAddressCache.getInstance().initializeIfEmpty();
    }

    public List<ReceiveAddress> loadAddresses() {
        ReceiveAddressCache.getInstance().initializeIfEmpty();
        return getChildren("0");
    }

    public void saveAddresses(List<ReceiveAddress> addresses) {
        provinces = addresses == null ? new ArrayList<ReceiveAddress>() : addresses;
    }

    public List<ReceiveAddress> getChildren(String parentId) {
        List<ReceiveAddress> out = new ArrayList<>();
        Cursor cursor = ReceiveAddressCache.getInstance().db.rawQuery(
                "SELECT id, name, parentid, pinyin, postcode FROM receiveaddress420 WHERE parentid = ?",
                new String[]{parentId == null ? "" : parentId});
        if (cursor == null) {
            return out;
        }
        while (cursor.moveToNext()) {
            ReceiveAddress a = new ReceiveAddress();
            a.id = cursor.getString(0);
            a.name = cursor.getString(1);
            a.parentid = cursor.getString(2);
            a.pinyin = cursor.getString(3);
            a.postCode = cursor.getString(4);
            out.add(a);
        }
        cursor.close();
        return out;
    }

    /** Ids of the located province, city and county ("" where a name is not found). */
    public List<String> resolveAreaIds(String provinceName, String cityName, String countyName) {
        List<String> ids = new ArrayList<>();
        String parent = "0";
        for (String name : new String[]{provinceName, cityName, countyName}) {
            String id = "";
            for (ReceiveAddress a : getChildren(parent)) {
                if (name != null && !a.name.isEmpty() && (name.startsWith(a.name) || a.name.startsWith(name))) {
                    id = a.id;
                    break;
                }
            }
            ids.add(id);
            parent = id;
        }
        return ids;
    }
}
