/*
 * Static forwarding to StatisticContext for the brand list screens. The four JSONObject reporters
 * reportPageData, reportExposure, report and track all pass the object through wrap and call
 * setStaticKey(reset, …) identically. The only state here is currentTag, which setCurrentTag keeps
 * alongside the current page it sets in StatisticContext, so getPageSource can read it back.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The statistic context of the brand list screens: the page data's static keys, the tab in
 * front and its object name (kept by StatisticContext).
 */
public class BrandStatisticsHelper {

    /**
     * Stored as empty rather than null once setCurrentTag receives a null tag.
     */
    static String currentTag = "";

    /**
     * A null object stays null; otherwise the wrapper is built from the JSON text, so later
     * changes to json do not reach it.
     */
    static JsonObjectWrapper wrap(JSONObject json) {
        return json == null ? null : new JsonObjectWrapper(json.toString());
    }

    public static void reportPageData(boolean reset, JSONObject pageData) {
        StatisticContext.setStaticKey(reset, wrap(pageData));
    }

    public static void reportExposure(boolean reset, JSONObject pageData) {
        StatisticContext.setStaticKey(reset, wrap(pageData));
    }

    public static void report(boolean reset, JSONObject pageData) {
        StatisticContext.setStaticKey(reset, wrap(pageData));
    }

    public static void track(boolean reset, JSONObject pageData) {
        StatisticContext.setStaticKey(reset, wrap(pageData));
    }

    public static void updateStaticKey(boolean reset, String staticKey) {
        // With reset, an empty wrapper is passed with reset true before the single key is set.
        if (reset) {
            StatisticContext.setStaticKey(true, new JsonObjectWrapper());
        }
        StatisticContext.setStaticKey(staticKey);
    }

    public static void setStaticKey(String staticKey) {
        StatisticContext.setStaticKey(staticKey);
    }

    public static void reportStaticKey(String staticKey) {
        StatisticContext.recordStaticKey(staticKey);
    }

    public static String getStaticKey() {
        return StatisticContext.getStaticKey();
    }

    /**
     * Returns the same value as getStaticKey.
     */
    public static String getStatisticKey() {
        return StatisticContext.getStaticKey();
    }

    /** The tab in front is the page the brand reports name. */
    public static void track(String tag) {
        setCurrentTag(tag);
    }

    public static void setCurrentTag(String tag) {
        currentTag = tag == null ? "" : tag;
        StatisticContext.setCurrentPage(currentTag);
    }

    public static String getPageSource() {
        return currentTag;
    }

    public static void setObjectName(String objectName) {
        StatisticContext.setObjectName(objectName);
    }
}
