/*
 * Stand-in for the app's own HTTP API: the brand group screens
 * (notes/backend.md "brand"): a brand's info, its deal groups and its deals page by page, the
 * recommended brands, the brand index by initial letter and the brand list by tab, all from the
 * brands, brand tabs and deals files.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.Router.Resp;

final class BrandRoutes {
    private BrandRoutes() {
    }

    /** The brand's live deals, grouped by their category in the order the groups are listed. */
    private static List<JsonObject> deals(Store s, String brandId) {
        List<JsonObject> l = s.where("deals", d -> CoreRoutes.live(d) && brandId.equals(Store.s(d, "brand_id")));
        List<String> order = new ArrayList<>();
        l.forEach(d -> {
            if (!order.contains(Store.s(d, "url_name"))) {
                order.add(Store.s(d, "url_name"));
            }
        });
        l.sort(Comparator.comparingInt(d -> order.indexOf(Store.s(d, "url_name"))));
        return l;
    }

    /** The brand's deal groups: one per category its deals are in, with their count. */
    private static JsonArray groups(Store s, String brandId) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        deals(s, brandId).forEach(d -> counts.merge(Store.s(d, "url_name"), 1, Integer::sum));
        JsonArray out = new JsonArray();
        counts.forEach((urlName, n) -> {
            JsonObject c = s.find("categories", "url_name", urlName);
            JsonObject g = new JsonObject();
            g.addProperty("category_name", c == null ? urlName : Store.s(c, "category_name"));
            g.addProperty("deals_count", n);
            g.addProperty("url_name", urlName);
            out.add(g);
        });
        return out;
    }

    /** A page of the brand's deals in the brand list's item form: source_type is the deal type, brand_product_type its kind. */
    private static JsonObject dealPage(Store s, Router.Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : deals(s, r.p("brand_id"))) {
            // the cell's picture is the one image_url the request's image_type names
            JsonObject o = HomeRoutes.simple(d.deepCopy(), r);
            o.addProperty("source_type", HomeRoutes.sourceType(d));
            o.addProperty("brand_product_type", Store.s(d, "goods_type").isEmpty() ? "0" : Store.s(d, "goods_type"));
            // the brand page's deal cells (SimpleDeal) read the deal's figures from a nested "deal"
            // and its "status": 1 sold out (oos), 0 on sale by its times
            o.add("deal", d.deepCopy());
            o.addProperty("status", "1".equals(Store.s(d, "oos")) ? 1 : 0);
            items.add(o);
        }
        return Store.objects(Store.page(r, items, 20));
    }

    /**
     * A brand's coupon summary and its coupons as its data holds them, each coupon's receive 1 when the
     * signed-in user took it (and the summary's when they took them all); {} when it has none.
     */
    static JsonObject coupon(Store s, JsonObject b, Router.Req r) {
        if (b == null || !b.has("coupon")) {
            return new JsonObject();
        }
        JsonObject out = b.getAsJsonObject("coupon").deepCopy();
        JsonObject u = CoreRoutes.user(s, r);
        boolean all = out.has("coupons") && out.getAsJsonArray("coupons").size() > 0;
        for (JsonElement e : out.has("coupons") ? out.getAsJsonArray("coupons") : new JsonArray()) {
            JsonObject c = s.find("coupons", "id", Store.s(e.getAsJsonObject(), "coupon_id"));
            boolean taken = u != null && c != null && c.has("taken_by")
                    && c.getAsJsonArray("taken_by").contains(new JsonPrimitive(Store.s(u, "id")));
            e.getAsJsonObject().addProperty("receive", taken ? 1 : 0);
            all &= taken;
        }
        out.addProperty("receive", all ? 1 : 0);
        return out;
    }

    /**
     * A shop coupon taken (couponId: a coupons.json id), once per signed-in user: result.code 0 taken,
     * 1 refused with failDescList (20036 no such coupon, 20038 already taken).
     */
    static Resp takeShopCoupon(Store s, Router.Req r) {
        JsonObject u = CoreRoutes.user(s, r);
        if (u == null) {
            return CoreRoutes.loginRequired();
        }
        JsonObject c = s.find("coupons", "id", r.p("couponId"));
        String fail = null;
        synchronized (s) {
            if (c == null) {
                fail = "20036";
            } else {
                if (!c.has("taken_by")) {
                    c.add("taken_by", new JsonArray());
                }
                if (c.getAsJsonArray("taken_by").contains(new JsonPrimitive(Store.s(u, "id")))) {
                    fail = "20038";
                } else {
                    c.getAsJsonArray("taken_by").add(Store.s(u, "id"));
                    s.save("coupons");
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", fail == null ? 0 : 1);
        if (fail != null) {
            JsonObject reason = new JsonObject();
            reason.addProperty("failCode", fail);
            reason.addProperty("failDesc", c == null ? "优惠券不存在" : "已领取");
            JsonArray reasons = new JsonArray();
            reasons.add(reason);
            result.add("failDescList", reasons);
        }
        JsonObject out = new JsonObject();
        out.add("result", result);
        return Resp.json(out);
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/v6/brand", r -> {
            JsonObject b = s.find("brands", "id", r.p("brand_id"));
            List<JsonObject> one = new ArrayList<>();
            if (b != null) {
                JsonObject o = b.deepCopy();
                o.add("brand_library_id", b.get("brand_id"));
                o.add("logo_image", b.get("logo"));
                o.addProperty("deal_counts", String.valueOf(deals(s, r.p("brand_id")).size()));
                one.add(o);
            }
            JsonObject out = Store.objects(Store.page(r, one, 1));
            if (b != null) {
                out.add("brand_info", b.get("brand_info")); // the mother-and-baby brand info page reads it
            }
            return Resp.json(out);
        });
        rt.add("A", "/brand/groups/v1", r -> Resp.json(groups(s, r.p("brand_id"))));
        rt.add("AP", "/brand/coupon/v3", r -> Resp.json(coupon(s, s.find("brands", "id", r.p("brand_id")), r)));
        rt.add("T", "/h5/api/shopcoupons/get", r -> takeShopCoupon(s, r));
        rt.add("A", "/list/brand/deals/v2", r -> Resp.json(dealPage(s, r)));
        rt.add("A", "/list/brand/recommend/v2", r -> {
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject b : s.where("brands", b -> !Store.s(b, "id").equals(r.p("brand_id")))) {
                JsonObject o = b.deepCopy();
                o.add("logo_image", b.get("logo"));
                JsonObject cheapest = deals(s, Store.s(b, "id")).stream()
                        .min(Comparator.comparingLong(d -> d.get("price").getAsLong())).orElse(null);
                o.addProperty("low_price", cheapest == null ? "" : Store.s(cheapest, "price"));
                others.add(o);
            }
            return Resp.json(Store.objects(Store.page(r, others, 20)));
        });
        rt.add("T", "/gateway/batch/mapi/brand/info/v3", r -> {
            JsonObject b = s.find("brands", "id", r.p("brand_id"));
            JsonObject out = new JsonObject();
            if ("2".equals(r.p("combine"))) {
                // the brand detail screen's batch: each part is its own path's answer, as a string
                JsonObject info = new JsonObject();
                if (b != null) {
                    info = b.deepCopy();
                    // the header's discount row reads min_discount as a number ("3.9" of "3.9折起")
                    info.addProperty("min_discount", Store.s(b, "discount").replaceAll("[^0-9.]", ""));
                    info.add("major_brand_id", b.get("brand_id"));
                }
                out.addProperty("/list/brand/info/v2", info.toString());
                out.addProperty("/list/brand/deals/v2", dealPage(s, r).toString());
                out.addProperty("/brand/groups/v1", groups(s, r.p("brand_id")).toString());
                out.addProperty("/brand/coupon/v3", coupon(s, b, r).toString());
                out.addProperty("/brand/deal/localtags/v1", "{\"position\":0,\"tags\":[]}");
                out.addProperty("/brand/deal/tags/v1", "");
                return Resp.json(out);
            }
            out.addProperty("fkeys", Store.s(b, "fkeys"));
            out.addProperty("pic", Store.s(b, "header_pic"));
            return Resp.json(out);
        });
        rt.add("AP", "/cn/favorite_brand_libraries", r -> {
            // the brand-manage screen: the user's favourite brands, the latest first
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : s.where("favorites", f -> Store.s(u, "id").equals(Store.s(f, "user_id"))
                    && "brand".equals(Store.s(f, "type")))) {
                JsonObject b = s.find("brands", "id", Store.s(f, "target_id"));
                if (b != null) {
                    JsonObject o = b.deepCopy();
                    o.add("logo_image", b.get("logo"));
                    out.add(0, o);
                }
            }
            return Resp.json(Store.objects(Store.page(r, out, 40)));
        });
        rt.add("T", "/gateway/batch/mapi/brand/search", r -> {
            // the brand list screen's batch: the top brands, then all brands by initial letter;
            // each brand carries its one brand group, opened by the group's link
            Map<String, JsonArray> byInitial = new TreeMap<>(Comparator.comparing((String i) -> "#".equals(i))
                    .thenComparing(Comparator.naturalOrder()));
            JsonArray top = new JsonArray();
            for (JsonObject b : s.where("brands", b -> true)) {
                JsonObject group = new JsonObject();
                group.add("id", b.get("id"));
                group.add("name", b.get("name"));
                group.addProperty("url", "shopapp://m.shop.example/deal/brand/detail?brand_id=" + Store.s(b, "id"));
                JsonObject o = new JsonObject();
                o.add("id", b.get("id"));
                o.add("name", b.get("name"));
                o.add("logo", b.get("logo"));
                JsonArray groups = new JsonArray();
                groups.add(group);
                o.add("brands", groups);
                String initial = Store.s(b, "initial").isEmpty() ? "#" : Store.s(b, "initial");
                byInitial.computeIfAbsent(initial, k -> new JsonArray()).add(o);
                if ("1".equals(Store.s(b, "top"))) {
                    top.add(o);
                }
            }
            JsonArray recommend = new JsonArray();
            if (top.size() > 0) {
                JsonObject box = new JsonObject();
                box.addProperty("initial", "推荐");
                box.add("brand_library", top);
                recommend.add(box);
            }
            JsonArray all = new JsonArray();
            byInitial.forEach((initial, brands) -> {
                JsonObject box = new JsonObject();
                box.addProperty("initial", initial);
                box.add("brand_library", brands);
                all.add(box);
            });
            JsonObject out = new JsonObject();
            out.addProperty("/brand/search/recommend/v1", recommend.toString());
            out.addProperty("/brand/search/v2", all.toString());
            return Resp.json(out);
        });
        rt.add("A", "/homepromotion/today/tab/v1", r -> {
            // the brand list screen's tabs: one per brand tab, its value the url_name its brands carry
            JsonArray tabs = new JsonArray();
            for (JsonObject t : s.where("brand_tabs", t -> true)) {
                JsonObject o = new JsonObject();
                o.add("title", t.get("name"));
                o.add("value", t.get("url_name"));
                o.addProperty("static_key", "");
                tabs.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("title", "品牌特卖");
            out.add("tabs", tabs);
            return Resp.json(out);
        });
        // the brand list: the tab's brands ("all" or none: every brand), each with its live deals
        rt.add("A", "/list/today/v2", r -> brandList(s, r, false));
        // the well-chosen list: the same, of the brands marked top
        rt.add("A", "/list/wellchosen/v2", r -> brandList(s, r, true));
        rt.add("A", "/tags/v4", r -> {
            // the brand category screens' first-level tabs: a bare array {category_name, url_name}
            // of the top categories that have brands
            List<JsonObject> top = s.where("categories", o -> Store.s(o, "parent_url_name").isEmpty()
                    && !"1".equals(Store.s(o, "student_only"))
                    && !s.where("brands", b -> Store.s(b, "url_name").equals(Store.s(o, "url_name"))).isEmpty());
            top.sort(Comparator.comparingInt(o -> o.has("number") ? o.get("number").getAsInt() : 0));
            JsonArray out = new JsonArray();
            for (JsonObject o : top) {
                JsonObject t = new JsonObject();
                t.add("category_name", o.get("category_name"));
                t.add("url_name", o.get("url_name"));
                out.add(t);
            }
            return Resp.json(out);
        });
        rt.add("A", "/brand/search/v1", r -> {
            // the brand index: one box per initial letter, "#" last
            Map<String, JsonArray> byInitial = new TreeMap<>(Comparator.comparing((String i) -> "#".equals(i))
                    .thenComparing(Comparator.naturalOrder()));
            for (JsonObject b : s.where("brands", b -> true)) {
                String initial = Store.s(b, "initial").isEmpty() ? "#" : Store.s(b, "initial");
                JsonObject o = new JsonObject();
                o.add("id", b.get("id"));
                o.add("name", b.get("name"));
                byInitial.computeIfAbsent(initial, k -> new JsonArray()).add(o);
            }
            JsonArray out = new JsonArray();
            byInitial.forEach((initial, brands) -> {
                JsonObject box = new JsonObject();
                box.addProperty("initial", initial);
                box.add("brands", brands);
                out.add(box);
            });
            return Resp.json(out);
        });
    }

    /** The brand list: the tab's brands ("all" or none: every brand; onlyTop: those marked top), each with its live deals. */
    private static Resp brandList(Store s, Router.Req r, boolean onlyTop) {
        String tab = r.p("url_name");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : s.where("brands", b -> (tab.isEmpty() || "all".equals(tab)
                || tab.equals(Store.s(b, "url_name"))) && (!onlyTop || "1".equals(Store.s(b, "top"))))) {
            JsonObject info = b.deepCopy();
            info.add("major_brand_id", b.get("brand_id"));
            // the list row wraps it as "全场" + min_discount + "折起"
            info.addProperty("min_discount", Store.s(b, "discount").replaceAll("[^0-9.]", ""));
            info.addProperty("brand_url", "shopapp://m.shop.example/deal/brand/detail?brand_id=" + Store.s(b, "id"));
            JsonObject o = new JsonObject();
            o.add("brand_info", info);
            // the row's deal cells (SimpleDeal) read the simple-deal form: status, nested deal, one image_url
            List<JsonObject> items = deals(s, Store.s(b, "id"));
            items.replaceAll(d -> HomeRoutes.simple(d.deepCopy(), r));
            o.add("items", Store.array(items));
            out.add(o);
        }
        return Resp.json(Store.objects(Store.page(r, out, 20)));
    }
}
