/*
 * Each accepted call makes one request on a new thread, so the caller never blocks. The response
 * is parsed into DeskBanner items, handed to the callback on that worker thread, then written to
 * BannerCache. The isLoading flag is set before the thread starts and cleared in finally, which
 * lets only one load run at a time.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.fenlezo.tao800.deskWidget.DeskBanner;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the banners for the desk widget on a worker thread, hands them to the callback and keeps
 * them in BannerCache. Overlapping loads are dropped.
 */
public class BannerLoader {

    private boolean isLoading;

    public void load(final BannerCallback callBack) {
        // A call made while a load runs returns at once; its callback is never invoked.
        if (isLoading) {
            return;
        }
        isLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = Uri.parse(NetworkUtils.getNetwork().BANNER_V2_URL).buildUpon()
                            .appendQueryParameter("banner_types", "17,1,10,16,99")
                            .appendQueryParameter("platform", "android")
                            .appendQueryParameter("productkey", "tao800")
                            .appendQueryParameter("url_name", "")
                            .appendQueryParameter("userType", ListUtil.isOldUser() ? "1" : "0")
                            .appendQueryParameter("userRole", String.valueOf(ListUtil.getUserRole()))
                            .appendQueryParameter("image_model", "webp")
                            .build().toString();
                    String result = NetworkWorker.getInstance().getSync(url);
                    // An empty response skips both the callback and the cache, so the earlier
                    // cached banners remain.
                    if (!TextUtils.isEmpty(result)) {
                        String trimmed = result.trim();
                        // Accepts either a bare JSON array or an object whose "objects" field
                        // holds the array.
                        JSONArray array = trimmed.startsWith("[") ? new JSONArray(trimmed)
                                : new JSONObject(trimmed).optJSONArray("objects");
                        List<DeskBanner> list = new ArrayList<DeskBanner>();
                        // A missing "objects" array yields an empty list, which is still passed on
                        // and stored over the old cache.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            list.add(new DeskBanner(new JsonObjectWrapper(array.getJSONObject(i).toString())));
                        }
                        if (callBack != null) {
                            // The callback runs on this worker thread, before caching. If it
                            // throws, the catch skips the store.
                            callBack.callBack(new Object[]{list});
                        }
                        BannerCache.store(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleared even after a failure, so the next load is allowed.
                    isLoading = false;
                }
            }
        }).start();
    }
}
