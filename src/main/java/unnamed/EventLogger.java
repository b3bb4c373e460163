/*
 * Fills one ExposeBean from the five click fields, with null becoming empty text, and hands it to
 * ExposeManager.reportSafely.
 */
package unnamed;

import com.fenlezo.zhe800.framework.expose.ExposeBean;

/** Reports a click of a page module (model name, item index, model id, visit type, static key). */
public class EventLogger {

    public static void log(String modelName, String itemIndex, String modelId, String visitType, String staticKey) {
        ExposeBean bean = new ExposeBean();
        bean.modelname = modelName == null ? "" : modelName;
        bean.modelItemIndex = itemIndex == null ? "" : itemIndex;
        bean.modelId = modelId == null ? "" : modelId;
        // An empty or missing visit type falls back to page_clicks.
        bean.visit_type = visitType == null || visitType.isEmpty() ? "page_clicks" : visitType;
        bean.static_key_id = staticKey == null ? "" : staticKey;
        ExposeManager.reportSafely(bean);
    }

    /**
     * Does the same as log under another name.
     */
    public static void sendClickEvent(String modelName, String itemIndex, String modelId, String visitType, String staticKey) {
        log(modelName, itemIndex, modelId, visitType, staticKey);
    }
}
