/*
 * Stand-in for the app's own HTTP API: the legacy screens' endpoints (areas/legacy.txt [endpoints]) under their
 * legacy paths: the splash pictures list that the legacy start-info task reads after a login (tao800/startinfo.json),
 * from the same start-info data as the current one.
 */
package backend;

import backend.Router.Resp;

final class LegacyRoutes {
    private LegacyRoutes() {
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/tao800/startinfo.json", r -> Resp.json(Store.array(s.where("startinfo",
                o -> CoreRoutes.live(o) && CoreRoutes.match(o, "user_type", r, "userType")))));
    }
}
