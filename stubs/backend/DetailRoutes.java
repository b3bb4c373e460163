/*
 * Stand-in for the app's own HTTP API: deal detail and SKU endpoints:
 * SKU list and stock of a product, native cart edit, comment list and comment like.
 * SKUs and stock live in data/skus.json, comments in data/comments.json, cart lines in cart.json;
 * every cart edit (add, delete, update) answers the user's lines with their titles; the Taobao deal
 * page's deal by id; the detail's shop, brand, coupons and discounts, its coupon dialog's sections,
 * promises, delivery and picture details (sellers.json, brands.json, coupons.json, detail_sections.json);
 * a sold-out or off-shelf deal's similar deals (the other live deals of its category); the price
 * banner of a deal in a flash-sale session (xsq_sessions.json).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import backend.Router.Resp;

final class DetailRoutes {
    private DetailRoutes() {
    }

    /** The MS envelope {"result":{"code","message"}} the detail/cart service answers with. */
    static JsonObject result(int code, String message) {
        JsonObject res = new JsonObject();
        res.addProperty("code", code);
        res.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("result", res);
        return out;
    }

    /** Stock left for one SKU number of a product (a product without a SKU entry: 0). */
    static int stockOf(JsonObject sku, String skuNum) {
        if (sku == null || !sku.has("stockItems")) {
            return 0;
        }
        for (JsonElement e : sku.getAsJsonArray("stockItems")) {
            JsonObject it = e.getAsJsonObject();
            if (Store.s(it, "skuNum").equals(skuNum == null || "0".equals(skuNum) ? "" : skuNum)) {
                return it.get("count").getAsInt() - (it.has("lockCount") ? it.get("lockCount").getAsInt() : 0);
            }
        }
        return 0;
    }

    /** "59.00" style yuan text of a price in cents. */
    static String yuan(JsonObject deal, String field) {
        return String.format("%.2f", deal.get(field).getAsInt() / 100.0);
    }

    static void addBatch(Router rt, Store s) {
        // The native detail's batch answers: one object keyed by sub-API path, each value the
        // sub-answer's JSON text (the models keep them as strings and parse each one).
        rt.add("MS", "/gateway/app/detail/product", r -> {
            JsonObject deal = s.find("deals", "zid", r.p("productId"));
            if (deal == null) {
                return Resp.json(404, result(404, "商品不存在"));
            }
            JsonObject sku = s.find("skus", "productId", r.p("productId"));
            JsonObject base = new JsonObject();
            base.addProperty("zid", Store.s(deal, "zid"));
            base.addProperty("dealId", deal.get("id").getAsInt());
            base.addProperty("url", Store.s(deal, "wap_url"));
            base.addProperty("sellerId", deal.has("seller_id") ? deal.get("seller_id").getAsInt() : 0);
            JsonArray images = new JsonArray();
            JsonObject img = new JsonObject();
            img.addProperty("small", Store.s(deal.getAsJsonObject("image_url"), "si1"));
            img.addProperty("big", Store.s(deal.getAsJsonObject("image_url"), "si2"));
            images.add(img);
            base.add("images", images);
            base.addProperty("orgPrice", yuan(deal, "list_price"));
            base.addProperty("brandId", deal.has("brand_id") ? deal.get("brand_id").getAsInt() : 0);
            base.addProperty("title", Store.s(deal, "title"));
            base.addProperty("baoyou", "1".equals(Store.s(deal, "baoyou")) || "true".equals(Store.s(deal, "baoyou")));
            base.addProperty("canJoinCart", sku != null);
            base.addProperty("goodsType", deal.get("goods_type").getAsInt());
            JsonArray price = new JsonArray();
            price.add(yuan(deal, "price"));
            base.add("price", price);
            base.add("curPrice", price);
            base.addProperty("listPrice", yuan(deal, "list_price"));
            base.addProperty("dealSoldText", "已售" + Store.s(deal, "sales_count") + "件");
            JsonObject out = new JsonObject();
            out.addProperty("static_key", Store.s(deal, "id"));
            out.addProperty("/app/detail/product/base", base.toString());
            if (sku != null) {
                JsonObject sk = new JsonObject();
                sk.add("maxBuyLimit", sku.get("maxBuyLimit"));
                sk.add("hasSize", sku.get("hasSize"));
                sk.addProperty("canJoinCart", true);
                sk.add("items", sku.get("items"));
                out.addProperty("/app/detail/product/sku", sk.toString());
            }
            return Resp.json(out);
        });
        rt.add("MS", "/gateway/app/detail/status", r -> {
            JsonObject deal = s.find("deals", "zid", r.p("productId"));
            if (deal == null) {
                return Resp.json(404, result(404, "商品不存在"));
            }
            JsonObject out = new JsonObject();
            JsonObject schedule = new JsonObject();
            schedule.addProperty("beginTime", Store.s(deal, "begin_time"));
            schedule.addProperty("endTime", Store.s(deal, "expire_time"));
            out.addProperty("/app/detail/status/schedule", schedule.toString());
            JsonObject sale = new JsonObject();
            sale.addProperty("salesCount", Store.s(deal, "sales_count"));
            out.addProperty("/app/detail/status/sale", sale.toString());
            JsonObject sku = s.find("skus", "productId", r.p("productId"));
            if (sku != null) {
                int total = 0;
                int lockTotal = 0;
                for (JsonElement e : sku.getAsJsonArray("stockItems")) {
                    JsonObject it = e.getAsJsonObject();
                    total += it.get("count").getAsInt();
                    lockTotal += it.has("lockCount") ? it.get("lockCount").getAsInt() : 0;
                }
                JsonObject stock = new JsonObject();
                stock.addProperty("total", total);
                stock.addProperty("lockTotal", lockTotal);
                stock.add("stockItems", sku.get("stockItems"));
                out.addProperty("/app/detail/status/stock", stock.toString());
            }
            return Resp.json(out);
        });
    }

    /** Those of a product's comments with text, best-liked first. */
    static List<JsonObject> bestLiked(List<JsonObject> comments) {
        List<JsonObject> withText = new ArrayList<>(comments);
        withText.removeIf(c -> Store.s(c, "content").isEmpty());
        withText.sort((a, b) -> b.get("numLikes").getAsInt() - a.get("numLikes").getAsInt());
        return withText;
    }

    /** The share of a product's comments with 4 stars or more, as "75" (the deal pages add the "%"); "" when it has none. */
    static String goodRate(List<JsonObject> comments) {
        long good = comments.stream().filter(c -> c.get("levelStar").getAsInt() >= 4).count();
        return comments.isEmpty() ? "" : String.valueOf(100 * good / comments.size());
    }

    /** The comment batch: counts and good rate, the best-liked comments with text, and the most liked one. */
    static void addCommentBatch(Router rt, Store s) {
        rt.add("MS", "/gateway/app/detail/comment", r -> {
            List<JsonObject> all = s.where("comments", c -> Store.s(c, "productId").equals(r.p("productId")));
            List<JsonObject> withText = bestLiked(all);
            JsonObject stat = new JsonObject();
            stat.addProperty("totalNum", all.size());
            stat.addProperty("countWithContent", withText.size());
            stat.addProperty("goodCommentRate", goodRate(all));
            JsonArray high = new JsonArray();
            for (JsonObject c : withText.subList(0, Math.min(2, withText.size()))) {
                JsonObject h = new JsonObject();
                h.addProperty("userNickname", Store.s(c, "nickname"));
                for (String k : new String[] {"buyerGrade", "content", "createTime", "skuDesc"}) {
                    h.addProperty(k, Store.s(c, k));
                }
                h.add("firstEvidences", c.get("firstEvidences"));
                high.add(h);
            }
            JsonObject data = new JsonObject();
            data.add("highCommentInfos", high);
            JsonObject quality = new JsonObject();
            quality.addProperty("status", 200);
            quality.add("data", data);
            JsonObject out = new JsonObject();
            out.addProperty("/app/detail/comment/statistics", stat.toString());
            out.addProperty("/m/detail/comment/quality_list", quality.toString());
            if (!withText.isEmpty()) {
                JsonObject hot = new JsonObject();
                hot.addProperty("header", "热门评价");
                hot.addProperty("commentId", withText.get(0).get("commentId").getAsInt());
                hot.addProperty("content", Store.s(withText.get(0), "content"));
                out.addProperty("/app/detail/comment/hotest", hot.toString());
            }
            return Resp.json(out);
        });
    }

    /** Products of a shop or brand as the detail lists them: the other live deals that match. */
    static JsonArray products(Store s, JsonObject deal, String field) {
        JsonArray out = new JsonArray();
        for (JsonObject d : s.where("deals", d -> !Store.s(d, field).isEmpty() && Store.s(d, field).equals(Store.s(deal, field))
                && !Store.s(d, "id").equals(Store.s(deal, "id")) && CoreRoutes.live(d))) {
            JsonObject p = new JsonObject();
            p.addProperty("zid", Store.s(d, "zid"));
            p.addProperty("dealId", d.get("id").getAsInt());
            p.addProperty("url", Store.s(d, "scheme_url"));
            p.addProperty("image", Store.s(d.getAsJsonObject("image_url"), "si2"));
            p.addProperty("price", yuan(d, "price"));
            p.addProperty("priceV2", yuan(d, "price"));
            p.addProperty("listPrice", yuan(d, "list_price"));
            p.addProperty("goodsType", d.get("goods_type").getAsInt());
            out.add(p);
        }
        return out;
    }

    /**
     * One row of the detail's coupon dialog from a coupons.json row: its id (also its fKey, the
     * platform take's key), amount in yuan, the section's name, threshold, one per user (couponCount
     * 1 once taken).
     */
    static JsonObject dialogCoupon(JsonObject c, String name, JsonObject u, boolean oos) {
        JsonObject item = new JsonObject();
        item.addProperty("id", c.get("id").getAsInt());
        item.addProperty("name", name);
        item.addProperty("fKey", Store.s(c, "id"));
        item.addProperty("amount", String.valueOf(c.get("amount").getAsInt() / 100));
        item.addProperty("useQuato", "满" + c.get("min_price").getAsInt() / 100 + "元可用");
        item.addProperty("activeCount", oos ? 0 : 1);
        item.addProperty("limitCount", 1);
        item.addProperty("couponCount", u != null && c.has("taken_by")
                && c.getAsJsonArray("taken_by").contains(new JsonPrimitive(Store.s(u, "id"))) ? 1 : 0);
        return item;
    }

    /** A coupon section of the dialog: {title, order, coupons}. */
    static JsonObject dialogCoupons(String title, int order, JsonArray coupons) {
        JsonObject out = new JsonObject();
        out.addProperty("title", title);
        out.addProperty("order", order);
        out.add("coupons", coupons);
        return out;
    }

    static int soldOf(Store s, JsonObject deal, String field) {
        int sold = 0;
        for (JsonObject d : s.where("deals", d -> Store.s(d, field).equals(Store.s(deal, field)))) {
            sold += d.get("sales_count").getAsInt();
        }
        return sold;
    }

    /**
     * The detail's sections: its seller's shop (sellers.json, the deals naming the seller), its
     * brand (brands.json), coupons and discounts (the brand's coupons and rules, the platform's
     * coupons.json), service promises, delivery and picture details (detail_sections.json).
     */
    static void addSections(Router rt, Store s) {
        rt.add("MS", "/gateway/app/detail/shop", r -> {
            JsonObject deal = s.find("deals", "zid", r.p("productId"));
            JsonObject seller = deal == null ? null : s.find("sellers", "id", Store.s(deal, "seller_id"));
            if (seller == null) {
                return Resp.json(404, result(404, "店铺不存在"));
            }
            JsonObject base = new JsonObject();
            base.addProperty("name", Store.s(seller, "nickName"));
            base.addProperty("sellerId", seller.get("id").getAsInt());
            base.addProperty("url", Store.s(seller, "shopUrl"));
            base.add("dsr", seller.has("dsr") ? seller.get("dsr") : new JsonArray());
            JsonArray products = products(s, deal, "seller_id");
            JsonObject stat = new JsonObject();
            stat.addProperty("totalNum", products.size() + 1);
            stat.addProperty("totalUrl", Store.s(seller, "shopUrl"));
            stat.addProperty("soldText", "已售" + soldOf(s, deal, "seller_id") + "件");
            JsonObject out = new JsonObject();
            out.addProperty("/app/detail/shop/base", base.toString());
            if (seller.has("discount")) {
                out.addProperty("/app/detail/shop/discount", seller.get("discount").toString());
            }
            out.addProperty("/app/detail/shop/statistics", stat.toString());
            out.addProperty("/app/detail/shop/products", products.toString());
            return Resp.json(out);
        });
        rt.add("MS", "/gateway/app/detail/brand", r -> {
            JsonObject deal = s.find("deals", "zid", r.p("productId"));
            JsonObject brand = deal == null ? null : s.find("brands", "id", Store.s(deal, "brand_id"));
            if (brand == null) {
                return Resp.json(404, result(404, "品牌不存在"));
            }
            JsonObject base = new JsonObject();
            base.addProperty("id", Store.s(brand, "id"));
            base.addProperty("title", Store.s(brand, "title"));
            base.addProperty("url", Store.s(brand, "ban_pingou_url"));
            base.addProperty("logo", Store.s(brand, "logo"));
            base.addProperty("soldText", "已售" + soldOf(s, deal, "brand_id") + "件");
            JsonObject out = new JsonObject();
            out.addProperty("/app/detail/brand/base", base.toString());
            if (brand.has("discount_rule") && brand.getAsJsonArray("discount_rule").size() > 0) {
                JsonObject discount = new JsonObject();
                discount.addProperty("label", Store.s(brand, "discount"));
                discount.addProperty("text", brand.getAsJsonArray("discount_rule").get(0).getAsString());
                out.addProperty("/app/detail/brand/discount", discount.toString());
            }
            out.addProperty("/app/detail/brand/products", products(s, deal, "brand_id").toString());
            return Resp.json(out);
        });
        rt.add("MS", "/gateway/app/detail/promotion", r -> {
            JsonObject deal = s.find("deals", "zid", r.p("productId"));
            if (deal == null) {
                return Resp.json(404, result(404, "商品不存在"));
            }
            JsonObject out = new JsonObject();
            JsonObject brand = s.find("brands", "id", Store.s(deal, "brand_id"));
            if (brand != null && brand.has("coupon")) {
                JsonArray coupons = new JsonArray();
                JsonArray amounts = new JsonArray();
                for (JsonElement e : brand.getAsJsonObject("coupon").getAsJsonArray("coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject bean = new JsonObject();
                    bean.addProperty("useQuato", "满" + Store.s(c, "quota") + "减" + Store.s(c, "amount"));
                    bean.addProperty("activeCount", "1".equals(Store.s(c, "oos")) ? 0 : 1);
                    coupons.add(bean);
                    amounts.add(Store.s(c, "amount"));
                }
                JsonObject coupon = new JsonObject();
                coupon.add("coupons", coupons);
                coupon.add("amounts", amounts);
                coupon.addProperty("label", "品牌券");
                coupon.addProperty("order", 2);
                out.addProperty("/app/detail/promotion/brand/coupon", coupon.toString());
            }
            if (brand != null && brand.has("discount_rule") && brand.getAsJsonArray("discount_rule").size() > 0) {
                JsonObject discount = new JsonObject();
                discount.addProperty("label", "满减");
                discount.addProperty("text", brand.getAsJsonArray("discount_rule").get(0).getAsString());
                discount.addProperty("url", Store.s(brand, "ban_pingou_url"));
                discount.addProperty("discountId", brand.get("id").getAsInt());
                discount.addProperty("order", 2);
                out.addProperty("/app/detail/promotion/brand/discount", discount.toString());
            }
            if (brand != null && brand.has("platform_discount_rule") && brand.getAsJsonArray("platform_discount_rule").size() > 0) {
                JsonObject discount = new JsonObject();
                discount.addProperty("label", "包邮");
                discount.addProperty("text", brand.getAsJsonArray("platform_discount_rule").get(0).getAsString());
                discount.addProperty("url", "");
                discount.addProperty("order", 1);
                out.addProperty("/app/detail/promotion/platform/discount", discount.toString());
            }
            JsonArray platform = new JsonArray();
            JsonArray amounts = new JsonArray();
            for (JsonObject c : s.where("coupons", c -> !c.has("seller_id"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("useQuato", Store.s(c, "title"));
                bean.addProperty("activeCount", 1);
                platform.add(bean);
                amounts.add(c.get("amount").getAsInt() / 100);
            }
            if (platform.size() > 0) {
                JsonObject coupon = new JsonObject();
                coupon.add("coupons", platform);
                coupon.add("amounts", amounts);
                coupon.addProperty("label", "平台券");
                coupon.addProperty("order", 1);
                out.addProperty("/app/detail/promotion/platform/coupon", coupon.toString());
            }
            return Resp.json(out);
        });
        // the price banner of a deal in a flash-sale session (its xsq_session, as the flash-sale
        // lists link them): running or not started, the deal's prices, the countdown to the
        // session's end or begin (the detail's own words); no banner for a deal in no session or
        // whose session is over
        rt.add("MS", "/gateway/app/detail/pricebanner", r -> {
            JsonObject deal = s.find("deals", "zid", r.p("productId"));
            if (deal == null) {
                return Resp.json(404, result(404, "商品不存在"));
            }
            long now = System.currentTimeMillis();
            JsonObject stored = s.find("xsq_sessions", "id", Store.s(deal, "xsq_session"));
            JsonObject session = stored == null ? null : HomeRoutes.xsqSession(stored, now);
            JsonObject out = new JsonObject();
            if (session != null && now <= session.get("end_time").getAsLong()) {
                boolean started = now >= session.get("begin_time").getAsLong();
                java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                JsonObject active = new JsonObject();
                active.addProperty("activityState", started ? 1 : 0);
                active.addProperty("priceLabel", Store.s(session, "title"));
                JsonArray cur = new JsonArray();
                cur.add(yuan(deal, "price"));
                active.add("bannerCurrPrices", cur);
                JsonArray orig = new JsonArray();
                orig.add(yuan(deal, "list_price"));
                active.add("bannerOrigPrices", orig);
                // on sale the banner's price stands for the detail's; before, a reminder is offered
                active.addProperty("showDetailPrice", !started);
                active.addProperty("remind", !started);
                active.addProperty("beginTime", time.format(new java.util.Date(session.get("begin_time").getAsLong())));
                active.addProperty("endTime", time.format(new java.util.Date(session.get("end_time").getAsLong())));
                active.addProperty("countDownText", started ? "距离结束还剩%s" : "%s后开抢");
                out.addProperty("/app/detail/pricebanner/activity", active.toString());
            }
            return Resp.json(out);
        });
        // the coupon dialog's sections, as the promotion row lists them: platform coupons (those
        // without a seller), the brand's coupon list, the deal's seller's coupons; no new-user coupons
        rt.add("MS", "/app/detail/coupon/platform", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            JsonArray coupons = new JsonArray();
            s.where("coupons", c -> !c.has("seller_id")).forEach(c -> coupons.add(dialogCoupon(c, "平台券", u, false)));
            return Resp.json(dialogCoupons("平台券", 1, coupons));
        });
        rt.add("MS", "/app/detail/coupon/brand", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject deal = s.find("deals", "zid", r.p("productId"));
            JsonObject brand = deal == null ? null : s.find("brands", "id", Store.s(deal, "brand_id"));
            JsonArray coupons = new JsonArray();
            if (brand != null && brand.has("coupon")) {
                for (JsonElement e : brand.getAsJsonObject("coupon").getAsJsonArray("coupons")) {
                    JsonObject c = s.find("coupons", "id", Store.s(e.getAsJsonObject(), "coupon_id"));
                    if (c != null) {
                        coupons.add(dialogCoupon(c, "品牌券", u, "1".equals(Store.s(e.getAsJsonObject(), "oos"))));
                    }
                }
            }
            return Resp.json(dialogCoupons("品牌券", 2, coupons));
        });
        rt.add("MS", "/app/detail/coupon/shop", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject deal = s.find("deals", "zid", r.p("productId"));
            JsonArray coupons = new JsonArray();
            if (deal != null && deal.has("seller_id")) {
                s.where("coupons", c -> Store.s(c, "seller_id").equals(Store.s(deal, "seller_id")))
                        .forEach(c -> coupons.add(dialogCoupon(c, "店铺券", u, false)));
            }
            return Resp.json(dialogCoupons("店铺券", 3, coupons));
        });
        rt.add("MS", "/app/detail/coupon/newuser", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("order", 0);
            out.add("groupCoupons", new JsonArray());
            out.add("singleCoupons", new JsonArray());
            return Resp.json(out);
        });
        rt.add("MS", "/gateway/app/detail/promise", r -> {
            JsonObject sec = s.find("detail_sections", "productId", r.p("productId"));
            JsonObject out = new JsonObject();
            if (sec != null) {
                out.addProperty("/app/detail/promise/assurance", sec.get("assurance").toString());
                out.addProperty("/app/detail/promise/service/v2", sec.get("service").toString());
            }
            return Resp.json(out);
        });
        rt.add("MS", "/gateway/app/detail/graph", r -> {
            JsonObject sec = s.find("detail_sections", "productId", r.p("productId"));
            JsonObject out = new JsonObject();
            if (sec != null) {
                out.addProperty("/app/detail/graph/delivery", sec.get("delivery").toString());
                JsonObject detail = new JsonObject();
                detail.add("noticeImage", sec.get("notice_image"));
                detail.add("detailImages", sec.get("detail_images"));
                out.addProperty("/app/detail/graph/detail", detail.toString());
            }
            return Resp.json(out);
        });
    }

    static void add(Router rt, Store s) {
        addBatch(rt, s);
        addCommentBatch(rt, s);
        addSections(rt, s);
        // the Taobao deal page's deal by id: its page is the deal's out link (the app's OutUrlPrefix + zid)
        rt.add("A", "/rnwbuy_api/deal/detail", r -> {
            JsonArray a = CoreRoutes.byIds(s, "deals", "id", r.p("ids"));
            a.forEach(d -> d.getAsJsonObject().addProperty("detail_url", "http://out.dealsite.example/m/deal/"
                    + Store.s(d.getAsJsonObject(), "zid")));
            JsonObject out = new JsonObject();
            out.add("data", a);
            return Resp.json(out);
        });
        // a sold-out or off-shelf deal's bar of similar deals: the other live deals of its
        // category (id: the deal's id), in the simple-deal form
        rt.add("A", "/list/recommend/offline/v2", r -> {
            JsonObject deal = s.find("deals", "id", r.p("id"));
            List<JsonObject> l = s.where("deals", d -> deal != null && CoreRoutes.live(d) && !Store.s(d, "id").equals(r.p("id"))
                    && Store.s(d, "parent_url_name").equals(Store.s(deal, "parent_url_name")));
            l.replaceAll(d -> HomeRoutes.simple(d, r));
            return Resp.json(Store.objects(Store.page(r, l, 20)));
        });
        rt.add("MS", "/app/detail/product/sku", r -> {
            JsonObject sku = s.find("skus", "productId", r.p("productId"));
            if (sku == null) {
                return Resp.json(404, result(404, "商品不存在"));
            }
            JsonObject out = new JsonObject();
            out.add("hasSize", sku.get("hasSize"));
            out.add("maxBuyLimit", sku.get("maxBuyLimit"));
            out.add("items", sku.get("items"));
            return Resp.json(out);
        });
        rt.add("MS", "/app/detail/status/stock", r -> {
            JsonObject sku = s.find("skus", "productId", r.p("productId"));
            if (sku == null) {
                return Resp.json(404, result(404, "商品不存在"));
            }
            int total = 0;
            int lockTotal = 0;
            for (JsonElement e : sku.getAsJsonArray("stockItems")) {
                JsonObject it = e.getAsJsonObject();
                total += it.get("count").getAsInt();
                lockTotal += it.has("lockCount") ? it.get("lockCount").getAsInt() : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", total);
            out.addProperty("lockTotal", lockTotal);
            out.add("stockItems", sku.get("stockItems"));
            return Resp.json(out);
        });
        rt.add("MS", "/app/cart/item/edit", r -> {
            // {data:{paid, addItem{productId, skuNum, price, count, wi}, deleteItems[{productId, skuNum}], ...}}
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return Resp.json(result(401, "请先登录"));
            }
            JsonObject data = r.json != null && r.json.has("data") ? r.json.getAsJsonObject("data") : null;
            if (data == null) {
                return Resp.json(result(400, "参数错误"));
            }
            String uid = Store.s(u, "id");
            synchronized (s) {
                if (data.has("addItem") && data.get("addItem").isJsonObject()) {
                    JsonObject add = data.getAsJsonObject("addItem");
                    String zid = Store.s(add, "productId");
                    String skuNum = Store.s(add, "skuNum").isEmpty() ? "0" : Store.s(add, "skuNum");
                    int count = add.has("count") ? add.get("count").getAsInt() : 0;
                    JsonObject deal = s.find("deals", "zid", zid);
                    if (deal == null || CoreRoutes.ended(deal)) {
                        return Resp.json(result(1, "商品已下架"));
                    }
                    if (count <= 0) {
                        return Resp.json(result(1, "购买数量有误"));
                    }
                    List<JsonObject> same = s.where("cart", c -> Store.s(c, "user_id").equals(uid)
                            && Store.s(c, "productId").equals(zid) && Store.s(c, "skuNum").equals(skuNum));
                    int inCart = same.isEmpty() ? 0 : same.get(0).get("count").getAsInt();
                    JsonObject sku = s.find("skus", "productId", zid);
                    if (sku != null) {
                        if (inCart + count > stockOf(sku, skuNum)) {
                            return Resp.json(result(2, "库存不足"));
                        }
                        if (inCart + count > sku.get("maxBuyLimit").getAsInt()) {
                            return Resp.json(result(3, "超过限购数量"));
                        }
                    }
                    if (same.isEmpty()) {
                        JsonObject c = new JsonObject();
                        c.addProperty("id", String.valueOf(s.nextId("cart")));
                        c.addProperty("user_id", uid);
                        c.addProperty("productId", zid);
                        c.addProperty("deal_id", Store.s(deal, "id"));
                        c.addProperty("skuNum", skuNum);
                        c.addProperty("count", count);
                        c.addProperty("price", TradeRoutes.skuPrice(s, deal, skuNum));
                        s.arr("cart").add(c);
                    } else {
                        // where() answers copies: raise the stored line's count
                        s.find("cart", "id", Store.s(same.get(0), "id")).addProperty("count", inCart + count);
                    }
                }
                if (data.has("deleteItems") && data.get("deleteItems").isJsonArray()) {
                    for (JsonElement e : data.getAsJsonArray("deleteItems")) {
                        JsonObject del = e.getAsJsonObject();
                        String skuNum = Store.s(del, "skuNum").isEmpty() ? "0" : Store.s(del, "skuNum");
                        JsonArray cart = s.arr("cart");
                        for (int i = cart.size() - 1; i >= 0; i--) {
                            JsonObject c = cart.get(i).getAsJsonObject();
                            if (Store.s(c, "user_id").equals(uid) && Store.s(c, "productId").equals(Store.s(del, "productId"))
                                    && Store.s(c, "skuNum").equals(skuNum)) {
                                cart.remove(i);
                            }
                        }
                    }
                }
                if (data.has("updateItem") && data.get("updateItem").isJsonObject()) {
                    // the cart's count editor: a new count (and SKU, if the product has it) for one line
                    JsonObject up = data.getAsJsonObject("updateItem");
                    String skuNum = Store.s(up, "skuNum").isEmpty() ? "0" : Store.s(up, "skuNum");
                    JsonObject line = null;
                    for (JsonElement e : s.arr("cart")) {
                        JsonObject c = e.getAsJsonObject();
                        if (Store.s(c, "user_id").equals(uid) && Store.s(c, "productId").equals(Store.s(up, "productId"))
                                && Store.s(c, "skuNum").equals(skuNum)) {
                            line = c;
                        }
                    }
                    JsonObject sku = s.find("skus", "productId", Store.s(up, "productId"));
                    String newSku = Store.s(up, "newSkuNum");
                    if (sku == null || newSku.isEmpty() || stockOf(sku, newSku) <= 0) {
                        newSku = skuNum;
                    }
                    int count = up.has("count") ? up.get("count").getAsInt() : 0;
                    if (line == null) {
                        return Resp.json(result(1, "商品不在购物车"));
                    }
                    if (count <= 0) {
                        return Resp.json(result(1, "购买数量有误"));
                    }
                    // a lower count of the same SKU takes no more stock
                    boolean more = count > line.get("count").getAsInt() || !newSku.equals(skuNum);
                    if (sku != null && more && count > stockOf(sku, newSku)) {
                        return Resp.json(result(2, "库存不足"));
                    }
                    if (sku != null && count > sku.get("maxBuyLimit").getAsInt()) {
                        return Resp.json(result(3, "超过限购数量"));
                    }
                    line.addProperty("skuNum", newSku);
                    line.addProperty("count", count);
                    JsonObject lineDeal = s.find("deals", "zid", Store.s(line, "productId"));
                    if (lineDeal != null) {
                        line.addProperty("price", TradeRoutes.skuPrice(s, lineDeal, newSku));
                    }
                }
                s.save("cart");
            }
            int count = 0;
            JsonArray items = new JsonArray();
            for (JsonObject c : s.where("cart", c -> Store.s(c, "user_id").equals(uid))) {
                count += c.get("count").getAsInt();
                JsonObject deal = s.find("deals", "zid", Store.s(c, "productId"));
                c.addProperty("title", deal == null ? "" : Store.s(deal, "title"));
                c.addProperty("expired", deal == null || CoreRoutes.ended(deal)); // ended or gone: the expired items list
                // the line's SKU in words ("颜色-蓝色:尺码-M" → "蓝色 M"), empty for a product without SKUs
                JsonObject item = TradeRoutes.skuItem(s, Store.s(c, "productId"), Store.s(c, "skuNum"));
                c.addProperty("sku", item == null ? "" : Store.s(item, "propertyName").replaceAll("[^:-]*-([^:]*):?", "$1 ").trim());
                c.remove("user_id");
                items.add(c);
            }
            JsonObject out = result(0, "加入购物车成功");
            JsonObject d = new JsonObject();
            d.addProperty("count", count);
            d.add("items", items);
            d.add("promotions", TradeRoutes.promotions(s, uid));
            out.add("data", d);
            return Resp.json(out);
        });
        rt.add("AP", "/app/detail/comment/list", r -> {
            // newest first; tagId narrows to one tag, commentId (the hot comment tapped, sent with page 1) comes
            // ahead of the asked page, the rest left in place: one from a later page shows there again
            String tag = r.p("tagId");
            List<JsonObject> all = s.where("comments", c -> Store.s(c, "productId").equals(r.p("productId"))
                    && (tag.isEmpty() || "0".equals(tag) || Store.s(c, "tagId").equals(tag)));
            all.sort((a, b) -> Store.s(b, "createTime").compareTo(Store.s(a, "createTime")));
            Store.Page p = Store.page(r, all, 10);
            if (!r.p("commentId").isEmpty()) {
                for (JsonObject c : all) {
                    if (Store.s(c, "commentId").equals(r.p("commentId"))) {
                        p.items.remove(c);
                        p.items.add(0, c);
                        break;
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("hasNext", p.hasNext);
            out.add("comments", Store.array(p.items));
            return Resp.json(out);
        });
        rt.add("MS", "/capi/app/detail/comment/like", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject c = s.find("comments", "commentId", r.p("id", r.p("commentId")));
            if (c == null) {
                return Resp.json(404, result(404, "评论不存在"));
            }
            synchronized (s) {
                c.addProperty("numLikes", c.get("numLikes").getAsInt() + 1);
                s.save("comments");
            }
            JsonObject out = result(0, "ok");
            out.add("numLikes", c.get("numLikes"));
            return Resp.json(out);
        });
    }
}
