package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The user's favourite deals: the ids known on this device (loaded from the favourites table)
 * and adding or cancelling a favourite on the server through {@link FavorManager}.
 */
public class DealManager {

    private static final DealManager INSTANCE = new DealManager();

    private final Set<String> favoriteIds = Collections.synchronizedSet(new HashSet<String>());

    public static DealManager getInstance() {
        return INSTANCE;
    }

    private DealManager() {
        refresh();
    }

    /** Reloads the ids from the favourites table. */
    public void refresh() {
        String ids = FavoriteDealDao.getInstance().getDealIds();
        favoriteIds.clear();
        if (!TextUtils.isEmpty(ids)) {
            for (String id : ids.split(",")) {
                if (!TextUtils.isEmpty(id)) {
                    favoriteIds.add(id);
                }
            }
        }
    }

    public Set<String> getFavoriteIds() { return favoriteIds; }
    /** The ids joined by commas, as the favourite requests send them. */
    public String getFavoriteDealIds() {
        synchronized (favoriteIds) {
            return TextUtils.join(",", favoriteIds);
        }
    }
    public Set<String> getDealIds() { return favoriteIds; }

    public boolean isFavorite(String id) { return id != null && favoriteIds.contains(id); }

    public void addFavor(String id) {
        if (!TextUtils.isEmpty(id)) {
            favoriteIds.add(id);
        }
    }

    public void addFavorDeal(String id) { addFavor(id); }
    public void markFavored(String id) { addFavor(id); }
    public void markFavorite(String id) { addFavor(id); }

    /** Removes one id or a comma-separated list of ids. */
    public void removeFavor(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        for (String id : ids.split(",")) {
            favoriteIds.remove(id.trim());
        }
    }

    public void removeFavorite(String id) { removeFavor(id); }

    // ---- server ----

    private static ConfigBean bean(String id, boolean showToast, int type) {
        ConfigBean config = new ConfigBean();
        config.title = id;
        config.type = type;
        config.enabled = showToast;
        config.selected = true;
        return config;
    }

    public void addFavorite(Context context, String id, boolean showToast, int type, ResultCallback5 callback) {
        FavorManager.addFavor(bean(id, showToast, type), callback);
    }

    public void addFavorite(Context context, String id, int type, ResultCallback5 callback) {
        addFavorite(context, id, true, type, callback);
    }

    public void saveFavorite(Context context, String id, int type, ResultCallback5 callback) {
        addFavorite(context, id, true, type, callback);
    }

    public void addFavorite(String id, ResultCallback5 callback) {
        addFavorite(null, id, true, 0, callback);
    }

    /** A deal the user chose to favourite before logging in: favourite it now. */
    public void handleDealId(String id, ResultCallback5 callback) {
        if (!TextUtils.isEmpty(id)) {
            addFavorite(null, id, true, 0, callback);
        }
    }

    public void cancelFavorite(Context context, String id, boolean showToast, int type, ResultCallback5 callback) {
        FavorManager.cancelFavor(bean(id, showToast, type), callback);
    }

    public void cancelFavorite(Context context, String id, int type, ResultCallback5 callback) {
        cancelFavorite(context, id, true, type, callback);
    }

    public void removeFavorite(Context context, String id, int type, ResultCallback5 callback) {
        cancelFavorite(context, id, true, type, callback);
    }

    /** Reloads the favourites table and answers whether the deal is among them. */
    public void queryFavorStatus(String id, QueryCallback callback) {
        refresh();
        if (callback != null) {
            callback.queryFinished(0, null, isFavorite(id));
        }
    }

    /** Brings the favourite state up to date before the caller reads {@link #isFavorite}. */
    public void queryDealFavor(String id, Object callback) {
        refresh();
    }
}
