/*
 * Holds one configuration entry read from a JSON wrapper, copying id, copyWrite and value only for
 * keys that are present.
 */
package unnamed;

public class ConfigItem {
    public String id;
    public String copyWrite;
    public String value;

    public ConfigItem(JsonObjectWrapper json) {
        // A null object leaves all three fields null, as does any absent key.
        if (json == null) {
            return;
        }
        try {
            if (json.has("id")) {
                this.id = json.optString("id");
            }
            if (json.has("copyWrite")) {
                this.copyWrite = json.optString("copyWrite");
            }
            if (json.has("value")) {
                this.value = json.optString("value");
            }
            if (json.has("order")) {
                json.optString("order");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCopyWrite() {
        return this.copyWrite;
    }

    public String getId() {
        return this.id;
    }

    public String getValue() {
        return this.value;
    }
}
