package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads values out of a static key: a JSON object, or a query string.
 */
public class StatisticUtils {

    public static String getParamValue(String staticKey, String name) {
        if (TextUtils.isEmpty(staticKey)) return "";
        String s = staticKey.trim();
        if (s.startsWith("{")) {
            try {
                return new JsonObjectWrapper(s).optString(name);
            } catch (RuntimeException e) {
                return "";
            }
        }
        String v = Uri.parse(s.contains("?") ? s : "x:/?" + s).getQueryParameter(name);
        return v == null ? "" : v;
    }

    /** The id the static key belongs to. */
    public static String getStaticKey(String staticKey) {
        return getParamValue(staticKey, "id");
    }
}
