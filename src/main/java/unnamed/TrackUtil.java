package unnamed;

import com.fenlezo.zhe800.framework.expose.ExposeBean;

/**
 * Click logs: each call becomes one "page_clicks" record in the page-flow log.
 */
public class TrackUtil {

    public static void sendClickLog(String posType, String posValue, String modelName, String modelIndex,
                                    String modelItemIndex, String modelId, String staticKeyId,
                                    String sourceType, String listVersion) {
        ExposeBean bean = new ExposeBean();
        bean.posType = posType;
        bean.posValue = posValue;
        bean.modelname = modelName;
        bean.modelIndex = modelIndex;
        bean.modelItemIndex = modelItemIndex;
        bean.modelId = modelId;
        bean.static_key_id = staticKeyId;
        bean.sourcetype = sourceType;
        bean.list_version = listVersion;
        bean.visit_type = "page_clicks";
        ExposeManager.reportSafely(bean);
    }

    /** A click on a module's item, as sendClickLog with no static key or list version. */
    public static void trackClick(String posType, String posValue, String modelName, String modelItemIndex,
                                  String modelId, String modelIndex, String sourceType) {
        sendClickLog(posType, posValue, modelName, modelIndex, modelItemIndex, modelId, "", sourceType, "");
    }
}
