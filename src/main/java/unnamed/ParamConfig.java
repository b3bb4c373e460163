package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;

/**
 * Client facts for links by group: group 7 is the analytics info (platform, source…).
 */
public class ParamConfig {

    public static final int ANALYTICS = 7;

    public static String get(int group, String key) {
        if (group == ANALYTICS && Tao800Application.statInfo != null) {
            return new JsonObjectWrapper(Tao800Application.statInfo.toJsonString()).optString(key);
        }
        return "";
    }
}
