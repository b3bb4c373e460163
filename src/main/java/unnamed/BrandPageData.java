package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON page answer read field by field; nested objects come back as page data too. */
public class BrandPageData extends JSONObject {

    public BrandPageData(String json) throws JSONException {
        super(json);
    }

    @Override
    public BrandPageData optJSONObject(String name) {
        JSONObject o = super.optJSONObject(name);
        if (o == null) {
            return null;
        }
        try {
            return new BrandPageData(o.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
