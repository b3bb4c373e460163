/*
 * Narrows the nested-object lookups of JsonObjectWrapper so a child object comes back as a
 * JsonObject2 over the same Gson node; arrays and scalars are read as the base class reads them.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An object wrapper whose nested objects come back as JsonObject2.
 */
public class JsonObject2 extends JsonObjectWrapper {

    public JsonObject2() {
        super();
    }

    public JsonObject2(String json) {
        super(json);
    }

    public JsonObject2(JsonObject job) {
        super(job);
    }

    @Override
    public JsonObject2 optJSONObject(String key) {
        JsonElement e = opt(key);
        return e != null && e.isJsonObject() ? new JsonObject2(e.getAsJsonObject()) : null;
    }

    @Override
    public JsonObject2 getJSONObject(String key) {
        // The base aliases getJsonObject and getObject call getJSONObject, so at run time they
        // also hand out JsonObject2, though they are typed as the base.
        return optJSONObject(key);
    }
}
