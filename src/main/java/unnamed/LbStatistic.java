package unnamed;

import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey;

/**
 * Flash-sale statistics of the encore and final pages: clicks (with a statistics key or a plain
 * static key) and page views, sent through LbTracker.
 */
public class LbStatistic {

    public static void sendClick(String modelName, int modelIndex, int modelItemIndex, String staticKey, String visitType) {
        LbTracker.trackClick(modelName, modelIndex, modelItemIndex, staticKey, visitType);
    }

    public static void sendClick(String modelName, int modelIndex, int modelItemIndex, LbStatisticKey key, String visitType) {
        LbTracker.trackModuleClick(modelName, modelIndex, modelItemIndex, key, visitType);
    }

    public static void report(String modelName, int modelIndex, int modelItemIndex, String staticKey, String visitType) {
        sendClick(modelName, modelIndex, modelItemIndex, staticKey, visitType);
    }

    public static void report(String modelName, int modelIndex, int modelItemIndex, LbStatisticKey key, String visitType) {
        sendClick(modelName, modelIndex, modelItemIndex, key, visitType);
    }

    public static void sendPage(LbStatisticKey key) {
        LbTracker.trackPageView(key);
    }
}
