/*
 * Wraps a Gson JsonArray behind index-based accessors. get* methods throw on a bad index or wrong
 * element type, while opt*, getValue and *OrEmpty methods return null or an empty value instead.
 * Objects and nested arrays come back wrapped as JsonObject2 or JsonArrayWrapper, so calls can
 * chain. Strings are parsed with one static Gson shared by every instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class JsonArrayWrapper extends JsonWrapperBase {
    public static Gson GSON = new Gson();
    public JsonArray array;

    @Override
    public String optString(String key) {
        // Arrays have no keys, so the inherited key lookup always answers null here.
        return null;
    }

    public JsonArrayWrapper() {
        this.array = new JsonArray();
    }

    public JsonArrayWrapper(String json) {
        // Gson throws here if the text is not valid JSON.
        this.array = GSON.fromJson(json, JsonArray.class);
    }

    public JsonArrayWrapper(JsonArray array) {
        // A null argument becomes an empty array, so length() and the getters never meet a null
        // field.
        if (array == null) {
            this.array = new JsonArray();
        } else {
            this.array = array;
        }
    }


    public JsonObject2 getObject(int idx) {
        // Throws for an index out of range or an element that is not an object.
        return new JsonObject2(array.get(idx).getAsJsonObject());
    }

    public String optString(int idx) {
        return getStringOrEmpty(idx);
    }

    /** The element at idx as an array, e.g. ["Food", 3] of a category list. */
    public JsonArrayWrapper getJsonArray(int idx) {
        return new JsonArrayWrapper(array.get(idx).getAsJsonArray());
    }

    public JsonObject2 getJsonObject(int idx) {
        return getObject(idx);
    }

    public JsonObject2 getJSONObject(int idx) {
        return getObject(idx);
    }

    /** Null for an out-of-range index or an element that is not an object. */
    public JsonObject2 optJsonObject(int idx) {
        return optJSONObject(idx);
    }

    public JsonObject2 optJSONObject(int idx) {
        // Checks range and type up front rather than catching; on [1,{"a":2}], index 0 gives null,
        // index 1 gives the object, index 5 gives null.
        if (idx < 0 || idx >= array.size() || !array.get(idx).isJsonObject()) {
            return null;
        }
        return getObject(idx);
    }

    public int getInt(int idx) {
        // Throws for a bad index or an element that cannot be read as an int.
        return array.get(idx).getAsInt();
    }

    public String getString(int idx) {
        return array.get(idx).getAsString();
    }

    public int length() {
        return array.size();
    }


    /**
     * Maps the element to a plain Java value: String, Boolean or Number for primitives, and the
     * unwrapped Gson object or array for containers. A JSON null matches none of the checks and
     * returns null, as does a bad index after its trace is printed.
     */
    public Object getValue(int idx) {
        try {
            JsonElement e = array.get(idx);

            if (e.isJsonPrimitive()) {
                JsonPrimitive p = e.getAsJsonPrimitive();
                if (p.isString())
                    return p.getAsString();

                if (p.isBoolean())
                    return p.getAsBoolean();

                if (p.isNumber())
                    return p.getAsNumber();

                return e.getAsJsonPrimitive();
            }

            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
            if (e.isJsonArray())
                return e.getAsJsonArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public JsonObject2 getObjectOrEmpty(int idx) {
        try {
            // Falls back to an empty JsonObject2 rather than null, so chained lookups keep
            // working; the exception is only printed.
            return getObject(idx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JsonObject2();
    }

    public String getStringOrEmpty(int idx) {
        try {
            // Gives "" for a bad index or for a null, object or array element, which getAsString
            // cannot read.
            return getString(idx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void addObject(JsonObjectWrapper obj) {
        // Adds the wrapper's job element, not the wrapper itself.
        array.add(obj.job);
    }

    public void addString(String s) {
        array.add(s);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
