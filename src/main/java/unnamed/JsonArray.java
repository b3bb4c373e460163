/*
 * Adds list-style accessors over the inherited Gson array.
 */
package unnamed;

import com.google.gson.JsonElement;

/**
 * An array wrapper whose object elements come back as JsonResponse.
 */
public class JsonArray extends JsonArrayWrapper {

    public JsonArray() {
        super();
    }

    public JsonArray(String json) {
        super(json);
    }

    public JsonArray(com.google.gson.JsonArray array) {
        super(array);
    }

    public int size() {
        // Same count as length().
        return length();
    }

    public Object get(int idx) {
        return getValue(idx);
    }

    public String optString(int idx) {
        try {
            JsonElement e = array.get(idx);
            // A JSON null gives "", primitives give their string form, and objects or arrays give
            // their JSON text. An out-of-range index also gives "".
            return e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        } catch (RuntimeException ex) {
            return "";
        }
    }

    @Override
    public JsonResponse getObject(int idx) {
        // Throws for an out-of-range index or a non-object element; use optJSONObject for a null
        // result instead.
        return new JsonResponse(array.get(idx).getAsJsonObject());
    }

    public JsonResponse getJSONObject(int idx) {
        // Same as getObject, as are getJsonResponse and getItem.
        return getObject(idx);
    }

    public JsonResponse getJsonResponse(int idx) {
        return getObject(idx);
    }

    public JsonResponse getItem(int idx) {
        return getObject(idx);
    }

    public JsonResponse optJSONObject(int idx) {
        try {
            JsonElement e = array.get(idx);
            // Non-object elements and bad indexes give null.
            return e.isJsonObject() ? new JsonResponse(e.getAsJsonObject()) : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
