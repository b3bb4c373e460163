/*
 * Static facade that forwards each call straight to StatisticContext, with no state of its own.
 * Several names share one target: sendStaticKey, updateStaticKey and trackSearchResult all call
 * setStaticKey with the same arguments, and addStaticKey and recordStaticKey both call
 * recordStaticKey, so each group is interchangeable.
 */
package unnamed;

/**
 * The statistic context of the brand screens (kept by StatisticContext).
 */
public class BrandStatistics {

    public static StatisticContext.PageInfo getTraceInfo() {
        return StatisticContext.getTraceInfo();
    }

    public static StatisticContext.PageInfo getTrackInfo() {
        return StatisticContext.getTrackInfo();
    }

    public static String getPosType() {
        return StatisticContext.getPosType();
    }

    public static String getLastPosValue() {
        return StatisticContext.getLastPosValue();
    }

    public static void sendStaticKey(boolean reset, JsonObjectWrapper staticKeys) {
        StatisticContext.setStaticKey(reset, staticKeys);
    }

    public static void updateStaticKey(boolean reset, JsonObjectWrapper staticKeys) {
        StatisticContext.setStaticKey(reset, staticKeys);
    }

    public static void trackSearchResult(boolean reset, JsonObjectWrapper staticKeys) {
        StatisticContext.setStaticKey(reset, staticKeys);
    }

    public static void addStaticKey(String staticKey) {
        StatisticContext.recordStaticKey(staticKey);
    }

    public static void recordStaticKey(String staticKey) {
        StatisticContext.recordStaticKey(staticKey);
    }

    public static void updatePageInfo(String pageName) {
        StatisticContext.setCurrentPage(pageName);
    }

    public static String buildStaticKey(String id, String type) {
        return StatisticContext.buildStaticKey(id, type);
    }

    /**
     * Fixes the type, so dealStaticKey(x) gives the same result as buildStaticKey(x, "deal").
     */
    public static String dealStaticKey(String dealId) {
        return StatisticContext.buildStaticKey(dealId, "deal");
    }

    /**
     * Uses the one-argument buildStaticKey, leaving any type to StatisticContext.
     */
    public static String staticKey(String id) {
        return StatisticContext.buildStaticKey(id);
    }
}
