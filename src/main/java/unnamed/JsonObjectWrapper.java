/*
 * Holds one Gson JsonObject and reads it with lenient accessors. opt resolves a key and treats a
 * null key, a missing key and a JSON null alike as absent; every typed getter builds on it and
 * turns absence or a value of the wrong kind into a default instead of an exception. Nested
 * objects and arrays are handed out as new wrappers over the same Gson nodes, so writes through a
 * child show in the parent. The put overloads write into the same object and return this for
 * chaining.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.Map;

/**
 * Wraps a Gson object with org.json-style accessors. The opt* methods answer a default when the
 * key is missing, null or of another kind, and the get* methods answer as they do ("", 0, false or
 * null): their callers check the answer, not an exception.
 */
public class JsonObjectWrapper extends JsonWrapperBase {
    public static Gson GSON = new Gson();
    /**
     * The wrapped object; no constructor leaves it null, and child wrappers and merged objects can
     * share its nodes.
     */
    public JsonObject job;

    public JsonObjectWrapper() {
        this.job = new JsonObject();
    }

    public JsonObjectWrapper(String json) {
        JsonElement e = JsonParser.parseString(json);
        // Gson's parser throws on malformed text; well-formed text that is not an object, such as
        // [1,2], is refused here with IllegalArgumentException.
        if (!e.isJsonObject()) {
            throw new IllegalArgumentException("not a JSON object: " + json);
        }
        this.job = e.getAsJsonObject();
    }

    public JsonObjectWrapper(JsonObject job) {
        // A null argument becomes an empty object, so later reads see no keys instead of failing.
        this.job = job == null ? new JsonObject() : job;
    }

    public JsonElement opt(String key) {
        JsonElement e = key == null ? null : job.get(key);
        // A key present with JSON null, as in {"a":null}, comes back null here, so every opt*
        // method answers its default for it.
        return e == null || e.isJsonNull() ? null : e;
    }

    public boolean has(String key) {
        // Unlike opt, this is true for a key holding JSON null: for {"a":null}, has("a") is true
        // while optString("a") is "".
        return key != null && job.has(key);
    }

    public boolean hasKey(String key) {
        return has(key);
    }

    public Iterator<String> keys() {
        return job.keySet().iterator();
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String def) {
        JsonElement e = opt(key);
        if (e == null) return def;
        // A primitive gives its text, so 5 becomes "5" and true becomes "true"; an object or array
        // gives its JSON text, such as {"b":1}, rather than the default.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String getOptString(String key) {
        return optString(key);
    }

    public String getString(String key) {
        return optString(key);
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int def) {
        try {
            JsonElement e = opt(key);
            // The double is cast to int, which truncates toward zero and clamps at the int range:
            // 3.9 gives 3, -3.9 gives -3 and 1e10 gives 2147483647. A numeric string such as "12"
            // reads as 12, while objects and non-numeric strings throw inside Gson and fall back
            // to def.
            return e == null ? def : (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    public int getInt(String key) {
        // The default is 0, so a stored 0 and a missing key look the same to the caller.
        return optInt(key);
    }

    public long getLong(String key) {
        try {
            JsonElement e = opt(key);
            // There is no default parameter here: absence and a failed read both give 0.
            return e == null ? 0 : e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    public double optDouble(String key, double def) {
        try {
            JsonElement e = opt(key);
            // Reads numbers and numeric strings as optInt does but keeps the fraction; any failure
            // gives def.
            return e == null ? def : e.getAsDouble();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    public boolean optBoolean(String key, boolean def) {
        JsonElement e = opt(key);
        // Only primitives count; objects and arrays give def.
        if (e == null || !e.isJsonPrimitive()) return def;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        // Strings match either word case-insensitively, so "TRUE" gives true; any other string,
        // and any number such as 1, gives def.
        if (p.isString()) {
            String s = p.getAsString();
            if ("true".equalsIgnoreCase(s)) return true;
            if ("false".equalsIgnoreCase(s)) return false;
        }
        return def;
    }

    public boolean getBoolean(String key) {
        return optBoolean(key);
    }

    public boolean getBoolean(String key, boolean def) {
        return optBoolean(key, def);
    }

    public JsonObjectWrapper optJSONObject(String key) {
        JsonElement e = opt(key);
        // The child wraps the same Gson node, not a copy; a missing key or a non-object value
        // gives null, so callers must null-check.
        return e != null && e.isJsonObject() ? new JsonObjectWrapper(e.getAsJsonObject()) : null;
    }

    public JsonObjectWrapper optJsonObject(String key) {
        return optJSONObject(key);
    }

    public JsonObjectWrapper getJSONObject(String key) {
        // Despite the get prefix this never throws for a missing key; it answers null exactly as
        // optJSONObject does.
        return optJSONObject(key);
    }

    public JsonObjectWrapper getJsonObject(String key) {
        return getJSONObject(key);
    }

    public JsonObjectWrapper getObject(String key) {
        return getJSONObject(key);
    }

    public JsonArrayWrapper optJSONArray(String key) {
        JsonElement e = opt(key);
        // The same rule applies to arrays: a shared node when the value is an array, null
        // otherwise.
        return e != null && e.isJsonArray() ? new JsonArrayWrapper(e.getAsJsonArray()) : null;
    }

    public JsonArrayWrapper optJsonArray(String key) {
        return optJSONArray(key);
    }

    public JsonArrayWrapper getJSONArray(String key) {
        return optJSONArray(key);
    }

    public JsonArrayWrapper getJsonArray(String key) {
        return getJSONArray(key);
    }

    public JsonArrayWrapper getArray(String key) {
        return getJSONArray(key);
    }

    /**
     * The value as an object wrapper or an array wrapper, whichever it is; null otherwise.
     */
    public JsonWrapperBase optJSONObjectOrArray(String key) {
        JsonElement e = opt(key);
        if (e == null) return null;
        if (e.isJsonObject()) return new JsonObjectWrapper(e.getAsJsonObject());
        if (e.isJsonArray()) return new JsonArrayWrapper(e.getAsJsonArray());
        // Strings, numbers and booleans give null, as a missing key does.
        return null;
    }

    public JsonStringObject getStringObject(String key) {
        JsonElement e = opt(key);
        // Never null, unlike optJSONObject: a missing or non-object value yields a fresh empty
        // object that is not attached to this one, so writes to it are not kept here.
        return e != null && e.isJsonObject() ? new JsonStringObject(e.getAsJsonObject()) : new JsonStringObject();
    }

    public JsonValues getValues(String key) {
        JsonElement e = opt(key);
        // Uses the same fallback as getStringObject and yields an empty JsonValues when the value
        // is missing or not an object.
        return e != null && e.isJsonObject() ? new JsonValues(e.getAsJsonObject()) : new JsonValues();
    }

    public JsonObjectWrapper put(String key, String value) {
        // Replaces any earlier value for the key; Gson stores a null string as JSON null, which
        // opt then treats as absent while has still reports the key.
        job.addProperty(key, value);
        return this;
    }

    public JsonObjectWrapper put(String key, int value) {
        job.addProperty(key, value);
        return this;
    }

    public JsonObjectWrapper put(String key, long value) {
        job.addProperty(key, value);
        return this;
    }

    public JsonObjectWrapper put(String key, JsonObjectWrapper value) {
        // The other wrapper's object is stored itself, not copied, so later changes through either
        // wrapper show in both; null stores JSON null.
        job.add(key, value == null ? null : value.job);
        return this;
    }

    public JsonObjectWrapper put(String key, JsonArrayWrapper value) {
        job.add(key, value == null ? null : value.array);
        return this;
    }

    public void remove(String key) {
        // Removing a key that is absent changes nothing.
        job.remove(key);
    }

    /**
     * Copies every key of the other object into this one; its values win.
     */
    public void merge(JsonObjectWrapper other) {
        if (other == null) return;
        for (Map.Entry<String, JsonElement> e : other.job.entrySet()) {
            // Values are shared, not copied, and a key already present is overwritten:
            // {"a":1,"b":2} merged with {"b":3} becomes {"a":1,"b":3}.
            job.add(e.getKey(), e.getValue());
        }
    }

    @Override
    public String toString() {
        // Compact JSON text of the wrapped object, with no added spacing.
        return job.toString();
    }
}
