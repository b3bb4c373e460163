/*
 * Stand-in for the app's own HTTP API: the legacy promotion screen's deals (v3/deals/promotion), the deals of the
 * sale that starts at begin_time (data/promotions.json names each sale's deal ids), a page of them; a banner's
 * show_saleout=0 leaves sold-out deals out, its bottom_saleout=1 puts them last.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Router.Resp;

final class LegacyPromotionRoutes {
    private LegacyPromotionRoutes() {
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/v3/deals/promotion", r -> {
            JsonObject sale = s.find("promotions", "begin_time", r.p("begin_time", ""));
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : CoreRoutes.byIds(s, "deals", "id", sale == null ? "" : Store.s(sale, "deal_ids"))) {
                JsonObject d = e.getAsJsonObject();
                if (!("0".equals(r.p("show_saleout", "")) && "1".equals(Store.s(d, "oos")))) {
                    l.add(d);
                }
            }
            if ("1".equals(r.p("bottom_saleout", ""))) {
                l.sort(Comparator.comparing(d -> Store.s(d, "oos").equals("1")));
            }
            return Resp.json(Store.objects(Store.page(r, l, 20)));
        });
    }
}
