/*
 * Stand-in for the app's own HTTP API: browsing (notes/backend.md
 * §4): the Taobao/Tmail curated tab (tags, banners and operate blocks, deals, sorted sub-lists),
 * category lists (free shipping, boutique, forecast, a category page's filter price gaps), search (result lists by
 * platform, the first-screen batch, tips, the search red packet, shop coupons) and deal
 * recommendations. Lists come from deals.json, categories.json, banners.json, search_words.json,
 * redbags.json and coupons.json, filtered by the request and paged; the group-buy API (host PIN,
 * unnamed.CouponApi) from pin_products.json (a product page's recommendations: the others on
 * sale), its category tabs from categories.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import backend.Router.Req;
import backend.Router.Resp;

final class BrowseRoutes {
    private BrowseRoutes() {
    }

    private static final DateTimeFormatter MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    /** Search: live deals whose title holds q, in the price range (fen, as the filter page sends yuan × 100), shop type, order. */
    static List<JsonObject> search(Store s, Req r, String platform) {
        String q = r.p("q", r.p("keyword", r.p("key")));
        long from = (long) Double.parseDouble(r.p("from_price", "0"));
        long to = r.has("to_price") ? (long) Double.parseDouble(r.p("to_price")) : Long.MAX_VALUE;
        String cat = r.p("url_name");
        List<JsonObject> l = s.where("deals", d -> CoreRoutes.live(d)
                && Store.s(d, "title").contains(q)
                && HomeRoutes.inCategory(d, cat)
                && platform.equals(Store.s(d, "platform").isEmpty() ? "taobao" : Store.s(d, "platform"))
                && d.get("price").getAsLong() >= from && d.get("price").getAsLong() <= to
                && (!"1".equals(r.p("is_tmall")) || "1".equals(Store.s(d, "shop_type")))
                && (!"1".equals(r.p("has_coupon")) || !Store.s(d, "coupon_price").isEmpty()));
        sort(l, r.p("order", r.p("sort")));
        return l;
    }

    static void sort(List<JsonObject> l, String order) {
        if (order.startsWith("price") || order.equals("p") || order.equals("pd")) {
            Comparator<JsonObject> c = Comparator.comparingLong(d -> d.get("price").getAsLong());
            l.sort(order.contains("desc") || order.equals("pd") || order.equals("priced") ? c.reversed() : c);
        } else if (order.startsWith("sale") || order.equals("s")) {
            l.sort(Comparator.comparingLong((JsonObject d) -> d.get("sales_count").getAsLong()).reversed());
        } else if (order.startsWith("new") || order.equals("n")) {
            l.sort(Comparator.comparing((JsonObject d) -> Store.s(d, "begin_time")).reversed());
        }
    }

    /** SearchData: {objects, tag_info[{url_name}], url_name, meta}; tags are the hits' categories. */
    static JsonObject searchData(Store s, Req r, List<JsonObject> hits) {
        Set<String> cats = new LinkedHashSet<>();
        hits.forEach(d -> cats.add(Store.s(d, "url_name")));
        Store.Page p = Store.page(r, hits, 20);
        p.items.forEach(d -> HomeRoutes.simple(d, r));
        JsonObject out = Store.objects(p);
        JsonArray tags = new JsonArray();
        for (String c : cats) {
            JsonObject t = new JsonObject();
            t.addProperty("url_name", c);
            JsonObject cat = s.find("categories", "url_name", c);
            t.addProperty("category_name", cat == null ? c : Store.s(cat, "category_name"));
            tags.add(t);
        }
        out.add("tag_info", tags);
        out.addProperty("url_name", cats.size() == 1 ? cats.iterator().next() : "");
        return out;
    }

    /** A platform coupon take's Result_: {Code, FailDescList[{Desc}]} (Code 0 taken). */
    static JsonObject platformResult(int code, String desc) {
        JsonObject reason = new JsonObject();
        reason.addProperty("Desc", desc);
        JsonArray reasons = new JsonArray();
        reasons.add(reason);
        JsonObject result = new JsonObject();
        result.addProperty("Code", code);
        result.add("FailDescList", reasons);
        return result;
    }

    static void add(Router rt, Store s) {
        addPin(rt, s);
        // Taobao/Tmail curated tab
        rt.add("AP", "/n_api/wl/taobaojingxuan/tags", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.where("categories", o -> Store.s(o, "parent_url_name").isEmpty())) {
                JsonObject t = new JsonObject();
                t.add("category_name", c.get("category_name"));
                t.add("url_name", c.get("url_name"));
                out.add(t);
            }
            return Resp.json(out);
        });
        rt.add("AP", "/n_api/wl/taobaojingxuan/all_banners", r -> {
            // banners of the tab (url_name) or of every tab (url_name empty); operate blocks likewise
            String tab = r.p("url_name");
            JsonObject out = new JsonObject();
            out.add("banner", Store.array(s.where("tmail_banners", b -> CoreRoutes.live(b)
                    && (Store.s(b, "url_name").isEmpty() || Store.s(b, "url_name").equals(tab)))));
            out.add("operate", Store.array(s.where("operates", o -> CoreRoutes.live(o)
                    && (Store.s(o, "url_name").isEmpty() || Store.s(o, "url_name").equals(tab)))));
            out.addProperty("tip", "");
            return Resp.json(out);
        });
        rt.add("AP", "/n_api/wl/taobaojingxuan/deals/v2", r -> HomeRoutes.homeDeals(s, r));
        rt.add("AP", "/shop_n_api/wl/taobaojingxuan/sub_deals", r -> HomeRoutes.linkedDealList(s, r, true));

        // category lists
        rt.add("A", "/list/baoyou/recommend/v2", r -> {
            Store.Page p = Store.page(r, s.where("deals", d -> CoreRoutes.live(d) && "1".equals(Store.s(d, "baoyou"))), 20);
            p.items.forEach(d -> HomeRoutes.simple(d, r));
            // meta.info: the title of the header the list puts above the recommendations
            JsonObject out = Store.objects(p);
            out.getAsJsonObject("meta").add("info", s.obj("config").get("baoyou_recommend_info"));
            return Resp.json(out);
        });
        // the 9.9 free-shipping channel's and the mall channel's category tabs (simple form)
        rt.add("A", "/list/baoyou/v2", r -> channel(s, r, d -> "1".equals(Store.s(d, "baoyou"))));
        rt.add("A", "/list/shangcheng/v1", r -> channel(s, r, d -> "1".equals(Store.s(d, "shop_type"))));
        rt.add("A", "/list/boutique/v2", r -> HomeRoutes.dealList(s, r, true));
        rt.add("A", "/list/deals/v1", r -> HomeRoutes.dealList(s, r, true));
        rt.add("A", "/v3/deals/taocampus", r -> HomeRoutes.dealList(s, r, false));
        rt.add("A", "/list/similar/v2", r -> {
            // live deals of the given deal's category, the deal itself left out
            JsonObject deal = s.find("deals", "id", r.p("id"));
            String cat = deal == null ? "-" : Store.s(deal, "url_name");
            Store.Page p = Store.page(r, s.where("deals", d -> CoreRoutes.live(d)
                    && cat.equals(Store.s(d, "url_name")) && !Store.s(d, "id").equals(r.p("id"))), 20);
            p.items.forEach(d -> HomeRoutes.simple(d, r));
            return Resp.json(Store.objects(p));
        });
        rt.add("T", "/gateway/mapi/taglist/filter", r -> {
            // the category page's filter panel, one JSON text a key: the category's price gaps
            // (yuan), its sub-categories (bg_tags: {bg_tag_id, bg_tag_name}) and its live deals'
            // brands {id, brand_name}
            JsonObject cat = s.find("categories", "url_name", r.p("url_name"));
            JsonObject out = new JsonObject();
            if (cat != null && cat.has("price_gap")) {
                out.addProperty("/deals/pricegap/v1", cat.get("price_gap").toString());
            }
            if (cat != null && cat.has("bg_tags")) {
                out.addProperty("/deals/bgtag/v1", cat.get("bg_tags").toString());
            }
            if (cat != null) {
                JsonArray brands = new JsonArray();
                s.where("deals", d -> CoreRoutes.live(d) && HomeRoutes.inCategory(d, r.p("url_name")))
                        .stream().map(d -> Store.s(d, "brand_id")).distinct().forEach(id -> {
                            JsonObject b = s.find("brands", "id", id);
                            if (b != null) {
                                JsonObject o = new JsonObject();
                                o.add("id", b.get("id"));
                                o.add("brand_name", b.get("name"));
                                brands.add(o);
                            }
                        });
                out.addProperty("/deals/tags/brands/v1", brands.toString());
            }
            return Resp.json(out);
        });
        rt.add("A", "/v2/forecast/deals", r -> {
            // deals that start later, soonest first
            String now = LocalDateTime.now().format(CoreRoutes.TIME);
            List<JsonObject> l = s.where("deals", d -> Store.s(d, "begin_time").compareTo(now) > 0);
            l.sort(Comparator.comparing((JsonObject d) -> Store.s(d, "begin_time")));
            Store.Page p = Store.page(r, l, 20);
            p.items.forEach(d -> HomeRoutes.simple(d, r));
            return Resp.json(Store.objects(p));
        });

        // search
        rt.add("W", "/kj/j/cn/api/zhe_search/v2", r -> Resp.json(searchData(s, r, search(s, r, "taobao"))));
        rt.add("W", "/kj/j/cn/api/zhe_search/jd", r -> Resp.json(searchData(s, r, search(s, r, "jd"))));
        rt.add("W", "/kj/j/cn/api/zhe_search/pdd", r -> Resp.json(searchData(s, r, search(s, r, "pdd"))));
        rt.add("T", "/gateway/mapi/search/v3", r -> {
            // first screen: one key per sub-API path
            List<JsonObject> hits = search(s, r, "taobao");
            JsonObject out = new JsonObject();
            out.add("/list/search/v2", searchData(s, r, hits));
            String q = r.p("q", r.p("keyword"));
            out.add("/search/brand/v4", Store.array(s.where("brands", b -> !q.isEmpty()
                    && (Store.s(b, "name").contains(q) || q.contains(Store.s(b, "name"))))));
            JsonArray terms = new JsonArray();
            hits.stream().map(d -> Store.s(d, "url_name")).distinct().forEach(u -> {
                JsonObject c = s.find("categories", "url_name", u);
                if (c != null) {
                    terms.add(c);
                }
            });
            out.add("/search/tags/terms/v1", terms);
            return Resp.json(out);
        });
        rt.add("A", "/rnwbuy_api/app/config/zhe_search/base_op_config", r -> {
            JsonObject out = new JsonObject();
            JsonObject op = new JsonObject();
            List<JsonObject> words = s.where("search_words", o -> true);
            op.addProperty("title", words.isEmpty() ? "" : "大家都在搜：" + Store.s(words.get(0), "word"));
            op.addProperty("icon_url", "");
            op.addProperty("send_url", "");
            out.add("base_op_config", op);
            JsonArray keys = new JsonArray();
            for (JsonObject w : words) {
                // only words that name a page of their own jump there instead of to the results
                if (w.has("url")) {
                    JsonObject k = new JsonObject();
                    k.add("key", w.get("word"));
                    k.add("url", w.get("url"));
                    keys.add(k);
                }
            }
            out.add("keyUrls", keys);
            return Resp.json(out);
        });
        rt.add("T", "/h5/redbag/query", r -> {
            JsonObject bag = s.find("redbags", "id", r.p("redbag_id"));
            JsonObject out = new JsonObject();
            if (bag == null) {
                out.addProperty("code", 1);
                out.addProperty("errmsg", "红包不存在");
                return Resp.json(out);
            }
            JsonObject u = CoreRoutes.user(s, r);
            out.addProperty("code", 0);
            out.addProperty("redmsg", Store.s(bag, "title"));
            out.addProperty("price", bag.get("amount").getAsInt() / 100);
            out.addProperty("currtime", LocalDateTime.now().format(MILLIS));
            out.addProperty("starttime", Store.s(bag, "begin_time").isEmpty() ? "2024-01-01 00:00:00" : Store.s(bag, "begin_time"));
            out.addProperty("endtime", Store.s(bag, "end_time").isEmpty() ? "2030-12-31 23:59:59" : Store.s(bag, "end_time"));
            out.addProperty("isget", u != null && bag.getAsJsonArray("received_by").contains(new JsonPrimitive(Store.s(u, "id"))));
            return Resp.json(out);
        });
        Router.Handler takeCoupon = r -> {
            // the user takes a coupon (couponId, or the platform take's fkey: a coupons.json id): it
            // is recorded once per user; Result_ {Code, FailDescList[{Desc}]} is the platform take's answer
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject c = s.find("coupons", "id", r.p("couponId", r.p("fkey")));
            JsonObject out = new JsonObject();
            if (c == null) {
                out.add("Result_", platformResult(1, "优惠券不存在"));
                out.addProperty("Code", 1);
                out.addProperty("Desc", "优惠券不存在");
                out.addProperty("code", 1);
                out.addProperty("result", false);
                return Resp.json(out);
            }
            String uid = Store.s(u, "id");
            boolean already;
            synchronized (s) {
                if (!c.has("taken_by")) {
                    c.add("taken_by", new JsonArray());
                }
                already = c.getAsJsonArray("taken_by").contains(new JsonPrimitive(uid));
                if (!already) {
                    c.getAsJsonArray("taken_by").add(uid);
                    s.save("coupons");
                }
            }
            out.add("Result_", platformResult(already ? 2 : 0, already ? "已领取" : "领取成功"));
            out.addProperty("result", !already);
            out.addProperty("Code", already ? 2 : 0);
            out.addProperty("code", already ? 2 : 0);
            out.addProperty("Desc", already ? "已领取" : "领取成功");
            out.add("couponInfo", c);
            return Resp.json(out);
        };
        rt.add("A", "/search/coupons/addcoupontouser", takeCoupon);
        rt.add("T", "/h5/api/shopcoupons/appget", takeCoupon);

        // deal recommendations: other live deals of the same category
        rt.add("MS", "/tradeapi/detail/recommend", r -> {
            JsonObject self = s.find("deals", "id", r.p("productId"));
            String cat = self == null ? "" : Store.s(self, "parent_url_name");
            Store.Page p = Store.page(r, s.where("deals", d -> CoreRoutes.live(d) && !d.equals(self)
                    && (cat.isEmpty() || cat.equals(Store.s(d, "parent_url_name")))), 20);
            p.items.forEach(d -> HomeRoutes.simple(d, r));
            return Resp.json(Store.objects(p));
        });
    }

    /** Group-buy list answer: {status 200, has_next, total, group_num, objects[{type 1, product}]}. */
    static JsonObject pinPage(Req r, List<JsonObject> products) {
        Store.Page p = Store.page(r, products, 20);
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("has_next", p.hasNext);
        out.addProperty("total", p.total);
        out.addProperty("group_num", r.i("group_num", 0));
        JsonArray objects = new JsonArray();
        for (JsonObject product : p.items) {
            JsonObject group = new JsonObject();
            group.addProperty("type", 1);
            group.add("product", product);
            objects.add(group);
        }
        out.add("objects", objects);
        return out;
    }

    static void addPin(Router rt, Store s) {
        // list_type 3: the products of a fixed list (id 1 today, 2 best sellers, ...); 4: of a group;
        // sort 13 puts the best sellers first
        rt.add("PIN", "/pin_api/products/list.json", r -> {
            int id = r.i("id", 0);
            boolean group = r.i("list_type", 3) == 4;
            List<JsonObject> l = s.where("pin_products", o -> group ? o.get("group_id").getAsInt() == id
                    : o.getAsJsonArray("lists").contains(new JsonPrimitive(id)));
            if (r.i("sort", 0) == 13) {
                l.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(Store.s(o, "sales_number"))).reversed());
            }
            return Resp.json(pinPage(r, l));
        });
        // a group-buy coupon claimed (coupon_id: a coupons.json id), once per signed-in user;
        // a second claim answers code 20108, an unknown coupon no code
        rt.add("PIN", "/pin_api/coupons/add.json", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject c = s.find("coupons", "id", r.p("coupon_id"));
            JsonObject out = new JsonObject();
            JsonArray codes = new JsonArray();
            out.add("codes", codes);
            if (u == null) {
                out.addProperty("status", 101);
                out.addProperty("message", "请先登录");
                return Resp.json(out);
            }
            synchronized (s) {
                if (c != null && !c.has("taken_by")) {
                    c.add("taken_by", new JsonArray());
                }
                boolean already = c != null && c.getAsJsonArray("taken_by").contains(new JsonPrimitive(Store.s(u, "id")));
                if (c != null && !already) {
                    c.getAsJsonArray("taken_by").add(Store.s(u, "id"));
                    s.save("coupons");
                }
                out.addProperty("status", c != null && !already ? 200 : 1);
                if (already) {
                    codes.add("20108");
                }
            }
            return Resp.json(out);
        });
        // a group-buy product's page: its static info (title, prices, pictures, no SKU choice)
        // and its real-time info (state, sales, open groups); an unknown zid answers 404
        rt.add("PIN", "/pin_api/products/{zid}/static_info.json", r -> {
            JsonObject o = s.find("pin_products", "zid", r.vars.get("zid"));
            if (o == null) {
                return Resp.json(404, new JsonObject());
            }
            JsonObject p = new JsonObject();
            for (String k : new String[] {"zid", "title", "detail_url"}) {
                p.add(k, o.get(k));
            }
            p.add("dealid", o.get("deal_id"));
            p.add("pin_price", o.get("price"));
            p.add("cur_price", o.get("shop_price"));
            // the saving on buying alone: shop price less group price
            p.addProperty("dis_price", new java.math.BigDecimal(Store.s(o, "shop_price"))
                    .subtract(new java.math.BigDecimal(Store.s(o, "price"))).stripTrailingZeros().toPlainString());
            p.add("people", o.get("people"));
            JsonArray images = new JsonArray();
            images.add(o.get("image"));
            p.add("shop_images", images);
            p.add("promise", new JsonObject());
            JsonObject sku = new JsonObject();
            sku.add("img_list", new JsonArray());
            sku.add("size_list", new JsonArray());
            sku.add("sku_map", new JsonObject());
            p.add("sku", o.has("sku") ? o.get("sku") : sku);  // a product's colours/sizes and their prices
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            // the title bar's 分享: the product's title, picture and link, on the deal detail's share channels
            JsonObject share = new JsonObject();
            share.add("title", o.get("title"));
            share.add("img_url", o.get("image"));
            share.add("link_url", o.get("detail_url"));
            share.add("channel", s.find("shares", "share_type", "33").get("share_method"));
            out.add("share_info", share);
            out.add("comment", pinCommentSummary(s, o));
            out.add("coupon_list", pinCoupons(s, r, o, false));
            out.add("product", p);
            return Resp.json(out);
        });
        // 客服 on a product: data 1 when the seller has chat accounts (im_servers.json), so the app
        // opens the seller's chat; else the entrance of the key (im_config.json "entrances") says
        // where the service window goes (roleId: the service group); an unknown key fails
        rt.add("PIN", "/pin_api/sellers/im_service.json", r -> ImRoutes.ok(new JsonPrimitive(
                s.where("im_servers", o -> "seller".equals(Store.s(o, "type"))
                        && r.p("seller_id").equals(Store.s(o, "seller_id"))).isEmpty() ? 0 : 1)));
        rt.add("PIN", "/pin_api/entrance.json", r -> {
            JsonObject entrances = s.obj("im_config").getAsJsonObject("entrances");
            return entrances.has(r.p("key")) ? ImRoutes.ok(entrances.get(r.p("key"))) : ImRoutes.fail("_404", "no such entrance");
        });
        // a product's coupons (its pin_products.json "coupons", coupons.json ids): the platform's
        // (no seller_id) in list, a seller's in store; one per user, state 1 once the user took it
        rt.add("PIN", "/pin_api/products/{zid}/coupons.json", r -> {
            JsonObject o = s.find("pin_products", "zid", r.vars.get("zid"));
            if (o == null) {
                return Resp.json(404, new JsonObject());
            }
            JsonArray all = pinCoupons(s, r, o, true);
            JsonArray list = new JsonArray();
            JsonArray store = new JsonArray();
            for (JsonElement e : all) {
                (Store.s(e.getAsJsonObject(), "type_cn").equals("店铺券") ? store : list).add(e);
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            out.add("list", list);
            out.add("store", store);
            return Resp.json(out);
        });
        // a product's comments (comments.json rows whose productId is its zid), newest first,
        // tag_id narrowing to one tag; and their summary: count, good rate and tags with counts
        rt.add("PIN", "/pin_api/products/{zid}/comments.json", r -> {
            String tag = r.p("tag_id");
            List<JsonObject> all = s.where("comments", c -> Store.s(c, "productId").equals(r.vars.get("zid"))
                    && (tag.isEmpty() || Store.s(c, "tagId").equals(tag)));
            all.sort((a, b) -> Store.s(b, "createTime").compareTo(Store.s(a, "createTime")));
            Store.Page pg = Store.page(r, all, 20);
            JsonArray list = new JsonArray();
            for (JsonObject c : pg.items) {
                JsonObject pc = new JsonObject();
                pc.addProperty("displayName", Store.s(c, "nickname"));
                pc.addProperty("date", Store.s(c, "createTime"));
                pc.addProperty("content", java.net.URLEncoder.encode(Store.s(c, "content"), java.nio.charset.StandardCharsets.UTF_8));  // the app decodes it
                pc.addProperty("sku", Store.s(c, "skuDesc"));
                pc.addProperty("levelStar", Store.s(c, "levelStar"));
                pc.addProperty("buyerGrade", Store.s(c, "buyerGrade"));
                pc.addProperty("activityDays", c.has("activityDays") ? Store.s(c, "activityDays") : "0");
                JsonArray small = new JsonArray();
                JsonArray big = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("firstEvidences")) {
                    small.add(e.getAsJsonObject().get("small"));
                    big.add(e.getAsJsonObject().get("big"));
                }
                pc.add("first_imgs", small);
                pc.add("first_imgs_big", big);
                list.add(pc);
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            out.add("list", list);
            out.addProperty("has_next", pg.hasNext);
            return Resp.json(out);
        });
        rt.add("PIN", "/pin_api/products/{zid}/comment_info.json", r -> {
            JsonObject o = s.find("pin_products", "zid", r.vars.get("zid"));
            if (o == null) {
                return Resp.json(404, new JsonObject());
            }
            JsonObject sum = pinCommentSummary(s, o);
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            out.add("total", sum.get("total"));
            out.add("good_rate", sum.get("good_rate"));
            JsonArray tags = new JsonArray();
            for (JsonElement e : sum.getAsJsonArray("tags")) {
                JsonObject t = e.getAsJsonObject();
                t.addProperty("count", String.valueOf(s.where("comments", c -> Store.s(c, "productId").equals(Store.s(o, "zid"))
                        && Store.s(c, "tagId").equals(Store.s(t, "tagid"))).size()));
                tags.add(t);
            }
            out.add("tags", tags);
            return Resp.json(out);
        });
        rt.add("PIN", "/pin_api/products/{zid}/realtime_info.json", r -> {
            JsonObject o = s.find("pin_products", "zid", r.vars.get("zid"));
            if (o == null) {
                return Resp.json(404, new JsonObject());
            }
            JsonObject p = new JsonObject();
            p.add("pin_status", o.get("state"));
            p.add("shop_sales", o.get("sales_number"));
            p.add("product_sku", o.has("product_sku") ? o.get("product_sku") : new JsonObject());  // stock by sku
            // its open groups (pin_groups.json): those not yet full whose end, in hours from the request's
            // day's midnight, is still ahead; a tap joins one on the group-buy order page, as 我要开团 opens it
            long now = System.currentTimeMillis();
            int people = o.get("people").getAsInt();
            JsonArray grouping = new JsonArray();
            for (JsonObject g : s.where("pin_groups", x -> Store.s(x, "zid").equals(Store.s(o, "zid")))) {
                long end = HomeRoutes.xsqSession(g, now).get("end_time").getAsLong();
                int joined = g.getAsJsonArray("members").size();
                if (end <= now || joined >= people) {
                    continue;
                }
                JsonObject opener = s.find("users", "id", Store.s(g, "user_id"));
                JsonObject t = new JsonObject();
                t.add("tno", g.get("tno"));
                t.add("nick_name", opener.get("tuan_nick_name"));
                t.add("icon_url", opener.get("image"));
                t.add("city_name", g.get("city_name"));
                t.addProperty("tuan_total", people);
                t.addProperty("tuan_num", joined);
                t.addProperty("remain_time", end - now);
                t.addProperty("link", "http://pina.m.shop.example/detailorder/detailorder.html?id=" + Store.s(o, "deal_id")
                        + "&zid=" + Store.s(o, "zid") + "&tno=" + Store.s(g, "tno") + "&pub_page_from=zheclient&tuan_flag=1");
                grouping.add(t);
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            out.add("product", p);
            out.add("grouping", grouping);
            return Resp.json(out);
        });
        // products like a product: those sharing one of its lists, itself left out
        rt.add("PIN", "/pin_api/products/{zid}/similar.json", r -> {
            JsonObject o = s.find("pin_products", "zid", r.vars.get("zid"));
            if (o == null) {
                return Resp.json(404, new JsonObject());
            }
            JsonArray lists = o.getAsJsonArray("lists");
            return Resp.json(pinPage(r, s.where("pin_products", p -> {
                for (JsonElement list : p.getAsJsonArray("lists")) {
                    if (!Store.s(p, "zid").equals(Store.s(o, "zid")) && lists.contains(list)) {
                        return true;
                    }
                }
                return false;
            })));
        });
        // a product page's recommendations: the other group-buy products on sale
        rt.add("PIN", "/pin_api/products/{zid}/recommend.json", r -> {
            if (s.find("pin_products", "zid", r.vars.get("zid")) == null) {
                return Resp.json(404, new JsonObject());
            }
            List<JsonObject> l = s.where("pin_products", o -> !Store.s(o, "zid").equals(r.vars.get("zid")) && o.get("state").getAsInt() == 2);
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            out.add("recommend", Store.array(l));
            return Resp.json(out);
        });
        // the group-buy search: the products whose title holds the keyword
        rt.add("PIN", "/pin_api/products/search.json", r -> {
            String key = r.p("keyword").trim();
            return Resp.json(pinPage(r, s.where("pin_products", o -> !key.isEmpty() && Store.s(o, "title").contains(key))));
        });
        // the search box's suggested word: the title of the best-selling product on sale (none: empty)
        rt.add("PIN", "/pin_api/search/default_key.json", r -> {
            JsonObject top = null;
            for (JsonObject o : s.where("pin_products", o -> true)) {
                if (top == null || Long.parseLong(Store.s(o, "sales_number")) > Long.parseLong(Store.s(top, "sales_number"))) {
                    top = o;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            out.addProperty("default_key", top == null ? "" : Store.s(top, "title"));
            return Resp.json(out);
        });
        // the group-buy home's category tabs: the top categories that have group-buy products
        rt.add("PIN", "/pin_api/categories.json", r -> {
            JsonArray objects = new JsonArray();
            for (JsonObject c : s.where("categories", o -> Store.s(o, "parent_url_name").isEmpty())) {
                String id = Store.s(c, "tag_id");
                if (!s.where("pin_products", o -> id.equals(Store.s(o, "category_id"))).isEmpty()) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("id", id);
                    tab.addProperty("name", Store.s(c, "category_name"));
                    tab.addProperty("static_key", Store.s(c, "url_name"));
                    objects.add(tab);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            out.add("objects", objects);
            return Resp.json(out);
        });
        // the group-buy home and its category tabs (category_id empty: every product)
        rt.add("PIN", "/pin_api/products/groups.json", r -> {
            String cat = r.p("category_id");
            return Resp.json(pinPage(r, s.where("pin_products", o -> cat.isEmpty() || cat.equals(Store.s(o, "category_id")))));
        });
    }

    /**
     * A group-buy product's comment summary, as the deal detail's comment batch: the count, the good
     * rate (4 stars or more), the two best-liked comments with text, the best one as hot_comment, and
     * the tags its comments carry.
     */
    static JsonObject pinCommentSummary(Store s, JsonObject product) {
        List<JsonObject> all = s.where("comments", c -> Store.s(c, "productId").equals(Store.s(product, "zid")));
        List<JsonObject> withText = DetailRoutes.bestLiked(all);
        JsonObject out = new JsonObject();
        out.addProperty("total", String.valueOf(all.size()));
        out.addProperty("good_rate", all.isEmpty() ? "" : DetailRoutes.goodRate(all) + "%");
        out.addProperty("hot_comment", withText.isEmpty() ? "" : Store.s(withText.get(0), "content"));
        JsonArray list = new JsonArray();
        for (JsonObject c : withText.subList(0, Math.min(2, withText.size()))) {
            JsonObject u = new JsonObject();
            u.addProperty("name", Store.s(c, "nickname"));
            u.addProperty("date", Store.s(c, "createTime"));
            u.addProperty("content", java.net.URLEncoder.encode(Store.s(c, "content"), java.nio.charset.StandardCharsets.UTF_8));  // the app decodes it
            u.addProperty("sku", Store.s(c, "skuDesc"));
            JsonArray imgs = new JsonArray();
            c.getAsJsonArray("firstEvidences").forEach(e -> imgs.add(e.getAsJsonObject().get("small")));
            u.add("imgs", imgs);
            list.add(u);
        }
        out.add("list", list);
        JsonArray tags = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject c : all) {
            if (!Store.s(c, "tagId").isEmpty() && seen.add(Store.s(c, "tagId"))) {
                JsonObject t = new JsonObject();
                t.addProperty("tagid", Store.s(c, "tagId"));
                t.addProperty("name", Store.s(c, "tagName"));
                tags.add(t);
            }
        }
        out.add("tags", tags);
        return out;
    }

    /**
     * A group-buy product's coupons (coupons.json rows its "coupons" names): in full for
     * coupons.json, else as static_info's coupon_list {state, text}; state "1" once the user took it.
     */
    static JsonArray pinCoupons(Store s, Req r, JsonObject product, boolean full) {
        JsonObject u = CoreRoutes.user(s, r);
        JsonArray out = new JsonArray();
        JsonArray ids = product.has("coupons") ? product.getAsJsonArray("coupons") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject c = s.find("coupons", "id", id.getAsString());
            if (c == null) {
                continue;
            }
            boolean taken = u != null && c.has("taken_by") && c.getAsJsonArray("taken_by").contains(new JsonPrimitive(Store.s(u, "id")));
            JsonObject item = new JsonObject();
            item.addProperty("state", taken ? "1" : "0");
            if (!full) {
                item.addProperty("text", Store.s(c, "title"));
                out.add(item);
                continue;
            }
            item.addProperty("activityId", c.get("id").getAsInt());
            item.addProperty("price", String.valueOf(c.get("amount").getAsInt() / 100));
            item.addProperty("type_cn", c.has("seller_id") ? "店铺券" : "平台券");
            item.addProperty("title", Store.s(c, "title"));
            item.addProperty("useFromPrice", String.valueOf(c.get("min_price").getAsInt() / 100));
            item.addProperty("userLimitNum", 1);
            item.addProperty("hasCouponCountForActivity", taken ? 1 : 0);
            item.addProperty("applyStartTime", Store.s(c, "begin_time").split(" ")[0]);
            item.addProperty("applyEndTime", Store.s(c, "end_time").split(" ")[0]);
            out.add(item);
        }
        return out;
    }

    /** One page of a channel's deals in the tab's category, in the simple form. */
    static Resp channel(Store s, Req r, java.util.function.Predicate<JsonObject> inChannel) {
        List<JsonObject> l = HomeRoutes.deals(s, r);
        l.removeIf(inChannel.negate());
        Store.Page p = Store.page(r, l, 20);
        p.items.forEach(d -> HomeRoutes.simple(d, r));
        return Resp.json(Store.objects(p));
    }
}
