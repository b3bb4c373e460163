/*
 * Stand-in for the app's own HTTP API: the endpoints of the legacy apps, favourites, points and auction screens
 * The points strategy list (integral/rule): the ways to earn points of the asked product,
 * from integral_rules.json, as a plain array. The legacy zero-price lottery's joining (api. host, cn/inner/lottery/{id}):
 * the request user gets one code for a running lottery of lotteries.json, kept in lottery_codes with the posted
 * address; a second join gets the code already held (lottery_status -1). The app recommendations
 * (recommendv2/api/v1/recommendv2/): the apps of recommend_apps.json for the asked product and platform, under "objects".
 * The points for recommended apps the user installed (recommendv2/downloadAppv2, id = app ids, comma-separated): each
 * app's point once per user, kept in score_grants; status "1" when any was given. The sign page's points for them
 * (g. host, score_mission/download, the same ids): the same grant, answered {code 0, result: [{code, result}]} per app,
 * code 0 with the points given, 1 for an app given before.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.List;

import backend.Router.Resp;

final class LegacyAppsFavouritesPointsRoutes {
    private LegacyAppsFavouritesPointsRoutes() {
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/integral/rule", r -> Resp.json(Store.array(s.where("integral_rules",
                o -> !r.has("product") || r.p("product").equals(Store.s(o, "product"))))));
        rt.add("A", "/recommendv2/api/v1/recommendv2/", r -> {
            JsonObject out = new JsonObject();
            out.add("objects", Store.array(s.where("recommend_apps", a -> (!r.has("product") || r.p("product").equals(Store.s(a, "product")))
                    && (!r.has("platform") || r.p("platform").equals(Store.s(a, "platform"))))));
            return Resp.json(out);
        });
        rt.add("A", "/recommendv2/downloadAppv2", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            boolean given = false;
            synchronized (s) {
                for (String id : r.p("id").split(",")) {
                    given |= appPoints(s, u, id) > 0;
                }
                s.save("score_grants");
                s.save("users");
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", given ? "1" : "0");
            return Resp.json(out);
        });
        rt.add("G", "/score_mission/download", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonArray result = new JsonArray();
            synchronized (s) {
                for (String id : r.p("id").split(",")) {
                    int given = appPoints(s, u, id);
                    JsonObject one = new JsonObject();
                    one.addProperty("code", given > 0 ? 0 : 1);
                    one.addProperty("result", given);
                    result.add(one);
                }
                s.save("score_grants");
                s.save("users");
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.add("result", result);
            return Resp.json(out);
        });
        rt.add("AP", "/cn/inner/lottery/{id}", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject l = s.find("lotteries", "id", r.vars.get("id"));
            String now = LocalDateTime.now().format(CoreRoutes.TIME);
            if (l == null || Store.s(l, "begun_at").compareTo(now) > 0 || Store.s(l, "ended_at").compareTo(now) < 0) {
                return Resp.json(404, Store.status(404, "抽奖不在进行中"));
            }
            String id = Store.s(l, "id");
            String uid = Store.s(u, "id");
            JsonObject out = new JsonObject();
            synchronized (s) {
                List<JsonObject> mine = s.where("lottery_codes", c -> id.equals(Store.s(c, "deal_id")) && uid.equals(Store.s(c, "user_id")));
                JsonObject c = mine.isEmpty() ? new JsonObject() : mine.get(0);
                if (mine.isEmpty()) {
                    long n = s.nextId("lottery_codes");
                    c.addProperty("id", String.valueOf(n));
                    c.addProperty("deal_id", id);
                    c.addProperty("user_id", uid);
                    c.addProperty("no", String.valueOf(100000 + n));
                    c.addProperty("source", "join");
                    c.addProperty("time", now);
                    for (String k : new String[]{"linkman", "tel", "postcode", "address"}) {
                        c.addProperty(k, r.p(k));
                    }
                    s.arr("lottery_codes").add(c);
                    s.save("lottery_codes");
                }
                out.addProperty("lottery_status", mine.isEmpty() ? 1 : -1);
                out.addProperty("lottery_code", Store.s(c, "no"));
            }
            out.addProperty("price_time", Store.s(l, "run_time"));
            JsonObject meta = new JsonObject();
            meta.addProperty("user_status", 1);
            out.add("meta", meta);
            return Resp.json(out);
        });
    }

    /** Gives the user an app's point once (kept in score_grants; the caller holds the lock and saves): the points given, 0 for an unknown app or one given before. */
    private static int appPoints(Store s, JsonObject u, String id) {
        String uid = Store.s(u, "id");
        JsonObject a = s.find("recommend_apps", "id", id);
        if (a == null || !s.where("score_grants", g -> uid.equals(Store.s(g, "user_id")) && id.equals(Store.s(g, "app_id"))).isEmpty()) {
            return 0;
        }
        CoreRoutes.grant(s, u, "下载" + Store.s(a, "displayname"), a.get("point")).addProperty("app_id", id);
        return a.get("point").getAsInt();
    }
}
