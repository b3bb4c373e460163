package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's favourite brands: the brands (objects), the total count (meta.count),
 * whether more pages follow (has_next) and the notice text shown above the list (brands_msg).
 */
public class FavoriteBrandResult {
    public List<BrandListItem> brands = new ArrayList<>();
    public String noticeMessage = "";
    public int totalCount;
    public boolean hasMore;

    /** Null when the response is not a JSON object. */
    public static FavoriteBrandResult parse(String response) {
        try {
            JsonObjectWrapper json = new JsonObjectWrapper(response);
            FavoriteBrandResult result = new FavoriteBrandResult();
            JsonArrayWrapper objects = json.optJSONArray("objects");
            if (objects != null) {
                for (int i = 0; i < objects.length(); i++) {
                    JsonObjectWrapper o = objects.getJsonObject(i);
                    BrandListItem item = new BrandListItem();
                    item.itemId = o.has("brand_id") ? o.optString("brand_id") : o.optString("id");
                    item.itemName = o.optString("name");
                    item.iconUrl = o.optString("logo");
                    item.staticKey = o.optString("static_key");
                    item.index = i;
                    result.brands.add(item);
                }
            }
            JsonObjectWrapper meta = json.optJSONObject("meta");
            result.totalCount = meta != null ? meta.optInt("count") : result.brands.size();
            result.hasMore = json.optBoolean("has_next");
            result.noticeMessage = json.optString("brands_msg");
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
