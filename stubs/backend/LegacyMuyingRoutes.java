/*
 * Stand-in for the app's own HTTP API: the legacy mother-and-baby channel's own pages
 * beside the channel lists of LegacyRoutes: one brand's deals (muying/brand/deal, with and without the baby's
 * birthday, which the data holds no ages for): the brand's live deals, in the asked order (default, price low to
 * high, priced high to low, discount: price against list price).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Router.Resp;

final class LegacyMuyingRoutes {
    private LegacyMuyingRoutes() {
    }

    static void add(Router rt, Store s) {
        Router.Handler brandDeals = r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject d : s.where("deals", d -> CoreRoutes.live(d) && r.p("brand_id").equals(Store.s(d, "brand_id")))) {
                JsonObject o = d.deepCopy();
                o.addProperty("source_type", HomeRoutes.sourceType(d));
                items.add(o);
            }
            Comparator<JsonObject> price = Comparator.comparingInt(d -> d.get("price").getAsInt());
            switch (r.p("order", "default")) {
                case "price": items.sort(price); break;
                case "priced": items.sort(price.reversed()); break;
                case "discount": items.sort(Comparator.comparingDouble(d -> d.get("price").getAsDouble()
                        / Math.max(1, d.has("list_price") ? d.get("list_price").getAsInt() : d.get("price").getAsInt()))); break;
                default: break;
            }
            JsonObject o = Store.objects(Store.page(r, items, 20));
            o.addProperty("has_none_accurate", false);
            return Resp.json(o);
        };
        rt.add("A", "/v1/muying/brand/deal/default", brandDeals).add("Z", "/muying/brand/deal/custom/v2", brandDeals);
    }
}
