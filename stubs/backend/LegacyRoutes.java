/*
 * Stand-in for the app's own HTTP API: the legacy screens' endpoints under their
 * legacy paths: the splash pictures list that the legacy start-info task reads after a login (tao800/startinfo.json),
 * from the same start-info data as the current one; the oldest boutique tab's action of the day (api/data/onesday):
 * the first live action of onesday_actions.json, or status 0 when none is live; the legacy favourites list
 * (cn/favorites): the request user's favourite deals, newest first, under "deals". The mother-and-baby channel: its
 * brands (each with its first deals) and its single deals, today's (those on now, as deals/today answers), ending
 * within a day or all, in a sub-category (url_name) when one is asked ("all" asks none), the same with the baby's
 * birthday (the data holds no ages), today's counts and the channel's sub-categories; its deals are the live deals
 * of the "muying" category. The legacy
 * identity selection's labels (label): the role and labels a user or device chose, kept in identity_labels; the
 * legacy address list (address, no trailing slash): the request user's addresses, as the current one.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import java.util.ArrayList;
import java.util.List;

import backend.Router.Resp;

final class LegacyRoutes {
    private LegacyRoutes() {
    }

    /** The channel's live deals in the asked tab (today, last, all) and sub-category. */
    private static List<JsonObject> muYingDeals(Store s, Router.Req r, String tab) {
        String dayAhead = LocalDateTime.now().plusDays(1).format(CoreRoutes.TIME);
        String sub = r.has("url_name") && !"all".equals(r.p("url_name")) ? r.p("url_name") : null;
        return s.where("deals", d -> CoreRoutes.live(d)
                && ("muying".equals(Store.s(d, "url_name")) || "muying".equals(Store.s(d, "parent_url_name")))
                && (sub == null || sub.equals(Store.s(d, "url_name")))
                && (!"last".equals(tab) || Store.s(d, "expire_time").compareTo(dayAhead) <= 0));
    }

    /** The brands of those deals, in the brand list's form, each with its first deals (counts). */
    private static List<JsonObject> muYingBrands(Store s, Router.Req r, String tab) {
        Map<String, List<JsonObject>> byBrand = new LinkedHashMap<>();
        muYingDeals(s, r, tab).forEach(d -> byBrand.computeIfAbsent(Store.s(d, "brand_id"), k -> new ArrayList<>()).add(d));
        List<JsonObject> out = new ArrayList<>();
        byBrand.forEach((id, deals) -> {
            JsonObject b = s.find("brands", "id", id);
            if (b == null) {
                return;
            }
            JsonObject o = b.deepCopy();
            o.add("logo_image", b.get("logo"));
            o.addProperty("discount", Store.s(b, "discount").replaceAll("[^0-9.]", ""));
            o.addProperty("deal_counts", String.valueOf(deals.size()));
            o.addProperty("low_price", String.valueOf(deals.stream().mapToInt(d -> d.get("price").getAsInt()).min().getAsInt()));
            o.addProperty("begin_time", deals.stream().map(d -> Store.s(d, "begin_time")).min(String::compareTo).get());
            o.addProperty("end_time", deals.stream().map(d -> Store.s(d, "expire_time")).max(String::compareTo).get());
            JsonArray first = new JsonArray();
            deals.stream().limit(r.i("counts", 3)).forEach(first::add);
            o.add("deals", first);
            out.add(o);
        });
        return out;
    }

    private static void muYing(Router rt, Store s) {
        for (String tab : new String[]{"today", "last", "all"}) {
            String path = "all".equals(tab) ? "" : tab + "/";
            Router.Handler brands = r -> Resp.json(Store.objects(Store.page(r, muYingBrands(s, r, tab), 20)));
            Router.Handler deals = r -> {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject d : muYingDeals(s, r, tab)) {
                    JsonObject o = d.deepCopy();
                    o.addProperty("source_type", HomeRoutes.sourceType(d));
                    o.addProperty("brand_product_type", Store.s(d, "goods_type").isEmpty() ? "0" : Store.s(d, "goods_type"));
                    items.add(o);
                }
                JsonObject o = Store.objects(Store.page(r, items, 20));
                o.addProperty("has_none_accurate", false);
                return Resp.json(o);
            };
            rt.add("A", "/v1/muying/brand/" + path + "default", brands).add("Z", "/muying/brand/" + path + "custom/v2", brands);
            rt.add("A", "/v1/muying/wbrand/deal/" + path + "default", deals).add("Z", "/muying/wbrand/deal/" + path + "custom/v2", deals);
        }
        rt.add("A", "/v1/muying/count", r -> {
            JsonArray out = new JsonArray();
            JsonObject brands = new JsonObject();
            brands.addProperty("type", "muyingbrand");
            brands.addProperty("count", muYingBrands(s, r, "today").size());
            out.add(brands);
            JsonObject deals = new JsonObject();
            deals.addProperty("type", "muyingwbrand");
            deals.addProperty("count", muYingDeals(s, r, "today").size());
            out.add(deals);
            return Resp.json(out);
        });
        Router.Handler tags = r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.where("categories", c -> "muying".equals(Store.s(c, "parent_url_name")))) {
                JsonObject o = new JsonObject();
                o.add("category_name", c.get("category_name"));
                o.add("url_name", c.get("url_name"));
                out.add(o);
            }
            return Resp.json(out);
        };
        rt.add("A", "/v1/muying/tags", tags).add("Z", "/muying/tags/custom/v2", tags);
    }

    static void add(Router rt, Store s) {
        muYing(rt, s);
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
        rt.add("T", "/address", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String uid = Store.s(u, "id");
            return Resp.json(Store.ret(0, "ok", Store.array(s.where("addresses", o -> uid.equals(Store.s(o, "userId"))))));
        });
        rt.add("A", "/label", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject l = new JsonObject();
            l.addProperty("user_id", u == null ? "0" : Store.s(u, "id"));
            l.addProperty("user_type", r.p("user_type"));
            l.addProperty("user_role", r.p("user_role"));
            l.addProperty("label_info", r.p("label_info"));
            synchronized (s) {
                s.arr("identity_labels").add(l);
                s.save("identity_labels");
            }
            return Resp.json(Store.status(200, "ok"));
        });
    }
}
