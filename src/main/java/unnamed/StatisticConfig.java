package unnamed;

import android.net.Uri;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

/**
 * The statistic rules the server sends (kept as JSON in the preferences under KEY): batch sizes
 * and report URLs by rule type, and renames of pos types and model names.
 */
public class StatisticConfig {

    static final String KEY = "statistic_config";

    static JsonObjectWrapper config() {
        String json = PreferenceUtil.getString(KEY);
        try {
            return json.length() == 0 ? new JsonObjectWrapper() : new JsonObjectWrapper(json);
        } catch (RuntimeException e) {
            return new JsonObjectWrapper();
        }
    }

    /** How many events of a rule type are sent together; 0 when not configured. */
    public static int getRuleTypeCount(int type) {
        JsonObjectWrapper rule = config().optJSONObject("rule_" + type);
        return rule == null ? 0 : rule.optInt("count");
    }

    public static String getUrl(int type) {
        JsonObjectWrapper rule = config().optJSONObject("rule_" + type);
        return rule == null ? "" : rule.optString("url");
    }

    /** The model name to report for a model of a pos type; "" to keep it. */
    public static String getStaticKeyValue(String posType, String modelName) {
        JsonObjectWrapper names = config().optJSONObject("model_names");
        JsonObjectWrapper ofType = names == null ? null : names.optJSONObject(posType);
        return ofType == null ? "" : ofType.optString(modelName);
    }

    /** The pos type to report for a pos type; "" to keep it. */
    public static String getRawValue(String posType) {
        JsonObjectWrapper types = config().optJSONObject("pos_types");
        return types == null ? "" : types.optString(posType);
    }

    /** The model's position fields as an encoded query string. */
    public static String buildQueryParams(StatisticModel m) {
        Uri.Builder b = new Uri.Builder();
        b.appendQueryParameter("pos_type", m.posType);
        b.appendQueryParameter("pos_value", m.posValue);
        b.appendQueryParameter("modelname", m.modelName);
        b.appendQueryParameter("modelindex", m.modelIndex);
        b.appendQueryParameter("modelitemindex", m.modelItemIndex);
        b.appendQueryParameter("modelid", m.modelId);
        String q = b.build().getEncodedQuery();
        return q == null ? "" : Uri.encode(q);
    }
}
