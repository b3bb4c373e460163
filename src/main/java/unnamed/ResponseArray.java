package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/** A JSON array answer whose elements are read as page data objects. */
public class ResponseArray extends JSONArray {

    public ResponseArray(String json) throws JSONException {
        super(json);
    }

    public int size() {
        return length();
    }

    /** The element at index as page data; throws when it is not an object. */
    public BrandPageData getObject(int index) throws JSONException {
        return new BrandPageData(getJSONObject(index).toString());
    }
}
