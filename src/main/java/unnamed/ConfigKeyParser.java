/*
 * Reads every key of a JSON object and its string value, and registers entries with
 * StatisticsConfig for values that start with one of several known prefixes. For most prefixes the
 * text after the prefix is stored against the key, as put(2, suffix, key). For "static_key." the
 * order is reversed, and the key is also collected into a comma list. That list is written under 8
 * as "static_outclick_static" once the loop ends.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;

public class ConfigKeyParser {


    public static void parseKeys(JsonObjectWrapper jObject) {
        if (jObject == null)
            return;

        StringBuffer sf = new StringBuffer();

        Iterator itt = jObject.keys();

        for (; itt.hasNext(); ) {
            String key = (String) itt.next();
            // break, not continue: the first empty key, or empty value below, ends the whole scan,
            // so later keys are never read.
            if (TextUtils.isEmpty(key))
                break;

            String sKey = jObject.optString(key);
            if (TextUtils.isEmpty(sKey))
                break;

            if (sKey.contains("|")) {

            } else if (sKey.startsWith("default.") && sKey.length() > 8) {
                // Strips the prefix, e.g. value "default.home" under key "k" gives put(2, "home",
                // "k"); the length check skips a bare "default.".
                String sv = sKey.substring(8, sKey.length());
                if (!TextUtils.isEmpty(sv))
                    StatisticsConfig.put(2, sv, key);
            } else if (sKey.startsWith("model.") && sKey.length() > 6) {
                String sv = sKey.substring(6, sKey.length());
                if (!TextUtils.isEmpty(sv))
                    StatisticsConfig.put(2, sv, key);
            } else if (sKey.startsWith("develop.") && sKey.length() > 8) {
                String sv = sKey.substring(8, sKey.length());
                if (!TextUtils.isEmpty(sv))
                    StatisticsConfig.put(2, sv, key);
            } else if (sKey.startsWith("last.") && sKey.length() > 5) {
                String sv = sKey.substring(5, sKey.length());
                if (!TextUtils.isEmpty(sv))
                    StatisticsConfig.put(2, sv, key);
            } else if (sKey.startsWith("set_key.")) {
                // 绑定关系 的参数。
                String sv = sKey.substring(8, sKey.length());
                // This prefix has no length check, so a bare "set_key." gives "" and is dropped
                // here instead.
                if (!TextUtils.isEmpty(sv))
                    StatisticsConfig.put(2, sv, key);
            } else if (sKey.startsWith("static_key.") && sKey.length() > 11) { // 绑定关系 的参数。
                String sv = sKey.substring(11, sKey.length());
                if (!TextUtils.isEmpty(sv)) {
                    // Key and suffix swap places here: key "k1" with "static_key.banner" gives
                    // put(2, "k1", "banner") and appends "k1,".
                    StatisticsConfig.put(2, key, sv);
                    sf.append(key).append(",");
                }
            }
        }

        // Runs even when nothing matched, storing ""; otherwise the list ends with a comma, e.g.
        // "k1,k2,".
        StatisticsConfig.put(8, "static_outclick_static", sf.toString());

    }
}
