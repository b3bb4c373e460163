package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page-position bookkeeping for statistics: each open page (keyed by its toString) keeps its
 * model name, page id, page name, push id and scheme; the pages form a history whose top gives
 * the current position type (page name) and value (page id).
 */
public class PosTypeUtil {

    private static final Map<String, Map<String, String>> PAGES = new HashMap<String, Map<String, String>>();
    private static final List<String> HISTORY = new ArrayList<String>();

    private static synchronized Map<String, String> page(String key) {
        Map<String, String> m = PAGES.get(key);
        if (m == null) {
            m = new HashMap<String, String>();
            PAGES.put(key, m);
        }
        return m;
    }

    private static synchronized String get(String key, String field) {
        String v = page(key).get(field);
        return v == null ? "" : v;
    }

    // ---- per page ----

    public static String getModelName(String key) { return get(key, "model"); }
    public static String getPageId(String key) { return get(key, "pageId"); }
    public static String getPageName(String key) { return get(key, "pageName"); }
    public static String getPushId(String key) { return get(key, "pushId"); }
    public static String getScheme(String key) { return get(key, "scheme"); }

    public static synchronized void setModelName(String key, String v) { page(key).put("model", v); }
    public static synchronized void setPageId(String key, String v) { page(key).put("pageId", v); }
    public static synchronized void setPageName(String key, String v) { page(key).put("pageName", v); }
    public static synchronized void setPushId(String key, String v) { page(key).put("pushId", v); }
    public static synchronized void setScheme(String key, String v) { page(key).put("scheme", v); }

    // ---- history ----

    public static synchronized void register(Object page) {
        override = null;
        String key = page.toString();
        HISTORY.remove(key);
        HISTORY.add(key);
    }

    public static synchronized void unregister(Object page) {
        String key = page.toString();
        HISTORY.remove(key);
        PAGES.remove(key);
    }

    public static void onPageCreate(Object page) { register(page); }
    public static void onPageDestroy(Object page) { unregister(page); }
    public static void onActivityDestroyed(Object page) { unregister(page); }

    /** Drops the given number of pages from the top of the history (web pages going back). */
    public static synchronized void destroyHistory(int count) {
        for (int i = 0; i < count && !HISTORY.isEmpty(); i++) {
            PAGES.remove(HISTORY.remove(HISTORY.size() - 1));
        }
    }

    private static synchronized String fromTop(int depth, String field) {
        int i = HISTORY.size() - 1 - depth;
        return i < 0 ? "" : get(HISTORY.get(i), field);
    }

    public static synchronized String getPosType() { return override != null ? override : fromTop(0, "pageName"); }
    public static String getPosValue() { return fromTop(0, "pageId"); }
    public static String getCurrentPosValue() { return getPosValue(); }
    public static String getLastPosValue() { return fromTop(1, "pageId"); }

    /** The source a scheme link names ("source" parameter, else its host). */
    public static String parseScheme(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return "";
        }
        Uri uri = Uri.parse(scheme);
        String source = uri.isHierarchical() ? uri.getQueryParameter("source") : null;
        if (!TextUtils.isEmpty(source)) {
            return source;
        }
        return uri.getHost() == null ? "" : uri.getHost();
    }

    private static String override;

    /** Sets the position type reported until the next page registers (e.g. a stored source). */
    public static synchronized void setPosType(String posType) { override = posType; }

    /** The stored position key, or the current position type when none is stored. */
    public static String getPosType(String stored) { return TextUtils.isEmpty(stored) ? getPosType() : stored; }
    public static String toPos(String stored) { return getPosType(stored); }
    public static String toPosValue(String stored) { return TextUtils.isEmpty(stored) ? getPosValue() : stored; }
    public static String getPosValue(String stored) { return toPosValue(stored); }
    public static String current() { return getCurrentPosValue(); }
}
