/*
 * Maps a parser type number to a model class name, loads that class by reflection and builds one
 * instance per JSON object. The public methods differ in where they find the array, at the root or
 * under a key of an object, and in what they return. The plain forms return a list, or null on any
 * failure. The wrapper forms always return a BeanWraper whose allBeans and currentBeans hold the
 * same models, and the object form also copies paging and status fields. fromWrappers converts
 * items already parsed as JsonObjectWrapper by turning them back into JSON text and building from
 * that.
 */
package com.fenlezo.tao800.parser;

import com.fenlezo.tao800.models.BeanWraper;

import unnamed.JsonObject2;
import unnamed.JsonObjectWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns server answers into the legacy models by parser type number. Each model is built by its
 * constructor taking a JSONObject, or the wrapper where it takes one.
 */
public class ModelParser {

    /** The "count" of the last wrapper answer parsed, as text. */
    public static String LIST_COUNT = "";

    /**
     * Types 106 and 117 map to the same class. A type that is not listed makes build throw, and
     * the callers catch that.
     */
    static final Map<Integer, String> TYPES = new HashMap<Integer, String>();

    static {
        TYPES.put(106, "com.fenlezo.tao800.models.Deal");
        TYPES.put(108, "com.fenlezo.tao800.models.Banner");
        TYPES.put(109, "com.fenlezo.tao800.models.Category");
        TYPES.put(112, "com.fenlezo.tao800.models.ReceiveAddress");
        TYPES.put(116, "com.fenlezo.tao800.models.ZhiCategory");
        TYPES.put(117, "com.fenlezo.tao800.models.Deal");
        TYPES.put(119, "com.fenlezo.tao800.models.Trades");
        TYPES.put(124, "com.fenlezo.tao800.models.DownloadApps");
        TYPES.put(128, "com.fenlezo.tao800.models.Recharge");
        TYPES.put(130, "com.fenlezo.tao800.share.models.Group");
        TYPES.put(131, "com.fenlezo.tao800.models.ReceiveAddressInfo");
        TYPES.put(133, "com.fenlezo.tao800.models.BottomCategory");
        TYPES.put(135, "com.fenlezo.framework.deskWidget.DeskBanner");
        TYPES.put(139, "com.fenlezo.tao800.models.PhoneCategory");
        TYPES.put(140, "com.fenlezo.tao800.models.ThemeInCategory");
        TYPES.put(141, "com.fenlezo.tao800.models.Route");
        TYPES.put(142, "com.fenlezo.tao800.models.HomeFloat");
        TYPES.put(145, "com.fenlezo.zhe800.framework.share.CommonBanner");
        TYPES.put(150, "com.fenlezo.tao800.models.MessageGroup");
        TYPES.put(151, "com.fenlezo.tao800.models.ExpireRemindMessage");
        TYPES.put(152, "com.fenlezo.tao800.models.ActivitiesMessage");
    }

    static Object build(JSONObject obj, int type) throws Exception {
        String name = TYPES.get(type);
        if (name == null) {
            throw new IllegalArgumentException("unknown parser type " + type);
        }
        // The class is looked up by name on every build. A name not present in the app throws
        // ClassNotFoundException, which the callers catch.
        Class<?> cls = Class.forName(name);
        try {
            // getConstructor finds only a public constructor taking exactly JSONObject.
            return cls.getConstructor(JSONObject.class).newInstance(obj);
        } catch (NoSuchMethodException e) {
            // the built Group and CommonBanner (types 130, 145) are made from the wrapper
            for (Constructor<?> c : cls.getConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                // The fallback takes a single-argument constructor whose parameter is a
                // JsonObjectWrapper type that a JsonObject2 can be passed as. The object is
                // rebuilt from obj's text.
                if (p.length == 1 && JsonObjectWrapper.class.isAssignableFrom(p[0]) && p[0].isAssignableFrom(JsonObject2.class)) {
                    return c.newInstance(new JsonObject2(obj.toString()));
                }
            }
            // When neither kind of constructor exists, the original NoSuchMethodException is
            // thrown on.
            throw e;
        }
    }

    static List<Object> buildList(JSONArray array, int type) throws Exception {
        List<Object> list = new ArrayList<Object>();
        // A null array, such as one from a missing key, gives an empty list rather than null.
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not objects are skipped. A model that fails to build aborts the
            // whole list, because the exception propagates.
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                list.add(build(o, type));
            }
        }
        return list;
    }

    /** The answer is a JSON array of models; null when it can't be parsed. */
    public static List<?> parseAsJSONArray(String json, int type) {
        // Bad JSON, an unknown type or a throwing constructor all give null, and models built so
        // far are dropped.
        try {
            return buildList(new JSONArray(json), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The answer is an object holding the array of models under key; null when it can't be parsed. */
    public static List<?> parseAsJSONObject(String json, int type, String key) {
        try {
            return buildList(new JSONObject(json).optJSONArray(key), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BeanWraper parseAsWrapperArray(String json, int type) {
        BeanWraper wraper = new BeanWraper(BeanWraper.BEAN_ARRAY_TYPE);
        try {
            // On failure buildList throws before addAll runs, so the wrapper comes back empty
            // rather than null.
            wraper.allBeans.addAll(buildList(new JSONArray(json), type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is copied after the try, so currentBeans matches allBeans even when parsing failed.
        wraper.currentBeans.addAll(wraper.allBeans);
        return wraper;
    }

    /** The models under key, with has_next, status, count and meta.version of the answer. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static BeanWraper parseAsWraperObject(String json, int type, String key) {
        BeanWraper wraper = new BeanWraper(BeanWraper.BEAN_OBJECT_TYPE);
        try {
            JSONObject root = new JSONObject(json);
            // has_next is stored as 1 or 0, and meta's has_next overrides the root's. For example,
            // root true with meta false gives 0. When both are absent, BeanWraper's own value
            // stays.
            if (root.has("has_next")) {
                wraper.hasNext = root.optBoolean("has_next") ? 1 : 0;
            }
            if (root.has("status")) {
                wraper.userStatus = root.optInt("status");
            }
            JSONObject meta = root.optJSONObject("meta");
            if (meta != null) {
                if (meta.has("has_next")) {
                    wraper.hasNext = meta.optBoolean("has_next") ? 1 : 0;
                }
                if (meta.has("count")) {
                    wraper.count = meta.optInt("count");
                    // LIST_COUNT is static, so it keeps the count from whichever call last found
                    // one; calls without a count leave it unchanged.
                    LIST_COUNT = String.valueOf(wraper.count);
                }
                // The version becomes "" when meta lacks it, and is left untouched when there is
                // no meta at all.
                wraper.exposeVersion = meta.optString("version", "");
            }
            // Models are parsed last, so the paging fields above are kept even when a model fails
            // to build.
            wraper.allBeans.addAll(buildList(root.optJSONArray(key), type));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        wraper.currentBeans.addAll(wraper.allBeans);
        return wraper;
    }

    /** The items a built list loader hands on (JsonObjectWrapper, as it parses unknown types), as the legacy models of type. */
    public static List<Object> fromWrappers(List<?> items, int type) {
        List<Object> list = new ArrayList<Object>();
        // A null list gives an empty result.
        for (Object o : items == null ? new ArrayList<Object>() : items) {
            try {
                // Wrapper items are rebuilt as models of the given type, other items pass through
                // unchanged, and an item that fails is dropped while the rest are kept.
                list.add(o instanceof JsonObjectWrapper ? build(new JSONObject(((JsonObjectWrapper) o).job.toString()), type) : o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
