/*
 * Stand-in for the app's own HTTP API: the legacy shop page's shop favourites (cn/shop_concerns), kept as
 * favourites of type "shop" of the request user. POST with shopId (one id or several, comma-separated) adds
 * them: status 201, or 409 when every id was there already; GET lists the user's shop ids under "shops";
 * POST cn/shop_concerns/{shopId} removes one: 201, or 409 when it was not a favourite.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

import backend.Router.Resp;

final class LegacyShopFavouritesRoutes {
    private LegacyShopFavouritesRoutes() {
    }

    private static boolean isShop(JsonObject f, String uid, String shopId) {
        return uid.equals(Store.s(f, "user_id")) && "shop".equals(Store.s(f, "type"))
                && (shopId == null || shopId.equals(Store.s(f, "target_id")));
    }

    static void add(Router rt, Store s) {
        rt.add("Z", "/cn/shop_concerns", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String uid = Store.s(u, "id");
            if (!"POST".equals(r.method)) {
                JsonArray shops = new JsonArray();
                s.where("favorites", f -> isShop(f, uid, null)).forEach(f -> shops.add(Store.s(f, "target_id")));
                JsonObject o = new JsonObject();
                o.add("shops", shops);
                return Resp.json(o);
            }
            int added = 0;
            synchronized (s) {
                for (String id : r.p("shopId", "").split(",")) {
                    if (id.isEmpty() || !s.where("favorites", f -> isShop(f, uid, id)).isEmpty()) {
                        continue;
                    }
                    JsonObject f = new JsonObject();
                    f.addProperty("id", String.valueOf(s.nextId("favorites")));
                    f.addProperty("user_id", uid);
                    f.addProperty("type", "shop");
                    f.addProperty("target_id", id);
                    f.addProperty("time", LocalDateTime.now().format(CoreRoutes.TIME));
                    s.arr("favorites").add(f);
                    added++;
                }
                s.save("favorites");
            }
            int status = added > 0 ? 201 : 409;
            return Resp.json(status, Store.status(status, added > 0 ? "ok" : "exists"));
        });
        rt.add("Z", "/cn/shop_concerns/{shopId}", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String uid = Store.s(u, "id");
            boolean removed = false;
            synchronized (s) {
                JsonArray a = s.arr("favorites");
                for (int i = a.size() - 1; i >= 0; i--) {
                    if (isShop(a.get(i).getAsJsonObject(), uid, r.vars.get("shopId"))) {
                        a.remove(i);
                        removed = true;
                    }
                }
                s.save("favorites");
            }
            int status = removed ? 201 : 409;
            return Resp.json(status, Store.status(status, removed ? "ok" : "none"));
        });
    }
}
