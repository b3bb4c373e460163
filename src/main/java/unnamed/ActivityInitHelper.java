/*
 * Gives statistics code its position and page values, all read from PosTypeUtil. Several getters
 * return the same current position type under different names. Every keyed method returns its key
 * unchanged unless the key is null or empty, in which case it falls back to the current position
 * type. Nothing is stored here, so each call reflects the page history at that moment.
 */
package unnamed;

import android.text.TextUtils;

/** Position and page values for exposure statistics, read from the page history ({@link PosTypeUtil}). */
public class ActivityInitHelper {

    public static String getPosType() { return PosTypeUtil.getPosType(); }
    public static String getPosValue() { return PosTypeUtil.getPosValue(); }
    public static String getLastPostType() { return PosTypeUtil.getLastPosValue(); }
    public static String getPageName() { return PosTypeUtil.getPosType(); }
    public static String getModuleName() { return PosTypeUtil.getPosType(); }
    public static String getStatPageName() { return PosTypeUtil.getPosType(); }

    /** The given source key, or the current page's position type when there is none. */
    private static String orCurrent(String key) {
        // TextUtils.isEmpty treats null and "" alike. So getSource(null) and getSource("") both
        // give the current position type, while getSource("home") gives "home".
        return TextUtils.isEmpty(key) ? PosTypeUtil.getPosType() : key;
    }

    public static String getExposeSource(String key) { return orCurrent(key); }
    public static String getImpressionGroup(String key) { return orCurrent(key); }
    public static String getPagePosition(String key) { return orCurrent(key); }
    public static String getSourceName(String key) { return orCurrent(key); }
    public static String formatExposeKey(String key) { return orCurrent(key); }
    public static String getParentPageId(String key) { return orCurrent(key); }
    public static String getSource(String key) { return orCurrent(key); }
    public static String getHomeSource(String key) { return orCurrent(key); }
    public static String formatFromPage(String key) { return orCurrent(key); }
    public static String toModuleName(String key) { return orCurrent(key); }
    public static String getPageFrom(String key) { return orCurrent(key); }
    public static String buildPageName(String key) { return orCurrent(key); }
    public static String getRefer(String key) { return orCurrent(key); }
    public static String getSourceFrom(String key) { return orCurrent(key); }
    public static String getTopic(String key) { return orCurrent(key); }
}
