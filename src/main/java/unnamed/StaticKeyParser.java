/*
 * Reads statistics settings from JSON-style objects and records them in StatisticsConfig. Each
 * entry's value is checked for marker prefixes. For most markers the text after the marker is
 * passed as the key with the entry name as the value; for static_key. the entry name is passed
 * first, and it is also collected into a comma-ended list saved under a summary key. parseUserKeys
 * hands a nested deals object to parseExperimentKeys. In both methods an empty entry name or value
 * ends the whole scan, not just that entry.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Iterator;

/**
 * 统计静态值解析器
 */

public class StaticKeyParser {

    //解析实验类静态值
    public static void parseExperimentKeys(JsonObjectWrapper experiments) {
        // A null object records nothing, not even the summary entry.
        if (experiments == null) {
            return;
        }
        Iterator it = experiments.keys();
        StringBuffer staticKeys = new StringBuffer();
        while (it.hasNext()) {
            String expKey = (String) it.next();
            // An empty name ends the loop, but the summary below is still saved with whatever was
            // collected.
            if (TextUtils.isEmpty(expKey)) {
                break;
            }
            String v = experiments.optString(expKey);
            if (!TextUtils.isEmpty(v)) {
                // Markers are tried in this order and the first one found anywhere in the value
                // wins; the first marker-length characters are cut off, so "model.home" under name
                // e is passed as (home, e).
                if (v.contains("model.") && v.length() > ("model.".length())) {
                    String key = v.substring(("model.".length()), v.length());
                    if (!TextUtils.isEmpty(key)) {
                        StatisticsConfig.put(1, key, expKey);
                    }
                } else if (v.contains("develop.") && v.length() > ("develop.".length())) {
                    String key = v.substring(("develop.".length()), v.length());
                    if (!TextUtils.isEmpty(key)) {
                        StatisticsConfig.put(1, key, expKey);
                    }

                } else if (v.contains("last.") && v.length() > ("last.".length())) {
                    String key = v.substring(("last.".length()), v.length());
                    if (!TextUtils.isEmpty(key)) {
                        StatisticsConfig.put(1, key, expKey);
                    }

                } else if (v.contains("set_key.") && v.length() > ("set_key.".length())) {
                    String key = v.substring(("set_key.".length()), v.length());
                    if (!TextUtils.isEmpty(key)) {
                        StatisticsConfig.put(1, key, expKey);
                    }
                } else if (v.contains("static_key.") && v.length() > ("static_key.".length())) {
                    String key = v.substring(("static_key.".length()), v.length());
                    if (!TextUtils.isEmpty(key)) {
                        StatisticsConfig.put(1, expKey, key);
                        staticKeys.append(expKey).append(",");
                    }
                }

            } else {
                // An empty value stops the scan, so later entries are never read.
                break;
            }
        }
        //保存所有静态值实验
        StatisticsConfig.put(8, "static_exp_static_deals", staticKeys.toString());
    }


    //解析用户类静态值
    public static void parseUserKeys(JsonObjectWrapper users) {
        if (users == null) {
            return;
        }
        Iterator it = users.keys();
        StringBuffer staticKeys = new StringBuffer();
        while (it.hasNext()) {
            String expKey = (String) it.next();
            if (TextUtils.isEmpty(expKey)) {
                break;
            }
            // The deals object is parsed as experiments, which saves its own summary under the
            // deals summary key.
            if (expKey.equals("deals")) {
                parseExperimentKeys(users.optJSONObject("deals"));
            } else {
                // The user summary is written at the end of this branch on each pass, so it is
                // saved after every plain entry that reaches it; an object holding only deals, or
                // stopped at its first entry, never writes it.
                String v = users.optString(expKey);
                if (!TextUtils.isEmpty(v)) {
                    if (v.contains("|")) {//过滤以|分隔的value
                        continue;
                    } else if (v.contains("default.") && v.length() > ("default.".length())) {
                        String key = v.substring(("default.".length()), v.length());
                        if (!TextUtils.isEmpty(key)) {
                            StatisticsConfig.put(1, key, expKey);
                        }

                    } else if (v.contains("set_key.") && v.length() > ("set_key.".length())) {
                        String key = v.substring(("set_key.".length()), v.length());
                        if (!TextUtils.isEmpty(key)) {
                            StatisticsConfig.put(1, key, expKey);
                        }
                    } else if (v.contains("static_key.") && v.length() > ("static_key.".length())) {
                        String key = v.substring(("static_key.".length()), v.length());
                        if (!TextUtils.isEmpty(key)) {
                            StatisticsConfig.put(1, expKey, key);
                            staticKeys.append(expKey).append(",");
                        }
                    }
                } else {
                    // Breaking here also skips this entry's summary write.
                    break;
                }
                //保存所有用户静态值
                StatisticsConfig.put(8, "static_exp_static_user", staticKeys.toString());
            }
        }
    }
}
