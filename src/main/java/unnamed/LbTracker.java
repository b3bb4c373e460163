/*
 * Every public method funnels into one send that builds a StatisticModel with the fixed position
 * type and value, the module name and indices as strings, the static key, source type, visit type
 * and the current time, then hands it to StatisticHelper3.dispatchStatistic. A key object supplies
 * both its string form and its source type, while a plain static key goes with an empty source
 * type.
 */
package unnamed;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey;

/**
 * Statistics of the flash-sale page ("xsq"): banner, module, session and page events, sent as
 * click (visit type page_clicks / page_exchange) or exposure (page_view) records.
 */
public class LbTracker {

    public static final String POS_TYPE = "xsq";

    private static void send(String modelName, String modelIndex, String modelItemIndex, LbStatisticKey key,
                             String visitType) {
        // A null key gives an empty static key and source type.
        send(modelName, modelIndex, modelItemIndex, key == null ? "" : key.toString(),
                key == null ? "" : key.getSource_type(), visitType);
    }

    private static void send(String modelName, String modelIndex, String modelItemIndex, String staticKey,
                             String sourceType, String visitType) {
        StatisticModel model = new StatisticModel();
        model.posType = POS_TYPE;
        model.posValue = POS_TYPE;
        model.modelName = modelName;
        model.modelIndex = modelIndex;
        model.modelItemIndex = modelItemIndex;
        // Nulls become empty strings, so the model never holds a null key or source type.
        model.staticKey = staticKey == null ? "" : staticKey;
        model.sourceType = sourceType == null ? "" : sourceType;
        model.visitType = visitType;
        model.time = System.currentTimeMillis();
        // page_view records dispatch with 1, every other visit type with 3.
        StatisticHelper3.dispatchStatistic(model, "page_view".equals(visitType) ? 1 : 3);
    }

    public static void track(String modelName, String modelIndex, String modelItemIndex, LbStatisticKey key,
                             String visitType) {
        send(modelName, modelIndex, modelItemIndex, key, visitType);
    }

    public static void trackBannerClick(String modelName, String modelIndex, String modelItemIndex,
                                        LbStatisticKey key, String visitType) {
        send(modelName, modelIndex, modelItemIndex, key, visitType);
    }

    public static void trackModuleClick(String modelName, int modelIndex, int modelItemIndex, LbStatisticKey key,
                                        String visitType) {
        send(modelName, String.valueOf(modelIndex), String.valueOf(modelItemIndex), key, visitType);
    }

    public static void trackTopClick(String modelName, int modelIndex, int modelItemIndex, Object statisticInfo,
                                     String visitType) {
        send(modelName, String.valueOf(modelIndex), String.valueOf(modelItemIndex), null, visitType);
    }

    public static void trackClick(String modelName, int modelIndex, int modelItemIndex, String staticKey,
                                  String visitType) {
        send(modelName, String.valueOf(modelIndex), String.valueOf(modelItemIndex), staticKey, "", visitType);
    }

    public static void trackSessionShow(LbStatisticKey key) {
        // Module name "session" with empty indices, sent as a page_view.
        send("session", "", "", key, "page_view");
    }

    public static void trackPageView(LbStatisticKey key) {
        send("", "", "", key, "page_view");
    }
}
