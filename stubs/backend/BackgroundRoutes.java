/*
 * Stand-in for the app's own HTTP API: background endpoints:
 * unread trade reminders and marking them read, the wish-list push check, today's deals of a
 * category for the recommendation alarm, the app package downloads of the update and the
 * server-API-gone screen (files dl_<name> of the data dir). Push registration and polling are in
 * CoreRoutes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import backend.Router.Resp;

final class BackgroundRoutes {
    private BackgroundRoutes() {
    }

    static void add(Router rt, Store s) {
        // trades of the logged-in user, unread first filter by read_status, paged by offset/limit
        rt.add("Z", "/trade/list", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String uid = Store.s(u, "id");
            List<JsonObject> l = s.where("trades", t -> uid.equals(Store.s(t, "user_id"))
                    && CoreRoutes.match(t, "read_status", r, "read_status"));
            int offset = Integer.parseInt(r.p("offset", "0"));
            int limit = Integer.parseInt(r.p("limit", "20"));
            JsonArray trades = new JsonArray();
            for (int i = offset; i < l.size() && i < offset + limit; i++) {
                trades.add(l.get(i));
            }
            JsonObject out = new JsonObject();
            out.add("trades", trades);
            out.addProperty("first_rebate_user_center_flag", Store.s(u, "first_rebate_user_center_flag").equals("1"));
            return Resp.json(out);
        });
        // marks the user's trades named in id (comma list) read
        rt.add("Z", "/trade/change_status", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<String> ids = Arrays.asList(r.p("id").split(","));
            int n = 0;
            synchronized (s) {
                for (var e : s.arr("trades")) {
                    JsonObject t = e.getAsJsonObject();
                    if (Store.s(t, "user_id").equals(Store.s(u, "id")) && ids.contains(Store.s(t, "id"))) {
                        t.addProperty("read_status", 1);
                        n++;
                    }
                }
                s.save("trades");
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.addProperty("count", n);
            return Resp.json(out);
        });
        // the first of the user's wishes not yet pushed whose key word a live deal's title holds
        rt.add("Z", "/cn/wish_lists/push_android", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject resp = new JsonObject();
            synchronized (s) {
                for (var e : s.arr("wish_lists")) {
                    JsonObject w = e.getAsJsonObject();
                    String kw = Store.s(w, "key_word");
                    if (Store.s(w, "user_id").equals(Store.s(u, "id")) && !"1".equals(Store.s(w, "pushed"))
                            && !kw.isEmpty() && !s.where("deals", d -> CoreRoutes.live(d)
                            && Store.s(d, "title").contains(kw)).isEmpty()) {
                        w.addProperty("pushed", "1");
                        s.save("wish_lists");
                        resp.addProperty("key_word", kw);
                        break;
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.add("response", resp);
            return Resp.json(out);
        });
        // today's live deals of a category (all with an empty url_name), as a plain array
        Router.Handler todayDeals = r -> {
            String cat = r.p("url_name", "");
            JsonArray out = new JsonArray();
            for (JsonObject d : s.where("deals", d -> CoreRoutes.live(d) && HomeRoutes.inCategory(d, cat))) {
                out.add("all".equals(r.p("image_type")) ? d : HomeRoutes.simple(d, r));
            }
            return Resp.json(out);
        };
        rt.add("DL", "/dl/{name}", r -> {
            java.nio.file.Path f = s.dir().resolve("dl_" + r.vars.get("name").replace("/", ""));
            return java.nio.file.Files.exists(f)
                    ? Resp.bytes("application/vnd.android.package-archive", java.nio.file.Files.readAllBytes(f))
                    : Resp.json(404, Store.status(404, "no such package"));
        });
        rt.add("A", "/shopapp/prdofcategory.json", todayDeals).add("A", "/tao800/prdofcategory.json", todayDeals);
    }
}
