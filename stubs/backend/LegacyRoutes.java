/*
 * Stand-in for the app's own HTTP API: the legacy screens' endpoints (areas/legacy.txt [endpoints]) under their
 * legacy paths: the splash pictures list that the legacy start-info task reads after a login (tao800/startinfo.json),
 * from the same start-info data as the current one; the oldest boutique tab's action of the day (api/data/onesday):
 * the first live action of onesday_actions.json, or status 0 when none is live; the legacy favourites list
 * (cn/favorites): the request user's favourite deals, newest first, under "deals".
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.Router.Resp;

final class LegacyRoutes {
    private LegacyRoutes() {
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/tao800/startinfo.json", r -> Resp.json(Store.array(s.where("startinfo",
                o -> CoreRoutes.live(o) && CoreRoutes.match(o, "user_type", r, "userType")))));
        rt.add("A", "/api/data/onesday", r -> {
            List<JsonObject> live = s.where("onesday_actions", CoreRoutes::live);
            JsonObject a = new JsonObject();
            JsonObject first = live.isEmpty() ? null : live.get(0);
            a.addProperty("status", first == null ? 0 : first.get("status").getAsInt());
            a.addProperty("date", first == null ? "" : Store.s(first, "date"));
            a.addProperty("wapurl", first == null ? "" : Store.s(first, "wapurl"));
            a.addProperty("activitynum", first == null ? 0 : first.get("activitynum").getAsInt());
            return Resp.json(a);
        });
        rt.add("Z", "/cn/favorites", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<JsonObject> deals = new ArrayList<>();
            for (JsonObject f : s.where("favorites", f -> Store.s(u, "id").equals(Store.s(f, "user_id"))
                    && "deal".equals(Store.s(f, "type")))) {
                JsonObject d = s.find("deals", "id", Store.s(f, "target_id"));
                if (d != null) {
                    deals.add(0, d.deepCopy());
                }
            }
            JsonObject o = Store.objects(Store.page(r, deals, 20));
            o.add("deals", o.remove("objects"));
            return Resp.json(o);
        });
    }
}
