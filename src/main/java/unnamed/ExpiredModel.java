package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The cart lines that can no longer be bought (their deal is off sale), from the cart's edit answer. */
public class ExpiredModel {

    public static class Item {
        public String productId;
        public String skuNum;
        public String dealId;
        public String title;
        public int price;
        public int count;
    }

    /** The lines of an edit answer ({data:{items}}) that the answer marks expired. */
    public static List<Item> parse(JSONObject answer) {
        List<Item> items = new ArrayList<>();
        JSONObject data = answer.optJSONObject("data");
        JSONArray lines = data == null ? null : data.optJSONArray("items");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            if (line == null || !line.optBoolean("expired")) {
                continue;
            }
            Item item = new Item();
            item.productId = line.optString("productId");
            item.skuNum = line.optString("skuNum");
            item.dealId = line.optString("deal_id");
            item.title = line.optString("title");
            item.price = line.optInt("price");
            item.count = line.optInt("count");
            items.add(item);
        }
        return items;
    }
}
