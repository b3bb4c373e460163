package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * JSON forms of cart lines for the cart service.
 */
public class CartJsonUtils {
    /** Each line as {productId, skuNum, count}. */
    public static JSONArray toCheckItems(List<CartItem> items) throws JSONException {
        JSONArray out = new JSONArray();
        for (CartItem item : items) {
            JSONObject o = new JSONObject();
            o.put("productId", item.productId);
            o.put("skuNum", item.skuId);
            o.put("count", item.count);
            out.put(o);
        }
        return out;
    }
}
