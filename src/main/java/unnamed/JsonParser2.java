package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Gson parsing of one sub-answer of a detail batch response. Empty text or text that does not
 * parse gives null, so a missing part leaves its field empty.
 */
public class JsonParser2 {
    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }
}
