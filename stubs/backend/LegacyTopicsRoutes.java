/*
 * Stand-in for the app's own HTTP API: the endpoints of the legacy Zhi and unlock topics:
 * the deals of a "guang" topic by their ids (v3/guang/ids, the water topic page), a page of the asked
 * ids that the deals data holds, in their order; the legacy banner list (tao800/bannerv2.json, the unlock topic's
 * banners), the live banners of the asked types and url name.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Router.Resp;

final class LegacyTopicsRoutes {
    private LegacyTopicsRoutes() {
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/v3/guang/ids", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement e : CoreRoutes.byIds(s, "deals", "id", r.has("ids") ? r.p("ids") : "")) {
                l.add(e.getAsJsonObject());
            }
            return Resp.json(Store.objects(Store.page(r, l, 20)));
        });
        rt.add("A", "/tao800/bannerv2.json", r -> {
            List<String> types = Arrays.asList(r.p("banner_types").split(","));
            return Resp.json(Store.objects(Store.page(r, s.where("banners", o -> CoreRoutes.live(o)
                    && (!r.has("banner_types") || types.contains(Store.s(o, "banner_type")))
                    && CoreRoutes.match(o, "url_name", r, "url_name")), 100)));
        });
    }
}
