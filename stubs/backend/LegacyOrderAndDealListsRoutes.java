/*
 * Stand-in for the app's own HTTP API: the legacy list screens' endpoints that no other part answers. Today's ten
 * deals (v3/tendeals): the first ten live deals, as the deal lists give them, under "objects", with the list's
 * banner (detail and big picture) from the first banner of the banner data. The legacy order list
 * (orders/credits/query): the request user's orders (points orders, as orders/credits/create makes them, and shop
 * orders; not phone recharges, which the order lists keep apart) in the legacy order form, with the points product's
 * title or the first bought item's title (and its deal's picture) and the items' count, newest first, under "data",
 * paged by page/per_page; an order_state other than 0 asks for that state only.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import backend.Router.Resp;

final class LegacyOrderAndDealListsRoutes {
    private LegacyOrderAndDealListsRoutes() {
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/v3/tendeals", r -> {
            List<JsonObject> l = HomeRoutes.deals(s, r);
            Store.Page p = Store.page(r, l.subList(0, Math.min(10, l.size())), 20);
            p.items.replaceAll(d -> HomeRoutes.simple(d, r));
            JsonObject out = Store.objects(p);
            JsonObject banner = new JsonObject();
            banner.addProperty("detail", "今日十大 · " + p.total + "款");
            JsonArray banners = s.arr("banners");
            banner.addProperty("image_big_android_url", banners.size() == 0 ? ""
                    : Store.s(banners.get(0).getAsJsonObject(), "image_big_android_url"));
            out.add("banner", banner);
            return Resp.json(out);
        });
        rt.add("T", "/orders/credits/query", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String state = r.p("order_state", "0");
            List<JsonObject> l = s.where("orders", o -> Store.s(o, "user_id").equals(Store.s(u, "id"))
                    && !"recharge".equals(Store.s(o, "type"))
                    && ("0".equals(state) || state.equals(Store.s(o, "orderState"))));
            l.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "createTime")).reversed());
            Store.Page p = Store.page(r, l, 20);
            JsonArray data = new JsonArray();
            for (JsonObject o : p.items) {
                JsonObject x = new JsonObject();
                x.add("orderId", o.get("id"));
                x.add("createTime", o.get("createTime"));
                x.add("orderState", o.get("orderState"));
                x.add("stateDesc", o.get("orderStateDesc"));
                x.add("amount", o.get("actualPayment"));
                x.add("score", o.get("score"));
                JsonArray items = o.has("items") ? o.getAsJsonArray("items") : new JsonArray();
                int count = 0;
                for (int i = 0; i < items.size(); i++) {
                    count += items.get(i).getAsJsonObject().get("count").getAsInt();
                }
                x.add("count", o.has("count") ? o.get("count") : new com.google.gson.JsonPrimitive(count));
                x.add("productId", o.get("product_id"));
                x.add("receiverName", o.get("receiver_name"));
                x.add("receiverMobile", o.get("receiver_mobile"));
                x.add("receiverAddress", o.get("receiver_address"));
                JsonObject product = s.find("welfare", "id", Store.s(o, "product_id"));
                JsonObject first = items.size() == 0 ? null : items.get(0).getAsJsonObject();
                x.addProperty("productName", product != null ? Store.s(product, "title")
                        : first != null ? Store.s(first, "title") : "");
                JsonObject deal = first == null ? null : s.find("deals", "id", Store.s(first, "deal_id"));
                x.addProperty("imagesUrl", deal != null ? Store.s(deal, "deal_image") : "");
                data.add(x);
            }
            JsonObject out = Store.ret(0, "ok", data);
            out.addProperty("has_next", p.hasNext);
            return Resp.json(out);
        });
    }
}
