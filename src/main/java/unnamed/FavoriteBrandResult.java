/*
 * Turns one favourite-brands response into a FavoriteBrandResult. parse walks three levels: the
 * objects array, each brand's specials, then each special's deals. It builds BrandListItem,
 * BrandItem2 and TextInfo rows nested in that order. Only after the list is built does it fill the
 * page-wide count, paging flag and notice.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's favourite brands: the brands (objects, each with its brand_type and its
 * specials: id, brand_type, title, scheme_url, label_type, discount, static_key and deals of
 * image_url, price and list_price in cents), the total count (meta.count), whether more pages
 * follow (has_next) and the notice text shown above the list (brands_msg).
 */
public class FavoriteBrandResult {
    /**
     * Brands are kept in response order, so a brand's index equals its position in this list.
     */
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
                    // brand_id wins whenever the key exists, even if id is also present.
                    item.itemId = o.has("brand_id") ? o.optString("brand_id") : o.optString("id");
                    item.itemName = o.optString("name");
                    item.iconUrl = o.optString("logo");
                    item.staticKey = o.optString("static_key");
                    // The position within this page only, so it starts again at 0 on every page.
                    item.index = i;
                    item.itemType = o.optInt("brand_type");
                    JsonArrayWrapper specials = o.optJSONArray("specials");
                    // A brand with no specials array gets no children and ends with depth 0.
                    for (int j = 0; specials != null && j < specials.length(); j++) {
                        JsonObjectWrapper sp = specials.getJsonObject(j);
                        BrandItem2 child = new BrandItem2();
                        child.id = sp.optString("id");
                        child.type = sp.optInt("brand_type");
                        child.a = sp.optString("title");
                        child.c = sp.optString("scheme_url");
                        child.d = sp.optInt("label_type");
                        child.f = sp.optString("discount");
                        child.i = sp.optString("static_key");
                        JsonArrayWrapper deals = sp.optJSONArray("deals");
                        for (int k = 0; deals != null && k < deals.length(); k++) {
                            JsonObjectWrapper d = deals.getJsonObject(k);
                            // TextInfo fields are reused here: text holds the deal's image URL,
                            // offset its price and length its list price.
                            TextInfo deal = new TextInfo();
                            deal.text = d.optString("image_url");
                            deal.offset = d.optInt("price");
                            deal.length = d.optInt("list_price");
                            child.e.add(deal);
                        }
                        item.children.add(child);
                    }
                    // depth is the number of specials parsed for this brand; for example, three
                    // specials give depth 3.
                    item.depth = item.children.size();
                    result.brands.add(item);
                }
            }
            JsonObjectWrapper meta = json.optJSONObject("meta");
            // Without meta the count falls back to this page's size: two objects and no meta give
            // totalCount 2, even if has_next is true.
            result.totalCount = meta != null ? meta.optInt("count") : result.brands.size();
            result.hasMore = json.optBoolean("has_next");
            result.noticeMessage = json.optString("brands_msg");
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
