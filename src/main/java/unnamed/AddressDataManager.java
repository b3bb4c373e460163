package unnamed;

import com.fenlezo.tao800.userCenter.modles.ReceiveAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * The province / city / county tree for the address editor, read from the local area table
 * (AddressManager), as the editor's area models.
 */
public class AddressDataManager {
    public static final AddressDataManager INSTANCE = new AddressDataManager();

    public List<ReceiveAddress> provinces = new ArrayList<>();

    public static AddressDataManager getInstance() {
        return INSTANCE;
    }

    /** Makes sure the area table is filled (fresh data first) and reads the provinces. */
    public void load() {
        AddressManager.getInstance().refresh();
        provinces = convert(AddressManager.getInstance().loadAddresses());
    }

    public List<ReceiveAddress> getProvinces() {
        if (provinces.isEmpty()) {
            load();
        }
        return provinces;
    }

    public List<ReceiveAddress> getSubAreas(String parentId) {
        return convert(AddressManager.getInstance().getChildren(parentId));
    }

    public List<String> getAreaNames(List<ReceiveAddress> areas) {
        List<String> names = new ArrayList<>();
        if (areas != null) {
            for (ReceiveAddress a : areas) {
                names.add(a.name);
            }
        }
        return names;
    }

    public static List<ReceiveAddress> convert(List<com.fenlezo.zhe800.address.models.ReceiveAddress> rows) {
        List<ReceiveAddress> out = new ArrayList<>();
        if (rows == null) {
            return out;
        }
        for (com.fenlezo.zhe800.address.models.ReceiveAddress r : rows) {
            ReceiveAddress a = new ReceiveAddress();
            a.id = r.id;
            a.name = r.name;
            a.parentid = r.parentid;
            a.pinyin = r.pinyin;
            a.postCode = r.postCode;
            out.add(a);
        }
        return out;
    }
}
