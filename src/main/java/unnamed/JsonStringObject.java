package unnamed;

import com.google.gson.JsonObject;

/**
 * An object whose values are read as strings (e.g. the size variants of an image url).
 */
public class JsonStringObject extends JsonObjectWrapper {

    public JsonStringObject() {
        super();
    }

    public JsonStringObject(JsonObject job) {
        super(job);
    }

    @Override
    public String getString(String key) {
        return optString(key);
    }
}
