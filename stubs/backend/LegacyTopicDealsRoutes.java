/*
 * Stand-in for the app's own HTTP API: the endpoints of the legacy topic lists:
 * the deals of a topic by their ids (v5/deals/ids, the special topic page), a page of the asked ids that the
 * deals data holds, in their order, each with its source_type (the deal's type) as the other deal lists give it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Router.Resp;

final class LegacyTopicDealsRoutes {
    private LegacyTopicDealsRoutes() {
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/v5/deals/ids", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : CoreRoutes.byIds(s, "deals", "id", r.has("ids") ? r.p("ids") : "")) {
                JsonObject d = e.getAsJsonObject();
                d.addProperty("source_type", HomeRoutes.sourceType(d));
                l.add(d);
            }
            return Resp.json(Store.objects(Store.page(r, l, 20)));
        });
    }
}
