package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

public class StatisticHelper {
    public static MobileLogUploader recorder = new MobileLogUploader();

    public static void recordStatistic(StatisticModel m) {
        if(m == null)return;
        // The modelName lookup uses the original posType, so it must stay before posType is
        // replaced.
        String sdkType = StatisticParams.getStaticKeyValue(m.posType, m.modelName);
        if(!TextUtils.isEmpty(sdkType))m.modelName = sdkType;
        String raw = StatisticParams.getRawValue(m.posType);
        if(!TextUtils.isEmpty(raw)) m.posType = raw;
        recorder.enqueue(m);
    }
    /** Records the model through the log uploader, like recordStatistic. */
    public static void send(StatisticModel m) {
        recordStatistic(m);
    }

    /** Dispatches the model with the given send type (1 = exposure, 3 = click). */
    public static void sendWithFlag(StatisticModel m, int flag) {
        if (m == null) return;
        StatisticHelper3.dispatchStatistic(m, flag);
    }

    /**
     * The static key (a JSON object) with the clicked item's id added as "id". A key that is not a
     * JSON object gets the id appended after an underscore.
     */
    public static String buildKey(String staticKey, String id) {
        return putKeyField(staticKey, "id", id);
    }

    /** The static key with "pageid" set to the page exchanged to; parsePageId reads it back. */
    public static String buildExchangeKey(String staticKey, String pageId) {
        return putKeyField(staticKey, "pageid", pageId);
    }

    private static String putKeyField(String staticKey, String name, String value) {
        try {
            org.json.JSONObject json = TextUtils.isEmpty(staticKey) ? new org.json.JSONObject() : new org.json.JSONObject(staticKey);
            json.put(name, value == null ? "" : value);
            return json.toString();
        } catch (org.json.JSONException e) {
            return staticKey + "_" + value;
        }
    }
}
