/*
 * Keeps the ids as one comma-joined string under a single preference key. Every read parses it
 * again, and every change loads, edits and stores under the class lock, so two concurrent adds
 * cannot drop each other. Each getter returns a fresh set from load, so editing that set changes
 * nothing stored.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The ids of the user's favourite deals and shops, kept in the preferences, so lists can mark
 * them without asking the server.
 */
public class FavoriteDealStore {

    static final String KEY = "favorite_deal_ids";

    static synchronized Set<String> load() {
        // The insertion-ordered set keeps the stored order and drops duplicates, so adding an id
        // twice stores it once.
        Set<String> ids = new LinkedHashSet<String>();
        for (String id : PreferenceUtil.getString(KEY).split(",")) {
            // Empty pieces are skipped, so an empty stored string yields an empty set.
            if (!TextUtils.isEmpty(id)) ids.add(id);
        }
        return ids;
    }

    static synchronized void store(Set<String> ids) {
        PreferenceUtil.putString(KEY, TextUtils.join(",", ids));
    }

    public static Set<String> getFavorIds() {
        return load();
    }

    public static Set<String> getIds() {
        return load();
    }

    public static Set<String> getAll() {
        return load();
    }

    public static Set<String> getDealIds() {
        return load();
    }

    /** The ids joined with commas. */
    public static String getFavoriteIds() {
        return TextUtils.join(",", load());
    }

    public static synchronized void addFavorite(String id) {
        // Null or empty ids are ignored and never written.
        if (TextUtils.isEmpty(id)) return;
        Set<String> ids = load();
        ids.add(id);
        store(ids);
    }

    public static synchronized void removeFavorite(String id) {
        Set<String> ids = load();
        // Writes only when the id was present, so removing an unknown id costs no preference
        // write.
        if (ids.remove(id)) store(ids);
    }

    public static void add(Activity activity, String id) {
        addFavorite(id);
    }

    public static void remove(Activity activity, String id) {
        removeFavorite(id);
    }
}
