package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON page answer read field by field. */
public class BrandPageData extends JSONObject {

    public BrandPageData(String json) throws JSONException {
        super(json);
    }
}
