package unnamed;

import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * Parses a JSON answer into a list of models of a class: each built by the class's constructor
 * taking a JsonObjectWrapper, else by Gson. The list is the answer itself when it is an array,
 * or the array under the key ("objects" by default).
 */
public class JsonListParser {

    static <T> T build(JsonObject obj, Class<T> cls) {
        try {
            Constructor<T> c = cls.getConstructor(JsonObjectWrapper.class);
            return c.newInstance(new JsonObjectWrapper(obj));
        } catch (NoSuchMethodException e) {
            return new Gson().fromJson(obj, cls);
        } catch (Exception e) {
            throw new IllegalStateException("cannot build " + cls.getName(), e);
        }
    }

    static JsonArray array(String json, String key) {
        JsonElement root = JsonParser.parseString(json);
        if (root.isJsonArray()) return root.getAsJsonArray();
        JsonObject obj = root.getAsJsonObject();
        JsonElement v = obj.get(key == null ? "objects" : key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    public static <T> ArrayList<T> parseList(String json, Class<T> cls, String key) {
        ArrayList<T> list = new ArrayList<T>();
        for (JsonElement e : array(json, key)) {
            if (e.isJsonObject()) list.add(build(e.getAsJsonObject(), cls));
        }
        return list;
    }

    public static <T> ArrayList<T> parseList(String json, Class<T> cls) {
        return parseList(json, cls, null);
    }

    public static <T> ArrayList<T> parse(String json, Class<T> cls) {
        return parseList(json, cls, null);
    }

    /** The page of models under the key with the paging fields of the answer. */
    public static <T> BeanWraper<T> parse(String json, Class<T> cls, String key) {
        BeanWraper<T> wraper = new BeanWraper<T>();
        wraper.allBeans = parseList(json, cls, key);
        JsonElement root = JsonParser.parseString(json);
        if (root.isJsonObject()) {
            JsonObjectWrapper obj = new JsonObjectWrapper(root.getAsJsonObject());
            wraper.hasNext = obj.has("has_next") ? (obj.optBoolean("has_next") || obj.optInt("has_next") == 1 ? 1 : 0) : -1;
            wraper.count = obj.optInt("count", wraper.allBeans.size());
            wraper.staticKeyMap = obj.optJSONObject("static_key");
            wraper.staticKey = wraper.staticKeyMap == null ? "" : wraper.staticKeyMap.toString();
        }
        return wraper;
    }

    public static <T> BeanWraper<T> parseWithKey(String json, Class<T> cls, String key) {
        return parse(json, cls, key);
    }
}
