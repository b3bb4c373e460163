/*
 * Turns server JSON text into the app's model objects, chosen by a parser type number. parse looks
 * at the shape of the text: a JSON array, or an array held under a key, goes through buildList; a
 * single object goes through build. build looks up a class name in TYPES and tries three ways to
 * construct it in a fixed order. The settings methods at the end only forward to PreferenceUtil.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parsing of server answers into the app's models by parser type number, and a few stored
 * settings. A model is built by its constructor taking a JsonObjectWrapper, else by Gson.
 */
public class AppConfig2 {

    /**
     * Read once, when this class is first initialized; a later change to the application's channel
     * is not seen here.
     */
    public static String channelId = Tao800Application.channel;
    public static String clientId = "";
    public static String userToken = "";
    public static String host = "";

    /**
     * Maps a parser type number to a fully qualified class name that build loads with
     * Class.forName. A number missing from the map is not an error and gives a raw
     * JsonObjectWrapper. A renamed or moved model class only fails at run time, when build throws
     * IllegalStateException.
     */
    static final Map<Integer, String> TYPES = new HashMap<Integer, String>();

    static {
        TYPES.put(108, "com.fenlezo.zhe800.framework.models.Banner");
        TYPES.put(113, "com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals");
        TYPES.put(117, "com.fenlezo.tao800.models.Deal");
        TYPES.put(118, "com.fenlezo.zhe800.framework.models.IntegralHistory");
        TYPES.put(123, "com.fenlezo.tao800.models.ExpiredIntegral");
        TYPES.put(115, "com.fenlezo.zhe800.framework.models.GiftOrders");
        TYPES.put(130, "com.fenlezo.tao800.share.models.Group");
        TYPES.put(131, "com.fenlezo.tao800.userCenter.modles.ReceiveAddressInfo");
        TYPES.put(140, "unnamed.ThemeItem");
        TYPES.put(141, "com.fenlezo.zhe800.framework.models.Route");
        TYPES.put(150, "unnamed.MessageItem");
        TYPES.put(153, "unnamed.LogisticsMessage");
        TYPES.put(154, "unnamed.OrderMsgNotice");
        TYPES.put(155, "com.fenlezo.tao800.share.models.facedomain.BrandBanner");
        TYPES.put(158, "unnamed.CustomerServiceMessage");
        TYPES.put(159, "unnamed.EvaluateinvitationMessage");
    }

    /**
     * Tries three constructions in order: a public constructor taking JsonObjectWrapper, then one
     * taking org.json.JSONObject (built from the object's text), then Gson reflection. Only
     * NoSuchMethodException moves on to the next way. For example, type 999 gives a plain
     * JsonObjectWrapper, and type 117 loads the Deal class and uses whichever of the three it
     * supports first.
     */
    static Object build(JsonObject obj, int type) {
        String name = TYPES.get(type);
        if (name == null) {
            return new JsonObjectWrapper(obj);
        }
        try {
            Class<?> cls = Class.forName(name);
            try {
                Constructor<?> c = cls.getConstructor(JsonObjectWrapper.class);
                return c.newInstance(new JsonObjectWrapper(obj));
            } catch (NoSuchMethodException e) {
                try {
                    // The legacy models (types 106, 117) are built from an org.json object.
                    return cls.getConstructor(org.json.JSONObject.class).newInstance(new org.json.JSONObject(obj.toString()));
                } catch (NoSuchMethodException e2) {
                    // Reached only when the class has neither constructor; Gson fills fields that
                    // match the JSON member names.
                    return new Gson().fromJson(obj, cls);
                }
            }
        } catch (Exception e) {
            // Any failure is rethrown unchecked with the type number, so callers never get null
            // from a failed parse: a missing class, a throwing constructor, bad text for org.json
            // or a Gson mismatch.
            throw new IllegalStateException("cannot parse type " + type, e);
        }
    }

    /**
     * Elements that are not JSON objects are skipped, so the list can be shorter than the array.
     * For example, [{...}, 5, null, {...}] gives two models. An empty array gives an empty page.
     */
    static List<Object> buildList(JsonArray array, int type) {
        // A BeanWrapper is a ListResult and a plain list too; list loaders (RequestLoaderBase, the list
        // fragments' BaseRequestParser) take it as their page.
        List<Object> list = new BeanWrapper();
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                list.add(build(e.getAsJsonObject(), type));
            }
        }
        return list;
    }

    /**
     * The answer as models: an array gives a list; an object gives the list under key (or under
     * "objects" when it has that array), else one model.
     */
    @SuppressWarnings("unchecked")
    public static <T> T parse(String json, int type, String key) {
        JsonElement root = JsonParser.parseString(json);
        if (root.isJsonArray()) {
            return (T) buildList(root.getAsJsonArray(), type);
        }
        // Throws IllegalStateException when the root is a primitive or JSON null, for example the
        // text "true".
        JsonObject obj = root.getAsJsonObject();
        // An explicit key wins even when "objects" is also present. With a null key, "objects" is
        // used only if the object has that member; otherwise the whole object becomes one model.
        String k = key != null ? key : (obj.has("objects") ? "objects" : null);
        if (k != null) {
            JsonElement v = obj.get(k);
            if (v != null && v.isJsonArray()) {
                BeanWrapper page = (BeanWrapper) buildList(v.getAsJsonArray(), type);
                // status is copied only when it is a JSON number; a string such as "1" leaves the
                // page's own default.
                if (obj.has("status") && obj.get("status").isJsonPrimitive() && obj.get("status").getAsJsonPrimitive().isNumber()) {
                    page.status = obj.get("status").getAsInt();
                }
                return (T) page;
            }
            // An object under the key gives one model, not a list.
            if (v != null && v.isJsonObject()) return (T) build(v.getAsJsonObject(), type);
            // A missing key, or a primitive or null value under it, yields an empty page instead
            // of an exception.
            return (T) new BeanWrapper();
        }
        return (T) build(obj, type);
    }

    /**
     * This and the parse variants below all forward to the three-argument parse. T is inferred
     * from the caller's assignment and is not checked, so expecting a list where a single model
     * comes back fails with ClassCastException at the call site.
     */
    public static <T> T parse(String json, int type) {
        return parse(json, type, null);
    }

    public static <T> T parseWithKey(String json, int type, String key) {
        return parse(json, type, key);
    }

    public static <T> T parseByKey(String json, int type, String key) {
        return parse(json, type, key);
    }

    public static <T> T parseList(String json, int type) {
        return parse(json, type, null);
    }

    public static <T> T parseList(String json, int type, String key) {
        return parse(json, type, key);
    }

    public static <T> T parseListWithKey(String json, int type, String key) {
        return parse(json, type, key);
    }

    // ---- settings

    public static String getString(String key) {
        // The settings methods from here on hold no state and only forward to PreferenceUtil with
        // the same arguments.
        return PreferenceUtil.getString(key);
    }

    public static String getString(String file, String key) {
        return PreferenceUtil.getString(file, key);
    }

    public static String getPrefString(String file, String key) {
        return PreferenceUtil.getString(file, key);
    }

    public static boolean getBoolean(String key, boolean def) {
        return PreferenceUtil.getBoolean(key, def);
    }

    public static void put(String key, String value) {
        PreferenceUtil.putString(key, value);
    }

    public static void putString(String key, String value) {
        PreferenceUtil.putString(key, value);
    }

    public static void putString(String file, String key, String value) {
        PreferenceUtil.putString(file, key, value);
    }

    public static void putPrefString(String file, String key, String value) {
        PreferenceUtil.putString(file, key, value);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceUtil.putBoolean(key, value);
    }
}
