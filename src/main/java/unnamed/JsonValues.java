package unnamed;

import com.google.gson.JsonObject;

/**
 * A map of named string values (e.g. the size variants of an image url).
 */
public class JsonValues extends JsonObjectWrapper {

    public JsonValues() {
        super();
    }

    public JsonValues(JsonObject job) {
        super(job);
    }

    @Override
    public String getString(String key) {
        return optString(key);
    }
}
