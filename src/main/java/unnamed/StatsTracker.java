/*
 * Flattens tracking arguments into a String array and hands it to the inherited report.
 */
package unnamed;

import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey;
// unresolved /*?*/LbStatisticKey

public class StatsTracker extends EventTracker {

    /**
     * The int and key arguments go through String.valueOf, so a null key becomes the text null.
     */
    public static void trackItemClick(String p0, int p1, int p2, LbStatisticKey p3, String p4) {
        report(new String[]{p0, String.valueOf(p1), String.valueOf(p2), String.valueOf(p3), p4});
    }

    public static void track(String p0, String p1, String p2, String p3, String p4) {
        report(new String[]{p0, p1, p2, p3, p4});
    }

    public static void trackItemView(LbStatisticKey p0) {
        report(new String[]{String.valueOf(p0)});
    }

    /**
     * Prepends the current pos type and pos value from StatisticContext, which gives a
     * seven-element array.
     */
    public static void trackClick(String modelName, int modelIndex, int itemIndex, String staticKey, String visitType) {
        report(new String[]{StatisticContext.getPosType(), StatisticContext.getPosValue(), modelName,
                String.valueOf(modelIndex), String.valueOf(itemIndex), staticKey, visitType});
    }
}
