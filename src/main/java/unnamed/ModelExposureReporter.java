package unnamed;

import android.text.TextUtils;

public class ModelExposureReporter {


    /**
     * Stores the exposure fields of each module under keys built from the page name and module id.
     */
    public static void reportModelExposure(String pageName, JsonArrayWrapper modelArray) {
        if (TextUtils.isEmpty(pageName) || modelArray == null || modelArray.length() == 0) {
            return;
        }
        for (int i = 0; i < modelArray.length(); i++) {
            JsonObjectWrapper modelWrap = modelArray.getObjectOrEmpty(i);
            // A module lacking a wrapper, an id or a model is skipped, and later modules
            // are still stored.
            if (modelWrap == null) {
                continue;
            }
            String moduleId = modelWrap.optString("id");
            if (TextUtils.isEmpty(moduleId)) {
                continue;
            }
            JsonObjectWrapper modelInfo = modelWrap.optJSONObject("model");
            if (modelInfo == null) {
                continue;
            }
            // All five values go under slot 9. Keys combine page and module id, so a repeated
            // module id on one page overwrites the earlier values.
            StatisticsConfig.setValue(9, UrlParamUtils.buildNameKey(pageName, moduleId), modelInfo.optString("model_name"));
            StatisticsConfig.setValue(9, UrlParamUtils.buildIndexKey(pageName, moduleId), modelInfo.optString("model_index"));
            StatisticsConfig.setValue(9, UrlParamUtils.buildItemIndexKey(pageName, moduleId), modelInfo.optString("model_item_index"));
            StatisticsConfig.setValue(9, UrlParamUtils.buildVisitTypeKey(pageName, moduleId), modelInfo.optString("visit_type"));
            StatisticsConfig.setValue(9, UrlParamUtils.buildStaticKey(pageName, moduleId), modelInfo.optString("static_key"));
        }
    }
}
