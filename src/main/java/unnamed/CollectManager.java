/*
 * Keeps the collected brand and shop ids in an ordered in-memory set that mirrors one comma-joined
 * string in the preferences store. The single instance loads that string when it is first created.
 * add and remove write the whole set back only when it actually changed, while clear always
 * writes. Every method that touches the set is synchronized on the instance.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.framework.store.sharePer.PreferencesUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the brands and shops the user collected, kept in the settings store. */
public class CollectManager {

    private static final String KEY = "collected_brand_ids";
    private static final CollectManager INSTANCE = new CollectManager();

    private final Set<String> ids = new LinkedHashSet<String>();

    public static CollectManager getInstance() {
        return INSTANCE;
    }

    private CollectManager() {
        reload();
    }

    public synchronized void reload() {
        ids.clear();
        String stored = PreferencesUtils.getString(KEY);
        if (!TextUtils.isEmpty(stored)) {
            // Splitting skips empty pieces, so "a,,b" or a trailing comma gives just a and b. An
            // id that itself contains a comma would come back as two ids.
            for (String id : stored.split(",")) {
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        }
    }

    /**
     * Is called only from synchronized methods, so the join always sees a set that no other thread
     * is changing.
     */
    private void save() {
        PreferencesUtils.putString(KEY, TextUtils.join(",", ids));
    }

    public synchronized boolean isCollected(String id) {
        return ids.contains(id);
    }

    public synchronized void add(String id) {
        // Empty ids are ignored and a duplicate leaves the set unchanged, so neither one triggers
        // a save.
        if (!TextUtils.isEmpty(id) && ids.add(id)) {
            save();
        }
    }

    public synchronized void remove(String id) {
        if (ids.remove(id)) {
            save();
        }
    }

    public void addCollectedBrand(String id) { add(id); }
    public void removeCollectedBrand(String id) { remove(id); }

    public synchronized void clear() {
        ids.clear();
        save();
    }
}
