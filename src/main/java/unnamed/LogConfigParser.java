/*
 * Parses a JSON config string into values persisted through SettingsStore. The sections
 * log_packaging, page_code_translation and set_key are handled in that order, each skipped when
 * absent. Each section writes under its own numeric first argument: 1–4 for the log types, 5 for
 * pos_type, 6 for model names, 11 for the transmission flag and 7 for set_key. Most parsers catch
 * their own exceptions, but parseSetKey and parsePageCode let theirs reach an enclosing catch.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.Iterator;

public class LogConfigParser {
    public LogConfigParser() {
    }

    /**
     * Returns false when "log_packaging" is absent or an exception is thrown; an exception is
     * logged, and sections after the failing one are not parsed.
     */
    public static boolean parseConfig(String result) {
        // Once no exception occurs, the result depends only on whether log_packaging was present.
        // A config containing only set_key saves its keys yet returns false.
        boolean success = true;
        try {
            JsonObject2 root = new JsonObject2(result);
            JsonObject2 logData = root.optJSONObject("log_packaging");
            parseLogPackaging(logData);
            JsonObject2 pageCodeMap = root.optJSONObject("page_code_translation");
            parsePageCodeTranslation(pageCodeMap);
            JsonObject2 keyData = root.optJSONObject("set_key");
            parseSetKey(keyData);
            success = logData != null;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Maps exp, outclick, pageclick and mobilelog to rule types 1 to 4, then hands share to
     * ShareParamParser. One try covers all five, so an exception skips the sections after it.
     */
    public static void parseLogPackaging(JsonObject2 logData) {
        if(logData != null) {
            try {
                JsonObject2 exp = logData.optJSONObject("exp");
                if(exp != null) {
                    parseLogRule(1, exp);
                }

                JsonObject2 outClick = logData.optJSONObject("outclick");
                if(outClick != null) {
                    parseLogRule(2, outClick);
                }

                JsonObject2 pageClick = logData.optJSONObject("pageclick");
                if(pageClick != null) {
                    parseLogRule(3, pageClick);
                }

                JsonObject2 mobile = logData.optJSONObject("mobilelog");
                if(mobile != null) {
                    parseLogRule(4, mobile);
                }

                JsonObject2 shareTracker = logData.optJSONObject("share");
                if(shareTracker != null) {
                    ShareParamParser.parse(shareTracker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void parsePageCodeTranslation(JsonObject2 pageCodeMap) {
        if(pageCodeMap != null) {
            try {
                // An empty key ends the whole loop rather than skipping that entry, so later pages
                // are not parsed. An exception from parsePageCode is caught below and also ends
                // the loop.
                Iterator iterator = pageCodeMap.keys();

                while(iterator.hasNext()) {
                    String pageCode = (String)iterator.next();
                    if(TextUtils.isEmpty(pageCode)) {
                        break;
                    }

                    JsonObject2 pageData = pageCodeMap.optJSONObject(pageCode);
                    parsePageCode(pageCode, pageData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * No try here, so an exception propagates to parseConfig's catch and makes it return false. An
     * empty key or value ends the loop early.
     */
    public static void parseSetKey(JsonObject2 keyData) {
        if(keyData == null) {
            return;
        }

        Iterator keys = keyData.keys();

        while(keys.hasNext()) {
            String key = (String)keys.next();
            if(TextUtils.isEmpty(key)) {
                break;
            }

            String value = keyData.optString(key);
            if(TextUtils.isEmpty(value)) {
                break;
            }

            SettingsStore.saveString(7, key, value);
        }
    }

    /**
     * Count and time are saved only when positive, so a missing or zero value keeps whatever was
     * stored before. A missing log_format returns before the url and parameters are read.
     */
    public static void parseLogRule(int logType, JsonObject2 logData) {
        if(logData != null) {
            int rulesCount = logData.optInt("log_rules");
            if(rulesCount > 0) {
                SettingsStore.saveInt(logType, "rule_type_count", rulesCount);
            }

            int maxTime = logData.optInt("log_time");
            if(maxTime > 0) {
                SettingsStore.saveInt(logType, "rule_type_time", maxTime);
            }

            JsonObject2 formatData = logData.optJSONObject("log_format");
            if(formatData == null) {
                return;
            }
            String url = formatData.optString("url");
            if(!TextUtils.isEmpty(url)) {
                SettingsStore.saveString(logType, "url", url);
            }

            // Each type passes its parameter object to its own parser, catching Throwable so a
            // failure there does not abort parsing of the other sections. Other values of logType
            // match no case and do nothing.
            switch(logType) {
                case 1:
                    try {
                        JsonObject2 expParam = formatData.optJSONObject("parameter");
                        StaticKeyParser.parseUserKeys(expParam);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JsonObject2 parameter = formatData.optJSONObject("parameter");
                        ConfigKeyParser.parseKeys(parameter);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        JsonObject2 outParam = formatData.optJSONObject("parameter");
                        PageClickParamParser.parse(outParam);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        JsonObject2 mobileParam = formatData.optJSONObject("parameter");
                        JsonUtils.checkJsonValues(mobileParam);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
            }

        }
    }

    /**
     * Saves pos_type under the page code and the transmission flag only when positive. It then
     * saves each model name under "pageCode_modelKey", so page "home" with key "m1" becomes
     * "home_m1". An empty key or name ends that loop.
     */
    public static void parsePageCode(String pageCode, JsonObject2 pageCodeValue) {
        if(pageCodeValue != null) {
            String posType = pageCodeValue.getString("pos_type");
            if(!TextUtils.isEmpty(posType)) {
                SettingsStore.saveString(5, pageCode, posType);
            }

            int isTransmissionSource = pageCodeValue.optInt("is_transmission_source");
            LogUtil.d("pagetrace", "pageCode " + pageCode);
            LogUtil.d("pagetrace", "isTransmissionSource " + isTransmissionSource);
            if(isTransmissionSource > 0 && !TextUtils.isEmpty(pageCode)) {
                SettingsStore.saveInt(11, pageCode, isTransmissionSource);
            }

            JsonObject2 modelNameMap = pageCodeValue.optJSONObject("model_name");
            if(modelNameMap == null) {
                return;
            }

            Iterator modelKeys = modelNameMap.keys();

            while(modelKeys.hasNext()) {
                String modelKey = (String)modelKeys.next();
                if(TextUtils.isEmpty(modelKey)) {
                    break;
                }

                String modelName = modelNameMap.optString(modelKey);
                if(TextUtils.isEmpty(modelName)) {
                    break;
                }

                SettingsStore.saveString(6, pageCode + "_" + modelKey, modelName);
            }

            // Reached only when model_name is present, because the earlier return skips this call
            // otherwise.
            ModelExposureReporter.reportModelExposure(posType, pageCodeValue.optJSONArray("click_model"));
        }
    }
}
