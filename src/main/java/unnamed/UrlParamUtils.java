/*
 * Helpers for request and statistics parameters: ids read from lazily loaded city and location
 * state, user role and type from the application's stat info, cache keys built from a urlName and
 * a category id, and values pulled from a JSON link string. The JSON parsers take candidate id
 * field names from the stored model_id list when it is set. Otherwise they fall back to dealid,
 * brandid and bannerid. Any parse failure is caught.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URLEncoder;

public class UrlParamUtils {
    public static String getUserId() {
        // Returns the stored city's id, the same value getCityId gives. The city is loaded when it
        // is not yet set, and an empty string is returned if it is still null.
        if (CityHistoryState.city == null)
            CityHistoryState.loadCity();
        return CityHistoryState.city == null ? "" : CityHistoryState.city.id;
    }

    /** The id of the stored city, loaded on first use. */
    public static String getCityId() {
        if (CityHistoryState.city == null)
            CityHistoryState.loadCity();
        return CityHistoryState.city == null ? "" : CityHistoryState.city.id;
    }

    /** The user role reported with statistics. */
    public static String getUserRole() {
        return com.fenlezo.zhe800.framework.app.Tao800Application.statInfo.userrole;
    }

    /** The user type reported with statistics. */
    public static String getUserType() {
        return com.fenlezo.zhe800.framework.app.Tao800Application.statInfo.usertype;
    }

    public static String buildIndexKey(String urlName, String categroyId) {
        // Joins urlName, the category id, an underscore and a suffix; for example "home" and "12"
        // give "home12_index". The other key builders differ only in the suffix.
        return new StringBuffer().append(urlName).append(categroyId).append("_").append("index").toString();
    }

    public static String buildItemIndexKey(String urlName, String categroyId) {
        return new StringBuffer().append(urlName).append(categroyId).append("_").append("itemIndex").toString();
    }

    public static String buildNameKey(String urlName, String categroyId) {
        return new StringBuffer().append(urlName).append(categroyId).append("_").append("name").toString();
    }

    public static String buildStaticKey(String urlName, String categroyId) {
        return new StringBuffer().append(urlName).append(categroyId).append("_").append("staticKey").toString();
    }

    public static String buildVisitTypeKey(String urlName, String categroyId) {
        return new StringBuffer().append(urlName).append(categroyId).append("_").append("visitType").toString();
    }

    public static String getCityCode() {
        // Returns the latitude history field, reloading location history only when that field is
        // null or empty.
        if (TextUtils.isEmpty(CityHistoryState.latHistory))
            CityHistoryState.loadLocationHistory();
        return CityHistoryState.latHistory;
    }

    public static String getCityName() {
        // Same pattern as above, but for the longitude history field.
        if (TextUtils.isEmpty(CityHistoryState.lngHistory))
            CityHistoryState.loadLocationHistory();
        return CityHistoryState.lngHistory;
    }

    public static String parseItemId(String link) {
        String itemId = "";
        try {
            JsonObject2 newJsonObj = new JsonObject2(link);
            // The model_id setting, when set, is parsed as a JSON array of field names to try as
            // the item id.
            String modelid = SettingsStore.getString(7, "model_id");
            if (!TextUtils.isEmpty(modelid)) {
                JsonArrayWrapper modelIds = new JsonArrayWrapper(modelid);
                if (modelIds.length() > 0) {
                    // Stops at the first name whose field is non-empty; for example, names
                    // ["a","b"] with only b present give b's value. An empty name is skipped and
                    // the value stays unchanged.
                    for (int i = 0; i < modelIds.length(); i++) {
                        String modelId = modelIds.getStringOrEmpty(i);
                        if (!TextUtils.isEmpty(modelId)) {
                            itemId = newJsonObj.optString(modelId);
                        }
                        if (!TextUtils.isEmpty(itemId)) {
                            break;
                        }
                    }
                }
            } else {
                // Without a model_id setting, dealid is tried first, then brandid, then bannerid,
                // keeping the first non-empty one.
                itemId = newJsonObj.optString("dealid");
                if (TextUtils.isEmpty(itemId)) {
                    itemId = newJsonObj.optString("brandid");
                }
                if (TextUtils.isEmpty(itemId)) {
                    itemId = newJsonObj.optString("bannerid");
                }
            }

        } catch (Exception e) {
            // Any exception is logged, and whatever itemId holds is returned, which is empty
            // unless it was already set.
            e.printStackTrace();
        }
        return itemId;
    }

    public static String parsePageId(String link) {
        // An empty or null link returns an empty string without parsing.
        if (TextUtils.isEmpty(link))
            return "";
        String pageId = "";
        try {
            JsonObject2 newJsonObj = new JsonObject2(link);
            pageId = newJsonObj.optString("pageid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageId;
    }

    public static String parseParamValue(String link, String paramName) {
        String value = "";
        try {
            if (TextUtils.isEmpty(link))
                return value;
            JsonObject2 newJsonObj = new JsonObject2(link);
            // The name "id" uses the same model_id lookup and fallback as parseItemId; any other
            // name reads that field directly.
            if (!TextUtils.isEmpty(paramName) && paramName.equals("id")) {
                String modelid = SettingsStore.getString(7, "model_id");
                if (!TextUtils.isEmpty(modelid)) {
                    JsonArrayWrapper modelIds = new JsonArrayWrapper(modelid);
                    if (modelIds.length() > 0) {
                        for (int i = 0; i < modelIds.length(); i++) {
                            String modelId = modelIds.getStringOrEmpty(i);
                            if (!TextUtils.isEmpty(modelId)) {
                                value = newJsonObj.optString(modelId);
                            }
                            if (!TextUtils.isEmpty(value)) {
                                break;
                            }
                        }
                    }
                } else {
                    value = newJsonObj.optString("dealid");
                    if (TextUtils.isEmpty(value)) {
                        value = newJsonObj.optString("brandid");
                    }
                    if (TextUtils.isEmpty(value)) {
                        value = newJsonObj.optString("bannerid");
                    }
                }
            } else {
                value = newJsonObj.optString(paramName);
                // Returns before the encoding step when either the name or the looked-up value is
                // empty.
                if (TextUtils.isEmpty(paramName)) {
                    return value;
                }
                if (TextUtils.isEmpty(value)) {
                    return value;
                }
                // Only these two parameters are URL-encoded as UTF-8; for example, a value "a b"
                // becomes "a+b".
                if (paramName.equals("item_attribute_id") || paramName.equals("static_key_id")) {
                    value = URLEncoder.encode(value, "UTF-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
