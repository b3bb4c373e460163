/*
 * Gives the list screens one static entry point to the page-statistic state held by
 * StatisticContext, plus the device user agent and client id that requests carry. Nearly every
 * method forwards straight to StatisticContext, and several names lead to the same call:
 * getStaticKey and getKey, logKey and reportPageKey, buildStaticKey(id) and encode. A change made
 * behind one of these names therefore reaches its twin as well. The setters only write into
 * StatisticContext, so what a later getter returns depends on which screen wrote last.
 */
package unnamed;

import android.webkit.WebSettings;

import com.fenlezo.zhe800.framework.app.Application;

/**
 * The page statistic keys as the list screens set and read them (kept by StatisticContext), and
 * the client's identity for requests.
 */
public class ClientInfo {

    public static String getStaticKey() {
        return StatisticContext.getStaticKey();
    }

    /**
     * Returns the same value as getStaticKey, since both read the one key that StatisticContext
     * holds.
     */
    public static String getKey() {
        return StatisticContext.getStaticKey();
    }

    /** The page ids of the page in front as a JSON object (pageid, skid). */
    public static String getPageStaticKey() {
        return StatisticContext.getPageInfoJson();
    }

    public static void setStaticKey(String staticKey) {
        StatisticContext.setStaticKey(staticKey);
    }

    /**
     * Writes the object name first and the key second, so a single call updates both fields
     * together.
     */
    public static void saveStaticKey(String staticKey, String objectName) {
        StatisticContext.setObjectName(objectName);
        StatisticContext.setStaticKey(staticKey);
    }

    public static void logKey(String staticKey) {
        StatisticContext.recordStaticKey(staticKey);
    }

    public static void reportPageKey(String staticKey) {
        StatisticContext.recordStaticKey(staticKey);
    }

    /**
     * The reset flag is passed through unchanged; what it clears is decided inside
     * StatisticContext.
     */
    public static void reportStaticKeys(boolean reset, JsonObjectWrapper staticKeys) {
        StatisticContext.setStaticKey(reset, staticKeys);
    }

    public static String buildStaticKey(String id) {
        return StatisticContext.buildStaticKey(id);
    }

    public static String buildStaticKey(String id, String type) {
        return StatisticContext.buildStaticKey(id, type);
    }

    public static String encode(String id) {
        return StatisticContext.buildStaticKey(id);
    }

    /** The static key of a category tab of a channel. */
    public static String getCategoryParam(String categoryId, String channel) {
        return StatisticContext.buildStaticKey(categoryId, channel);
    }

    /**
     * When inFront is false the call does nothing, so a tab that is not showing leaves the current
     * page extra as it was.
     */
    public static void updateCategory(boolean inFront, String category) {
        if (inFront) {
            StatisticContext.setPageExtra(category);
        }
    }

    public static void recordPageView(String pageKey, String className) {
        StatisticContext.setObjectName(className);
        StatisticContext.setCurrentPage(pageKey);
    }

    public static void refreshFragment(String fragmentClass, int index) {
        // The page becomes the class name and the index joined by an underscore; for example,
        // "Tab" and 2 give "Tab_2".
        StatisticContext.setCurrentPage(fragmentClass + "_" + index);
    }

    public static String getUserAgent() {
        // WebSettings.getDefaultUserAgent can throw, for example when no WebView is available. In
        // that case the JVM's http.agent property is used, and an empty string when that property
        // is unset, so the fallback path never returns null.
        try {
            return WebSettings.getDefaultUserAgent(Application.getAppContext());
        } catch (Exception e) {
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }

    public static String getClientId() {
        return DeviceInfo.getClientId();
    }
}
