/*
 * Narrows the child getters once more, so nested objects come back as JsonResponse and arrays as
 * JsonArray, each over the same Gson node; missing values and values of another kind give null.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A response object: the object wrapper whose nested objects and arrays come back as
 * JsonResponse and JsonArray.
 */
public class JsonResponse extends JsonObject2 {

    public JsonResponse() {
        super();
    }

    public JsonResponse(String json) {
        super(json);
    }

    public JsonResponse(JsonObject job) {
        super(job);
    }

    @Override
    public JsonResponse optJSONObject(String key) {
        JsonElement e = opt(key);
        return e != null && e.isJsonObject() ? new JsonResponse(e.getAsJsonObject()) : null;
    }

    @Override
    public JsonArray optJSONArray(String key) {
        JsonElement e = opt(key);
        return e != null && e.isJsonArray() ? new JsonArray(e.getAsJsonArray()) : null;
    }

    @Override
    public JsonArray getJSONArray(String key) {
        // Overridden too, so the get spelling, and the base aliases that call it, also return
        // JsonArray.
        return optJSONArray(key);
    }
}
