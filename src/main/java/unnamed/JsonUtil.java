package unnamed;

import com.google.gson.Gson;

/**
 * Maps a JSON text onto a model class with Gson (fields by name).
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
