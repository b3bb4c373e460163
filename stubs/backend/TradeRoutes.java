/*
 * Stand-in for the app's own HTTP API: trade endpoints (notes/backend.md §4.6, §4.7):
 * order list, order search, order detail, delete, cancel,
 * remind-to-ship, confirm and extend receipt, pay info for an unpaid order and the pay channel's paid notice, logistics (by order, or a parcel by its waybill), address change, "buy again" into the
 * cart, payment-method list, other-platform order entries, add-on (coudan) tags and deals with
 * the cart's distance from each add-on promotion (coudan_promotions), a brand's add-on promotion
 * with the user's cart lines of the brand (the brand page's bottom bar), order
 * recommendations, phone top-up denominations priced by number (recharge_products, recharge_operators), top-up
 * orders with or without points (recharge_rule; its rate also on the sign page), phone top-up records, telecom data-return SMS code and claim, shop coupons
 * taken from the cart, seller customer-service type and online state, the cart's check of the
 * lines chosen for checkout (cart/check), the H5 checkout page (h5/dealorder, of a deal or of those
 * cart lines) and its submit, which creates the order unpaid. All from the store
 * (orders, cart, deals, pay_types, other_orders, coudan_tags, sellers, telecom_codes).
 * The legacy order list and detail delete and confirm receipt by the same rules (orders/credits/delete, /confirm).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import backend.Router.Req;
import backend.Router.Resp;

final class TradeRoutes {
    private TradeRoutes() {
    }

    /** Order states: 1 unpaid, 2 paid (to ship), 3 shipped, 4 received, 5 cancelled. */
    private static final String[] STATE_DESC = {"", "待付款", "待发货", "待收货", "已完成", "已取消"};

    static int state(JsonObject o) {
        return o.has("orderState") ? o.get("orderState").getAsInt() : 1;
    }

    static void setState(JsonObject o, int state) {
        o.addProperty("orderState", state);
        o.addProperty("orderStateDesc", STATE_DESC[state]);
    }

    /** The user's orders, newest first; type "recharge" orders only when asked for. */
    static List<JsonObject> orders(Store s, JsonObject u, boolean recharge) {
        String uid = Store.s(u, "id");
        List<JsonObject> all = s.where("orders", o -> Store.s(o, "user_id").equals(uid)
                && "recharge".equals(Store.s(o, "type")) == recharge);
        all.sort((a, b) -> Store.s(b, "createTime").compareTo(Store.s(a, "createTime")));
        return all;
    }

    static JsonObject order(Store s, JsonObject u, Req r) {
        String id = r.p("orderId", r.p("order_id", r.p("id")));
        JsonObject o = s.find("orders", "id", id);
        return o != null && Store.s(o, "user_id").equals(Store.s(u, "id")) ? o : null;
    }

    static JsonObject payItem(String id, String text, String value) {
        JsonObject i = new JsonObject();
        i.addProperty("id", id);
        i.addProperty("copyWrite", text);
        i.addProperty("value", value);
        return i;
    }

    static JsonObject op(int code, String text) {
        JsonObject b = new JsonObject();
        b.addProperty("stateCode", code);
        b.addProperty("copyWriter", text);
        b.addProperty("url", "");
        b.addProperty("copyWriterRemark", "");
        return b;
    }

    /** One stored order as the list and detail screens read it (StoreInfo / GoodsInfo fields). */
    static JsonObject view(Store s, JsonObject o) {
        JsonObject v = new JsonObject();
        int st = state(o);
        v.addProperty("orderId", Store.s(o, "id"));
        v.addProperty("createTime", Store.s(o, "createTime"));
        v.addProperty("orderState", String.valueOf(st));
        v.addProperty("orderStateDesc", STATE_DESC[st]);
        v.addProperty("actualPayment", PageRoutes.yuan(o, "actualPayment")); // yuan, as the list and detail print it
        v.addProperty("postage", PageRoutes.yuan(o, "postage"));
        v.addProperty("orderType", 0);
        JsonObject seller = new JsonObject();
        String sellerId = Store.s(o, "seller_id");
        JsonObject sl = s.find("sellers", "id", sellerId);
        seller.addProperty("sellerId", sellerId);
        seller.addProperty("nickName", Store.s(sl, "nickName"));
        seller.addProperty("shopUrl", Store.s(sl, "shopUrl"));
        v.add("sellerInfo", seller);
        JsonArray products = new JsonArray();
        int n = 0;
        if (o.has("items")) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject d = s.find("deals", "id", Store.s(it, "deal_id"));
                JsonObject p = new JsonObject();
                p.addProperty("productId", d == null ? Store.s(it, "deal_id") : Store.s(d, "zid"));
                p.addProperty("productName", Store.s(it, "title"));
                p.addProperty("imagesUrl", Store.s(d, "deal_image"));
                p.addProperty("skuNum", Store.s(it, "skuNum").isEmpty() ? "0" : Store.s(it, "skuNum"));
                p.addProperty("curPrice", PageRoutes.yuan(it, "price")); // yuan, as the SKUs' curPrice
                p.addProperty("count", Store.s(it, "count"));
                products.add(p);
                n += it.has("count") ? it.get("count").getAsInt() : 1;
            }
        }
        v.add("productList", products);
        v.addProperty("productSize", String.valueOf(n));
        JsonArray ops = new JsonArray();
        if (st == 1) {
            ops.add(op(10002, "取消订单"));
            ops.add(op(2, "去付款"));
        } else if (st == 2) {
            ops.add(op(3, "提醒发货"));
        } else if (st == 3) {
            ops.add(op(10006, "查看物流"));
            ops.add(op(10007, "延长收货"));
            ops.add(op(10008, "确认收货"));
        } else {
            ops.add(op(10009, "删除订单"));
            ops.add(op(8, "再次购买"));
        }
        v.add("orderOperations", ops);
        for (String k : new String[]{"receiverName", "receiverMobile", "receiverAddress", "provinceName",
                "cityName", "countyName", "expressId", "expressNo", "expressName", "cancelTime"}) {
            if (o.has(k)) {
                v.add(k, o.get(k));
            }
        }
        // an order that keeps only its address id ships to that stored address
        JsonObject a = o.has("receiverName") ? null : s.find("addresses", "id", Store.s(o, "address_id"));
        if (a != null) {
            String[][] fields = {{"receiverName", "receiverName"}, {"receiverMobile", "mobile"}, {"receiverAddress", "address"},
                    {"provinceName", "provinceName"}, {"cityName", "cityName"}, {"countyName", "countyName"}};
            for (String[] f : fields) {
                v.addProperty(f[0], Store.s(a, f[1]));
            }
        }
        return v;
    }

    static JsonObject list(Store s, Req r, List<JsonObject> all) {
        Store.Page p = Store.page(r, all, 10);
        JsonArray out = new JsonArray();
        p.items.forEach(o -> out.add(view(s, o)));
        JsonObject res = new JsonObject();
        res.add("orders", out);
        res.addProperty("has_next", p.hasNext);
        res.addProperty("total", p.total);
        return res;
    }

    /** Changes an order's state when it is in the state given; answers {ret,msg}. */
    static Resp move(Store s, Req r, int from, int to, String done) {
        JsonObject u = CoreRoutes.user(s, r);
        if (u == null) {
            return CoreRoutes.loginRequired();
        }
        synchronized (s) {
            JsonObject o = order(s, u, r);
            if (o == null) {
                return Resp.json(Store.ret(1, "订单不存在", null));
            }
            if (state(o) != from) {
                return Resp.json(Store.ret(2, "订单状态已变化", null));
            }
            setState(o, to);
            if (to == 5) {
                o.addProperty("cancelTime", LocalDateTime.now().format(CoreRoutes.TIME));
                o.addProperty("cancel_reason", r.p("reason"));
            }
            s.save("orders");
        }
        return Resp.json(Store.ret(0, done, null));
    }

    /** The data-return answer: {status, message} with success for the status 1 the screen reads as done. */
    private static JsonObject telecom(int status, String message) {
        JsonObject o = Store.status(status, message);
        o.addProperty("success", status == 1);
        return o;
    }

    /** Each add-on promotion by id, with how far the user's cart lines of its deals are from it. */
    static JsonObject promotions(Store s, String uid) {
        JsonObject out = new JsonObject();
        for (JsonObject promo : s.where("coudan_promotions", x -> true)) {
            int sum = 0;
            for (JsonObject c : s.where("cart", c -> Store.s(c, "user_id").equals(uid))) {
                JsonObject d = s.find("deals", "zid", Store.s(c, "productId"));
                if (d != null && (!promo.has("brand_id") || Store.s(d, "brand_id").equals(Store.s(promo, "brand_id")))) {
                    sum += c.get("price").getAsInt() * c.get("count").getAsInt();
                }
            }
            int need = promo.get("threshold").getAsInt() - sum;
            JsonObject p = new JsonObject();
            p.add("id", promo.get("id"));
            p.addProperty("description", need <= 0 ? "已满足【" + Store.s(promo, "name") + "】"
                    : String.format("还差¥%.2f可享【%s】", need / 100.0, Store.s(promo, "name")));
            out.add(Store.s(promo, "id"), p);
        }
        return out;
    }

    /**
     * A top-up denomination priced for a phone number: its operator (by the number's prefix), the
     * price at that operator's rate and the operator's SKU; null for a number no operator serves.
     */
    static JsonObject quote(Store s, JsonObject product, String mobile) {
        if (product == null || !mobile.matches("1\\d{10}")) {
            return null;
        }
        for (JsonObject op : s.where("recharge_operators", o -> o.getAsJsonArray("prefixes").toString()
                .contains("\"" + mobile.substring(0, 3) + "\""))) {
            JsonObject q = product.deepCopy();
            q.addProperty("operator", Store.s(op, "operator"));
            q.addProperty("cur_price", new java.math.BigDecimal(Store.s(product, "price"))
                    .multiply(new java.math.BigDecimal(Store.s(op, "rate"))).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            q.addProperty("sku_num", Store.s(op, "code") + Store.s(product, "price"));
            return q;
        }
        return null;
    }

    /** Today's points top-up order of a user, or null. */
    static JsonObject pointsTopUpToday(Store s, JsonObject u) {
        String today = LocalDateTime.now().format(CoreRoutes.TIME).substring(0, 10);
        List<JsonObject> l = s.where("orders", o -> Store.s(o, "user_id").equals(Store.s(u, "id"))
                && o.has("exchange_score") && Store.s(o, "createTime").startsWith(today));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Why a deal can't be ordered by this user in this SKU and count, or null. */
    static String confirmError(Store s, JsonObject u, JsonObject d, String skuNum, int count) {
        JsonObject sku = d == null ? null : s.find("skus", "productId", Store.s(d, "zid"));
        return u == null ? "请先登录" : d == null || !CoreRoutes.live(d) ? "商品已下架" : count <= 0 ? "购买数量有误"
                : sku != null && count > DetailRoutes.stockOf(sku, skuNum) ? "库存不足"
                : sku != null && count > sku.get("maxBuyLimit").getAsInt() ? "超过限购数量" : null;
    }

    /** The item of the product's SKU entry whose propertyNum is skuNum, or null. */
    static JsonObject skuItem(Store s, String zid, String skuNum) {
        JsonObject sku = s.find("skus", "productId", zid);
        for (JsonElement e : sku == null ? new JsonArray() : sku.getAsJsonArray("items")) {
            if (Store.s(e.getAsJsonObject(), "propertyNum").equals(skuNum)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The price in fen of the deal's SKU (its curPrice), or of the deal when it has none. */
    static int skuPrice(Store s, JsonObject d, String skuNum) {
        JsonObject item = skuItem(s, Store.s(d, "zid"), skuNum);
        return item == null ? d.get("price").getAsInt()
                : new java.math.BigDecimal(Store.s(item, "curPrice")).movePointRight(2).intValue();
    }

    /** The words of the deal's SKU as the buy button sends them ("颜色: 红色"), from its name ("颜色-红色:尺码-M"). */
    static String skuWords(Store s, JsonObject d, String skuNum) {
        JsonObject item = skuItem(s, Store.s(d, "zid"), skuNum);
        return item == null ? "" : Store.s(item, "propertyName").replace(":", " ").replace("-", ": ");
    }

    /**
     * What a checkout orders (deal_id, skuNum, count each): the user's cart lines of cart_ids, else
     * the deal id in SKU item_data at the count given.
     */
    static List<JsonObject> checkoutLines(Store s, JsonObject u, Req r, int count) {
        if (r.has("cart_ids")) {
            List<String> ids = Arrays.asList(r.p("cart_ids").split(","));
            return s.where("cart", c -> u != null && Store.s(c, "user_id").equals(Store.s(u, "id")) && ids.contains(Store.s(c, "id")));
        }
        JsonObject one = new JsonObject();
        one.addProperty("deal_id", r.p("id"));
        one.addProperty("skuNum", r.p("item_data"));
        one.addProperty("count", count);
        return List.of(one);
    }

    /** Why the first of a checkout's lines can't be ordered (none: as a missing deal), or null. */
    static String checkoutError(Store s, JsonObject u, List<JsonObject> lines) {
        String err = lines.isEmpty() ? confirmError(s, u, null, "", 0) : null;
        for (JsonObject l : lines) {
            err = err != null ? err : confirmError(s, u, s.find("deals", "id", Store.s(l, "deal_id")), Store.s(l, "skuNum"), l.get("count").getAsInt());
        }
        return err;
    }

    static void add(Router rt, Store s) {
        rt.add("T", "/orders/client/get_order_list", r -> {
            // order_state 0/absent = all, 88 (待评价) = received orders with a product not yet reviewed (no
            // commentLevel on the item, where the app reads it), else that state
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            int want = r.i("order_state", 0);
            List<JsonObject> all = orders(s, u, false);
            all.removeIf(o -> want == 88 ? state(o) != 4 || !o.has("items")
                    || java.util.stream.StreamSupport.stream(o.getAsJsonArray("items").spliterator(), false)
                    .allMatch(it -> it.getAsJsonObject().has("commentLevel")) : want > 0 && state(o) != want);
            return Resp.json(list(s, r, all));
        });
        rt.add("T", "/orders/client/order_search_js", r -> {
            // orders with a product title or order number containing the search text
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String q = r.p("search_content").trim();
            List<JsonObject> all = orders(s, u, false);
            all.removeIf(o -> !q.isEmpty() && !Store.s(o, "id").contains(q) && (!o.has("items")
                    || java.util.stream.StreamSupport.stream(o.getAsJsonArray("items").spliterator(), false)
                    .noneMatch(it -> Store.s(it.getAsJsonObject(), "title").contains(q))));
            return Resp.json(list(s, r, all));
        });
        rt.add("T", "/orders/client/get_order_detail", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject o = order(s, u, r);
            if (o == null) {
                return Resp.json(Store.ret(1, "订单不存在", null));
            }
            JsonObject v = view(s, o);
            JsonObject state = new JsonObject();
            state.addProperty("stateTitle", STATE_DESC[state(o)]);
            state.addProperty("detailTemplate", STATE_DESC[state(o)]);
            v.add("defaultState", state);
            v.addProperty("status", String.valueOf(state(o)));
            JsonObject pay = new JsonObject();
            JsonArray items = new JsonArray();
            items.add(payItem("1", "运费", PageRoutes.yuan(o, "postage")));
            pay.add("items", items);
            pay.add("finalAmount", payItem("2", "实付款", PageRoutes.yuan(o, "actualPayment")));
            v.add("payInfo", pay);
            if (state(o) == 1) {
                JsonObject cancel = new JsonObject();
                cancel.addProperty("tip", "订单取消后无法恢复");
                JsonArray reasons = new JsonArray();
                reasons.add(op(1, "不想买了"));
                reasons.add(op(2, "信息填写错误"));
                cancel.add("reasons", reasons);
                v.add("cancelInfo", cancel);
            }
            JsonArray products = new JsonArray();
            v.getAsJsonArray("productList").forEach(e -> {
                // the detail lists each product under productInfo
                JsonObject item = new JsonObject();
                item.add("productInfo", e);
                products.add(item);
            });
            v.add("productList", products);
            return Resp.json(Store.ret(0, "ok", v));
        });
        Router.Handler delete = r -> {
            // only finished or cancelled orders can be deleted
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            synchronized (s) {
                JsonObject o = order(s, u, r);
                if (o == null) {
                    return Resp.json(Store.ret(1, "订单不存在", null));
                }
                if (state(o) < 4) {
                    return Resp.json(Store.ret(2, "该订单不能删除", null));
                }
                s.arr("orders").remove(o);
                s.save("orders");
            }
            return Resp.json(Store.ret(0, "删除成功", null));
        };
        rt.add("T", "/orders/h5/delete", delete).add("T", "/orders/credits/delete", delete);
        rt.add("T", "/orders/h5/cancel", r -> move(s, r, 1, 5, "取消成功"));
        rt.add("T", "/orders/h5/confirm", r -> move(s, r, 3, 4, "确认收货成功"));
        rt.add("T", "/orders/credits/confirm", r -> move(s, r, 3, 4, "确认收货成功"));
        rt.add("T", "/orders/h5/extend", r -> {
            // extend receipt once: the auto-confirm deadline moves by 3 days
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            synchronized (s) {
                JsonObject o = order(s, u, r);
                if (o == null || state(o) != 3) {
                    return Resp.json(Store.ret(1, "该订单不能延长收货", null));
                }
                if (o.has("extended")) {
                    return Resp.json(Store.ret(2, "只能延长一次", null));
                }
                o.addProperty("extended", LocalDateTime.now().format(CoreRoutes.TIME));
                s.save("orders");
            }
            return Resp.json(Store.ret(0, "延长收货成功", null));
        });
        Router.Handler delayHistory = r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject o = order(s, u, r);
            JsonObject data = new JsonObject();
            data.addProperty("delayed", o != null && o.has("extended"));
            data.addProperty("delayTime", o == null ? "" : Store.s(o, "extended"));
            return Resp.json(Store.ret(o == null ? 1 : 0, o == null ? "订单不存在" : "ok", data));
        };
        rt.add("T", "/orders/order_limit_time_delay_history", delayHistory);
        rt.add("AP", "/orders/order_limit_time_delay_history", delayHistory);
        rt.add("T", "/orders/h5/notice_send.json", r -> {
            // remind the seller to ship a paid order; recorded on the order
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject res = new JsonObject();
            synchronized (s) {
                JsonObject o = order(s, u, r);
                if (o == null || state(o) != 2) {
                    res.addProperty("msg", "该订单不能提醒发货");
                    return Resp.json(res);
                }
                boolean again = o.has("reminded");
                o.addProperty("reminded", LocalDateTime.now().format(CoreRoutes.TIME));
                s.save("orders");
                res.addProperty("msg", again ? "已提醒过卖家" : "已提醒卖家尽快发货");
            }
            return Resp.json(res);
        });
        Router.Handler logistics = r -> {
            // the gift screens trace a parcel by its waybill (express_no, no order named): a list of one
            // {ret, msg, data[{desc, time}]}, the steps stored on the order that carries that waybill (none for an empty one)
            String waybill = r.p("express_no");
            if (r.p("orderId", r.p("order_id", r.p("id"))).isEmpty() && r.params.containsKey("express_no")) {
                List<JsonObject> parcels = s.where("orders", o -> !waybill.isEmpty() && waybill.equals(Store.s(o, "expressNo")) && o.has("logistics"));
                JsonArray routes = new JsonArray();
                routes.add(parcels.isEmpty() ? Store.ret(1, "暂无物流信息", null) : Store.ret(0, "ok", parcels.get(0).get("logistics")));
                return Resp.json(routes);
            }
            // the tracking steps stored on the order
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject o = order(s, u, r);
            if (o == null) {
                return Resp.json(Store.ret(1, "订单不存在", null));
            }
            JsonObject data = new JsonObject();
            data.addProperty("expressId", Store.s(o, "expressId"));
            data.addProperty("expressNo", Store.s(o, "expressNo"));
            data.addProperty("expressName", Store.s(o, "expressName"));
            data.add("logistics", o.has("logistics") ? o.get("logistics") : new JsonArray());
            return Resp.json(Store.ret(0, "ok", data));
        };
        rt.add("T", "/orders/h5/wuliu_detail", logistics);
        rt.add("T", "/orders/client/get_express_detail", r -> {
            // with no order named: a delivery card for each of the user's orders that carries tracking steps
            if (!r.p("orderId", r.p("order_id", r.p("id"))).isEmpty()) {
                return logistics.handle(r);
            }
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonArray cards = new JsonArray();
            for (JsonObject o : s.where("orders", o -> Store.s(o, "user_id").equals(Store.s(u, "id")) && o.has("logistics"))) {
                JsonObject c = new JsonObject();
                c.addProperty("orderId", Store.s(o, "id"));
                JsonArray items = o.has("items") ? o.getAsJsonArray("items") : new JsonArray();
                c.addProperty("productName", items.size() == 0 ? "" : Store.s(items.get(0).getAsJsonObject(), "title"));
                for (String k : new String[]{"expressId", "expressNo", "expressName", "receiverAddress"}) {
                    c.addProperty(k, Store.s(o, k));
                }
                c.add("express_detail", o.get("logistics"));
                cards.add(c);
            }
            JsonObject out = Store.ret(0, "ok", cards);
            out.addProperty("serverTime", String.valueOf(System.currentTimeMillis()));
            return Resp.json(out);
        });
        rt.add("AP", "/orders/h5/updateOrderAddress", r -> {
            // address of an unpaid or unshipped order
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            synchronized (s) {
                JsonObject o = order(s, u, r);
                if (o == null || state(o) > 2) {
                    return Resp.json(Store.ret(1, "该订单不能修改地址", null));
                }
                for (String k : new String[]{"receiverName", "receiverMobile", "provinceId", "cityId", "countyId",
                        "provinceName", "cityName", "countyName", "receiverAddress"}) {
                    o.addProperty(k, r.p(k));
                }
                o.addProperty("address_id", r.p("addressId"));
                s.save("orders");
            }
            return Resp.json(Store.ret(0, "修改成功", null));
        });
        rt.add("AP", "/orders/client/get_product_type", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject o = order(s, u, r);
            if (o == null) {
                return Resp.json(Store.ret(1, "订单不存在", null));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pintuan", "pintuan".equals(Store.s(o, "type")));
            data.addProperty("isRedirect", false);
            data.addProperty("redirectTo", "");
            data.add("products", view(s, o).get("productList"));
            return Resp.json(Store.ret(0, "ok", data));
        });
        rt.add("AP", "/orders/client/queryActiveOrderList", r -> {
            // the user's unpaid orders
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonArray ids = new JsonArray();
            orders(s, u, false).stream().filter(o -> state(o) == 1).forEach(o -> ids.add(Store.s(o, "id")));
            JsonObject data = new JsonObject();
            data.add("ids", ids);
            data.addProperty("desc", ids.size() == 0 ? "" : "您有" + ids.size() + "个订单待付款");
            return Resp.json(Store.ret(0, "ok", data));
        });
        rt.add("AP", "/h5/api/cart/batch/addcart", r -> {
            // "buy again": the order's products go into the cart; deals off sale are left out
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonArray valid = new JsonArray();
            synchronized (s) {
                JsonObject o = order(s, u, r);
                JsonArray items = o != null && o.has("items") ? o.getAsJsonArray("items")
                        : r.json != null && r.json.has("items") ? r.json.getAsJsonArray("items") : new JsonArray();
                for (JsonElement e : items) {
                    JsonObject it = e.getAsJsonObject();
                    JsonObject d = s.find("deals", "id", Store.s(it, "deal_id"));
                    if (d == null || !CoreRoutes.live(d) || Store.s(d, "oos").equals("1")) {
                        continue;
                    }
                    JsonObject c = new JsonObject();
                    c.addProperty("id", String.valueOf(s.nextId("cart")));
                    c.addProperty("user_id", Store.s(u, "id"));
                    c.addProperty("productId", Store.s(d, "zid"));
                    c.addProperty("deal_id", Store.s(d, "id"));
                    c.addProperty("skuNum", Store.s(it, "skuNum").isEmpty() ? "0" : Store.s(it, "skuNum"));
                    c.addProperty("count", it.has("count") ? it.get("count").getAsInt() : 1);
                    c.addProperty("price", skuPrice(s, d, Store.s(c, "skuNum")));
                    s.arr("cart").add(c);
                    valid.add(c);
                }
                s.save("cart");
            }
            JsonObject res = new JsonObject();
            res.addProperty("result", valid.size() > 0);
            res.addProperty("code", valid.size() > 0 ? 0 : 1);
            res.add("validList", valid);
            return Resp.json(res);
        });
        rt.add("T", "/orders/client/get_pay_type_app.json", r -> {
            // the stored pay types the client asked for (pay_type is a comma list), enabled ones only,
            // split into the sheet's list and its "more" group
            List<String> asked = Arrays.asList(r.p("pay_type").split(","));
            List<JsonObject> types = s.where("pay_types", t -> !"0".equals(Store.s(t, "enabled"))
                    && (!r.has("pay_type") || asked.contains(Store.s(t, "pay_type"))));
            types.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
            JsonObject data = new JsonObject();
            data.add("payTypes", Store.array(types.stream().filter(t -> !"more".equals(Store.s(t, "group")))
                    .collect(java.util.stream.Collectors.toList())));
            data.add("morePayTypes", Store.array(types.stream().filter(t -> "more".equals(Store.s(t, "group")))
                    .collect(java.util.stream.Collectors.toList())));
            return Resp.json(Store.ret(0, "ok", data));
        });
        rt.add("T", "/orders/pay", r -> {
            // pay info for an unpaid order, for the channel asked; the order stays unpaid (only the
            // pay SDK's result, which the stand-ins never give, would change that)
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject res = new JsonObject();
            JsonObject o = u == null ? null : s.find("orders", "id", r.p("order_no"));
            if (o == null || !Store.s(o, "user_id").equals(Store.s(u, "id")) || state(o) != 1) {
                res.addProperty("successful", 0);
                res.addProperty("error_msg", u == null ? "请先登录" : "订单不存在或已支付");
                return Resp.json(res);
            }
            String no = "P" + Store.s(o, "id") + String.format("%04d", s.nextId("pay_requests") % 10000);
            JsonObject info = new JsonObject();
            info.addProperty("tn", no);
            info.addProperty("partnerid", "1900000109");
            info.addProperty("prepayid", no);
            info.addProperty("noncestr", Long.toHexString(ThreadLocalRandom.current().nextLong()));
            info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.addProperty("package", "Sign=WXPay");
            info.addProperty("sign", Integer.toHexString((no + Store.s(o, "actualPayment")).hashCode()));
            info.addProperty("amount", Store.s(o, "actualPayment"));
            info.addProperty("order_info", "out_trade_no=\"" + no + "\"&total_fee=\"" + Store.s(o, "actualPayment")
                    + "\"&notify_url=\"http://tbuy.m.shop.example/orders/pay/notify\"");
            synchronized (s) {
                JsonObject req = info.deepCopy();
                req.addProperty("order_id", Store.s(o, "id"));
                req.addProperty("pay_channel", r.p("pay_channel"));
                req.addProperty("time", LocalDateTime.now().format(CoreRoutes.TIME));
                s.arr("pay_requests").add(req);
                s.save("pay_requests");
            }
            res.addProperty("successful", 1);
            res.add("payment_info", info);
            return Resp.json(res);
        });
        rt.add("T", "/orders/pay/notify", r -> {
            // the pay channel's server reports a paid pay request: its order is paid
            JsonObject req = s.find("pay_requests", "tn", r.p("out_trade_no"));
            JsonObject o = req == null ? null : s.find("orders", "id", Store.s(req, "order_id"));
            if (o == null || !"TRADE_SUCCESS".equals(r.p("trade_status"))) {
                return Resp.text(200, "text/plain", "fail");
            }
            synchronized (s) {
                if (state(o) == 1) {
                    setState(o, 2);
                    s.save("orders");
                }
            }
            return Resp.text(200, "text/plain", "success");
        });
        rt.add("A", "/recharge/", r -> Resp.json(s.arr("recharge_products")));
        rt.add("A", "/recharge/{price}", r -> {
            // the denomination's price for the number; an empty answer for a number no operator serves
            JsonObject q = quote(s, s.find("recharge_products", "price", r.vars.get("price")), r.p("mobile"));
            return q == null ? Resp.text(200, "application/json", "") : Resp.json(q);
        });
        rt.add("A", "/recharge/points/copywriting", r -> {
            JsonObject res = new JsonObject();
            res.add("description", s.obj("recharge_rule").get("description"));
            return Resp.json(res);
        });
        // also the sign page's points-to-cash rate (signed out), in the same form
        Router.Handler exchangeRule = r -> {
            JsonObject res = new JsonObject();
            res.add("exchangeRule", s.obj("recharge_rule"));
            return Resp.json(res);
        };
        rt.add("T", "/h5/api/gettelchargeexchangescore", exchangeRule).add("T", "/h5/api/getexchangerule", exchangeRule);
        rt.add("MS", "/app/cart/session/item/list", r -> {
            // a brand's (sessionId) add-on promotion: how far the user's cart is from it, and the
            // user's cart lines of the brand's deals, which 去结算 takes to the cart
            JsonObject out = new JsonObject();
            JsonObject result = new JsonObject();
            result.addProperty("code", 0);
            out.add("result", result);
            JsonObject promo = s.find("coudan_promotions", "brand_id", r.p("sessionId"));
            if (promo != null) {
                JsonObject u = CoreRoutes.user(s, r);
                String uid = u == null ? "" : Store.s(u, "id");
                JsonArray items = new JsonArray();
                for (JsonObject c : s.where("cart", c -> Store.s(c, "user_id").equals(uid))) {
                    JsonObject d = s.find("deals", "zid", Store.s(c, "productId"));
                    if (d != null && Store.s(d, "brand_id").equals(r.p("sessionId"))) {
                        JsonObject i = new JsonObject();
                        i.add("productId", c.get("productId"));
                        i.add("skuNum", c.get("skuNum"));
                        items.add(i);
                    }
                }
                JsonObject p = new JsonObject();
                p.add("text", promotions(s, uid).getAsJsonObject(Store.s(promo, "id")).get("description"));
                p.addProperty("linkText", items.size() == 0 ? "" : "去结算");
                p.addProperty("linkType", items.size() == 0 ? 0 : 1);
                out.add("promotion", p);
                out.add("items", items);
            }
            return Resp.json(out);
        });
        rt.add("T", "/orders/have_score_buy", r -> {
            // "y" once the user has topped up with points today
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return Resp.json(Store.ret(1, "请先登录", null));
            }
            JsonObject res = Store.ret(0, "ok", null);
            res.addProperty("data", pointsTopUpToday(s, u) == null ? "n" : "y");
            return Resp.json(res);
        });
        Router.Handler createTopUp = r -> {
            // a top-up order for the number at its operator's price, less the points' cash when
            // points are used (once a day, taken from the user's score); it starts unpaid
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject res = new JsonObject();
            res.addProperty("successful", "0");
            JsonObject q = quote(s, s.find("recharge_products", "id", r.p("product_id")), r.p("mobile"));
            int score = r.i("exchange_score", 0);
            // the points' cash follows from the points by the stored rule (rule.cash yuan per rule.score points),
            // at most rule.maxExchangeCash yuan and rule.percent of the price
            JsonObject rule = s.obj("recharge_rule");
            int cash = Math.min(score * new java.math.BigDecimal(Store.s(rule, "cash")).movePointRight(2).intValue() / Integer.parseInt(Store.s(rule, "score")),
                    Math.min(new java.math.BigDecimal(Store.s(rule, "maxExchangeCash")).movePointRight(2).intValue(),
                            new java.math.BigDecimal(Store.s(rule, "percent")).multiply(java.math.BigDecimal.valueOf(r.i("total_price", 0))).intValue()));
            // the points used are those the cash takes by the same rule, rounded up
            int used = Math.min(score, -Math.floorDiv(-cash * Integer.parseInt(Store.s(rule, "score")),
                    new java.math.BigDecimal(Store.s(rule, "cash")).movePointRight(2).intValue()));
            synchronized (s) {
                String err = u == null ? "请先登录" : q == null ? "暂不支持此号码充值"
                        : !Store.s(q, "sku_num").equals(r.p("skuNum")) ? "充值面额已变化"
                        : new java.math.BigDecimal(Store.s(q, "cur_price")).movePointRight(2).intValue() != r.i("total_price", -1) ? "价格已变化"
                        : score > 0 && pointsTopUpToday(s, u) != null ? "您今天已使用过积分抵话费"
                        : score > u.get("score").getAsInt() ? "积分不足" : null;
                if (err != null) {
                    res.addProperty("error_msg", err);
                    return Resp.json(res);
                }
                String no = LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                        + String.format("%04d", s.nextId("orders") % 10000);
                JsonObject o = new JsonObject();
                o.addProperty("id", no);
                o.addProperty("user_id", Store.s(u, "id"));
                o.addProperty("type", "recharge");
                o.addProperty("createTime", LocalDateTime.now().format(CoreRoutes.TIME));
                setState(o, 1);
                o.addProperty("actualPayment", r.i("total_price", 0) - cash);
                o.addProperty("postage", 0);
                o.addProperty("mobile", r.p("mobile"));
                o.addProperty("face_value", Integer.parseInt(Store.s(q, "price")));
                o.addProperty("skuNum", Store.s(q, "sku_num"));
                if (used > 0) {
                    o.addProperty("exchange_score", used);
                    u.addProperty("score", u.get("score").getAsInt() - used);
                    s.save("users");
                }
                o.add("items", new JsonArray());
                s.arr("orders").add(o);
                s.save("orders");
                JsonObject info = new JsonObject();
                info.addProperty("order_no", no);
                info.addProperty("subject", Store.s(q, "name"));
                info.addProperty("total_fee", o.get("actualPayment").getAsInt());
                res.addProperty("successful", "1");
                res.add("order_info", info);
            }
            return Resp.json(res);
        };
        rt.add("T", "/orders/create", createTopUp);
        rt.add("T", "/orders/create_jf", createTopUp);
        rt.add("MS", "/cn/tradeapi/cart/check", r -> {
            // the cart's 结算: the chosen lines ({data:{checkItems[{productId, skuNum, count}]}}) by the
            // checkout's rules; a refusal names the first fault and carries the user's lines as the
            // cart edit answers them (an edit without changes)
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return Resp.json(DetailRoutes.result(401, "请先登录"));
            }
            String err = null;
            JsonObject data = r.json != null && r.json.has("data") ? r.json.getAsJsonObject("data") : new JsonObject();
            for (JsonElement e : data.has("checkItems") ? data.getAsJsonArray("checkItems") : new JsonArray()) {
                JsonObject c = e.getAsJsonObject();
                err = err != null ? err : confirmError(s, u, s.find("deals", "zid", Store.s(c, "productId")),
                        Store.s(c, "skuNum"), c.get("count").getAsInt());
            }
            if (err == null) {
                return Resp.json(DetailRoutes.result(0, "ok"));
            }
            r.path = "/app/cart/item/edit";
            JsonObject out = com.google.gson.JsonParser.parseString(rt.find(r).handle(r).body).getAsJsonObject();
            out.add("result", DetailRoutes.result(1, err).get("result"));
            return Resp.json(out);
        });
        // the H5 checkout page the buy button opens (h5/dealorder?id=&t3=count&item_data=sku) or the cart's
        // 结算 (h5/dealorder?cart_ids=the chosen lines): each deal with its SKU words and count at the
        // store's price, the total, the user's default address and a submit that stores one order
        // unpaid and goes on to the unpaid order list
        rt.add("H5", "/h5/dealorder", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            List<JsonObject> lines = checkoutLines(s, u, r, r.i("t3", 0));
            String err = checkoutError(s, u, lines);
            if (err != null) {
                return PageRoutes.html(200, "确认订单", "<p>" + PageRoutes.esc(err) + "</p>");
            }
            List<JsonObject> mine = s.where("addresses", a -> Store.s(a, "userId").equals(Store.s(u, "id")));
            mine.sort((a, b) -> Store.s(b, "isDefault").compareTo(Store.s(a, "isDefault")));
            StringBuilder b = new StringBuilder();
            int total = 0;
            for (JsonObject l : lines) {
                JsonObject d = s.find("deals", "id", Store.s(l, "deal_id"));
                int price = skuPrice(s, d, Store.s(l, "skuNum"));
                b.append("<p>").append(PageRoutes.esc(Store.s(d, "title")));
                for (int i = 1; r.has("tit" + i); i++) {
                    b.append(" ").append(PageRoutes.esc(r.p("tit" + i)));
                }
                String words = r.has("cart_ids") ? skuWords(s, d, Store.s(l, "skuNum")) : "";
                if (!words.isEmpty()) {
                    b.append(" ").append(PageRoutes.esc(words));
                }
                b.append(" ¥").append(String.format("%.2f", price / 100.0)).append(" ×").append(l.get("count").getAsInt()).append("</p>");
                total += price * l.get("count").getAsInt();
            }
            b.append("<p>合计 ¥").append(String.format("%.2f", total / 100.0)).append("</p>");
            if (mine.isEmpty()) {
                return PageRoutes.html(200, "确认订单", b.append("<p>请先添加收货地址</p>").toString());
            }
            JsonObject a = mine.get(0);
            b.append("<p>").append(PageRoutes.esc(Store.s(a, "receiverName") + " " + Store.s(a, "mobile") + " "
                    + Store.s(a, "provinceName") + Store.s(a, "cityName") + Store.s(a, "countyName") + Store.s(a, "address")))
                    .append("</p><form method=\"post\" action=\"/h5/dealorder/submit\">");
            String[][] fields = r.has("cart_ids") ? new String[][]{{"cart_ids", r.p("cart_ids")}, {"address_id", Store.s(a, "id")}}
                    : new String[][]{{"id", r.p("id")}, {"item_data", r.p("item_data")}, {"count", r.p("t3")}, {"address_id", Store.s(a, "id")}};
            for (String[] f : fields) {
                b.append("<input type=\"hidden\" name=\"").append(f[0]).append("\" value=\"").append(PageRoutes.esc(f[1])).append("\">");
            }
            return PageRoutes.html(200, "确认订单", b.append("<button type=\"submit\">提交订单</button></form>").toString());
        });
        // a points-mall item that opens its own detail page (points order through orders/credits/create)
        rt.add("A", "/v3/jifendeal", r -> {
            JsonObject w = s.find("welfare", "id", r.p("id"));
            return w == null ? Resp.json(404, Store.status(404, "not found")) : Resp.json(w);
        });
        rt.add("H5", "/h5/dealorder/submit", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject a = s.find("addresses", "id", r.p("address_id"));
            synchronized (s) {
                List<JsonObject> lines = checkoutLines(s, u, r, r.i("count", 0));
                String err = checkoutError(s, u, lines);
                if (err == null && (a == null || !Store.s(a, "userId").equals(Store.s(u, "id")))) {
                    err = "请先添加收货地址";
                }
                if (err != null) {
                    return PageRoutes.html(200, "提交订单", "<p>" + PageRoutes.esc(err) + "</p>");
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                        + String.format("%04d", s.nextId("orders") % 10000));
                o.addProperty("user_id", Store.s(u, "id"));
                o.addProperty("createTime", LocalDateTime.now().format(CoreRoutes.TIME));
                setState(o, 1);
                int total = 0;
                JsonArray items = new JsonArray();
                for (JsonObject l : lines) {
                    JsonObject d = s.find("deals", "id", Store.s(l, "deal_id"));
                    int price = skuPrice(s, d, Store.s(l, "skuNum"));
                    JsonObject item = new JsonObject();
                    item.addProperty("deal_id", Store.s(d, "id"));
                    item.addProperty("title", Store.s(d, "title"));
                    item.addProperty("count", l.get("count").getAsInt());
                    item.addProperty("price", price);
                    item.addProperty("skuNum", Store.s(l, "skuNum"));
                    items.add(item);
                    total += price * l.get("count").getAsInt();
                    if (r.has("cart_ids")) {
                        // an ordered cart line leaves the cart
                        s.arr("cart").remove(s.find("cart", "id", Store.s(l, "id")));
                    }
                }
                o.addProperty("actualPayment", total);
                o.addProperty("postage", 0);
                o.add("items", items);
                o.addProperty("address_id", Store.s(a, "id"));
                s.arr("orders").add(o);
                s.save("orders");
                s.save("cart");
                String next = "zhe800://m.zhe800.com/mid/order_list?order_type=1&page_from=orderConfirm";
                return PageRoutes.html(200, "下单成功", "<p>订单号：" + Store.s(o, "id") + " 待付款 ¥"
                        + PageRoutes.yuan(o, "actualPayment") + "</p><p><a id=\"next\" href=\"" + PageRoutes.esc(next)
                        + "\">查看订单</a></p><script>location.href=document.getElementById(\"next\").href</script>");
            }
        });
        rt.add("T", "/orders/client/get_other_order", r -> {
            JsonObject res = new JsonObject();
            res.add("h5", Store.array(s.where("other_orders", o -> "h5".equals(Store.s(o, "kind")))));
            res.add("native", Store.array(s.where("other_orders", o -> "native".equals(Store.s(o, "kind")))));
            return Resp.json(res);
        });
        rt.add("T", "/gateway/batch/orderrecommend", r -> {
            // deals on sale the user has not ordered
            JsonObject u = CoreRoutes.user(s, r);
            List<String> bought = new ArrayList<>();
            if (u != null) {
                for (JsonObject o : orders(s, u, false)) {
                    if (o.has("items")) {
                        o.getAsJsonArray("items").forEach(e -> bought.add(Store.s(e.getAsJsonObject(), "deal_id")));
                    }
                }
            }
            List<JsonObject> deals = s.where("deals", d -> CoreRoutes.live(d) && !bought.contains(Store.s(d, "id")));
            return Resp.json(Store.objects(Store.page(r, deals, 10)));
        });
        rt.add("T", "/orders/get_order_list", r -> {
            // phone top-up records
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<JsonObject> rec = orders(s, u, true);
            JsonArray data = new JsonArray();
            Store.page(r, rec, 20).items.forEach(o -> {
                // as RechargeRecord reads a record
                JsonObject v = o.deepCopy();
                v.addProperty("money", Store.s(o, "face_value"));
                v.addProperty("payTime", Store.s(o, "createTime"));
                v.addProperty("status", state(o));
                v.addProperty("statusDesc", STATE_DESC[state(o)]);
                data.add(v);
            });
            JsonObject res = Store.ret(0, "ok", data);
            return Resp.json(res);
        });
        rt.add("MS", "/app/coudan/tags", r -> {
            JsonObject res = new JsonObject();
            res.add("tagList", Store.array(s.where("coudan_tags",
                    t -> CoreRoutes.match(t, "type", r, "type") && CoreRoutes.match(t, "promotion_id", r, "id"))));
            return Resp.json(res);
        });
        rt.add("MS", "/app/coudan/deals", r -> {
            // the live deals of the promotion (its brand's, or all), by category, sorted, paged
            JsonObject promo = s.find("coudan_promotions", "id", r.p("id"));
            List<JsonObject> deals = s.where("deals", d -> CoreRoutes.live(d) && (promo == null || !promo.has("brand_id")
                    || Store.s(d, "brand_id").equals(Store.s(promo, "brand_id")))
                    && (r.p("url_name").isEmpty() || Store.s(d, "url_name").equals(r.p("url_name"))));
            String order = r.p("order");
            if (order.startsWith("price")) {
                deals.sort((x, y) -> Integer.compare(x.get("price").getAsInt(), y.get("price").getAsInt()) * ("price".equals(order) ? 1 : -1));
            } else if (order.startsWith("sale")) {
                deals.sort((x, y) -> Integer.compare(y.get("sales_count").getAsInt(), x.get("sales_count").getAsInt()) * ("sale".equals(order) ? 1 : -1));
            }
            Store.Page p = Store.page(r, deals, 20);
            JsonArray items = new JsonArray();
            for (JsonObject d : p.items) {
                JsonObject i = new JsonObject();
                i.addProperty("id", Store.s(d, "id"));
                i.addProperty("dealId", Store.s(d, "id"));
                i.addProperty("zid", Store.s(d, "zid"));
                i.addProperty("goodsType", d.get("goods_type").getAsInt());
                i.addProperty("categoryName", Store.s(d, "url_name"));
                i.addProperty("title", Store.s(d, "title"));
                i.addProperty("imageUrl", Store.s(d, "deal_image"));
                i.addProperty("soldCount", Store.s(d, "sales_count"));
                i.addProperty("price", d.get("price").getAsInt());
                i.addProperty("originalPrice", d.get("list_price").getAsInt());
                // a deal with sizes or colours is chosen on its page
                i.addProperty("canAddToCart", !"1".equals(Store.s(d, "oos")) && !"true".equals(Store.s(s.find("skus", "productId", Store.s(d, "zid")), "hasSize")));
                items.add(i);
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", p.total);
            out.addProperty("title", promo == null ? "凑单" : Store.s(promo, "name"));
            out.add("deals", items);
            return Resp.json(out);
        });
        rt.add("A", "/ctcc/flow/sms", r -> {
            // a six-digit code for the phone, kept for the claim
            if (!r.p("phoneid").matches("1\\d{10}")) {
                return Resp.json(telecom(0, "手机号码不正确"));
            }
            String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
            synchronized (s) {
                JsonObject c = s.find("telecom_codes", "phone", r.p("phoneid"));
                if (c == null) {
                    c = new JsonObject();
                    c.addProperty("phone", r.p("phoneid"));
                    s.arr("telecom_codes").add(c);
                }
                c.addProperty("code", code);
                c.addProperty("deviceid", r.p("deviceid"));
                s.save("telecom_codes");
            }
            return Resp.json(telecom(1, "验证码已发送"));
        });
        rt.add("A", "/ctcc/flow/order", r -> {
            // data-return claim: once per phone, with the code sent to it
            synchronized (s) {
                JsonObject c = s.find("telecom_codes", "phone", r.p("phoneid"));
                if (c == null || !Store.s(c, "code").equals(r.p("smscode"))) {
                    return Resp.json(telecom(0, "验证码错误"));
                }
                if (c.has("claimed")) {
                    return Resp.json(telecom(2, "该号码已领取过"));
                }
                c.addProperty("claimed", LocalDateTime.now().format(CoreRoutes.TIME));
                c.addProperty("channel", r.p("channel"));
                s.save("telecom_codes");
            }
            return Resp.json(telecom(1, "领取成功"));
        });
        Router.Handler coupon = r -> {
            // the cart's coupon buttons take the same coupon as the search red packets
            r.role = "A";
            r.path = "/search/coupons/addcoupontouser";
            Router.Handler h = rt.find(r);
            return h == null ? Resp.json(404, Store.status(404, "not found")) : h.handle(r);
        };
        rt.add("H5", "/h5/api/coupons/addcoupontouser", coupon);
        rt.add("IM", "/{ctx}/im/customerService/type", r -> {
            JsonObject sl = s.find("sellers", "id", r.p("sellerId"));
            JsonObject res = new JsonObject();
            res.addProperty("data", sl == null ? 0 : sl.get("serviceType").getAsInt());
            return Resp.json(res);
        });
        rt.add("IM", "/{ctx}/im/user/groupOnlineStatus", r -> {
            JsonObject sl = s.find("sellers", "id", r.p("busUid"));
            JsonObject res = new JsonObject();
            res.addProperty("data", sl == null ? 0 : sl.get("online").getAsInt());
            return Resp.json(res);
        });
    }
}
