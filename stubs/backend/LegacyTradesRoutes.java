/*
 * Stand-in for the app's own HTTP API: the legacy trade screens' endpoint that no other part answers. A note on a
 * trade (POST to the trade's topics.create_url, Z:/trade/{id}/topics): the user's trade gets the note's subject,
 * content and photos (multipart attachment_1..n, kept under uploads/) in trade_notes, and its topics.has_posted and
 * topics.url are set. The answer is {status: 200}, or status 4xx with the reasons under "errors".
 * Points auctions (auctions.json, bids in auction_bids.json): the list (Z:/auction, under "deals", the legacy mall's
 * auction tab), one auction by url_name or url_name_id (Z:/auction/{name}: {deal, last_bider}), its bids newest first
 * (Z:/cn/tao_record_deals/auction by deal_id, under "item") and a bid (Z:/v2/auction/chujia, {status, message}):
 * 0 not logged in, 4 no such auction, 8 no address, 11 not begun, 12 ended, 13 not above the top bid by the step,
 * 5 too few points, 1 taken (the bid's points leave the bidder's balance, and stay spent when another bid tops it, as
 * the points orders' 拍卖 tab and the spending records list every bid; the top bid, the bidder and the bid count change).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

import backend.Router.Resp;

final class LegacyTradesRoutes {
    private LegacyTradesRoutes() {
    }

    private static Resp fail(int status, String why) {
        JsonObject out = Store.status(status, why);
        JsonArray errors = new JsonArray();
        errors.add(why);
        out.add("errors", errors);
        return Resp.json(out);
    }

    private static JsonObject auction(Store s, String name) {
        for (JsonObject a : s.where("auctions", a -> true)) {
            if (name.equals(Store.s(a, "url_name")) || name.equals(Store.s(a, "url_name") + "_" + Store.s(a, "id"))) {
                return a;
            }
        }
        return null;
    }

    private static Resp bid(int status, String message) {
        return Resp.json(Store.status(status, message));
    }

    static void add(Router rt, Store s) {
        rt.add("Z", "/auction", r -> {
            JsonObject o = Store.objects(Store.page(r, s.where("auctions", a -> true), 20));
            o.add("deals", o.remove("objects"));
            return Resp.json(o);
        });
        rt.add("Z", "/auction/{name}", r -> {
            JsonObject a = auction(s, r.vars.get("name"));
            if (a == null) {
                return Resp.json(404, Store.status(404, "no such auction"));
            }
            JsonObject out = new JsonObject();
            out.add("deal", a);
            out.add("last_bider", a.get("last_bider"));
            return Resp.json(out);
        });
        rt.add("Z", "/cn/tao_record_deals/auction", r -> {
            List<JsonObject> l = s.where("auction_bids", b -> Store.s(b, "deal_id").equals(r.p("deal_id")));
            l.sort(Comparator.comparing((JsonObject b) -> Store.s(b, "create_time")).reversed());
            Store.Page p = Store.page(r, l, 10);
            JsonObject out = new JsonObject();
            out.add("item", Store.array(p.items));
            out.addProperty("has_next", p.hasNext);
            return Resp.json(out);
        });
        rt.add("Z", "/v2/auction/chujia", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return bid(0, "未登录");
            }
            JsonObject a = s.find("auctions", "id", r.p("deal_id"));
            if (a == null) {
                return bid(4, "未找到对应的deal");
            }
            if (!r.has("addr_id")) {
                return bid(8, "没有收货地址");
            }
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            if (now.compareTo(Store.s(a, "begun_at")) < 0) {
                return bid(11, "竞拍没开始");
            }
            if (a.get("status").getAsInt() != 2 || now.compareTo(Store.s(a, "auction_end_time")) >= 0) {
                return bid(12, "竞拍已经结束");
            }
            int bid = r.i("bid", 0);
            if (bid < a.get("max_consume_jifen").getAsInt() + a.get("min_added_jifen").getAsInt()) {
                return bid(13, "出价低于当前最高价");
            }
            if (u.get("score").getAsInt() < bid) {
                return bid(5, "积分不足");
            }
            synchronized (s) {
                JsonObject b = new JsonObject();
                b.addProperty("id", String.valueOf(s.nextId("auction_bids")));
                b.addProperty("deal_id", Store.s(a, "id"));
                b.addProperty("user_id", Store.s(u, "id"));
                b.addProperty("user_name", Store.s(u, "user_name"));
                b.addProperty("consume_jifen", bid);
                b.add("user_grade", u.get("grade"));
                b.addProperty("addr_id", r.p("addr_id"));
                b.addProperty("create_time", now);
                s.arr("auction_bids").add(b);
                s.save("auction_bids");
                u.addProperty("score", u.get("score").getAsInt() - bid);
                s.save("users");
                a.addProperty("max_consume_jifen", bid);
                a.addProperty("join_count", a.get("join_count").getAsInt() + 1);
                a.getAsJsonObject("last_bider").addProperty("user_id", Store.s(u, "id"));
                s.save("auctions");
            }
            return bid(1, "出价成功");
        });
        rt.add("Z", "/trade/{id}/topics", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject trade = s.find("trades", "id", r.vars.get("id"));
            if (trade == null || !Store.s(trade, "user_id").equals(Store.s(u, "id"))) {
                return fail(404, "订单不存在");
            }
            if (trade.getAsJsonObject("topics").get("has_posted").getAsBoolean()) {
                return fail(409, "该订单已晒单");
            }
            if (!r.has("subject") || !r.has("content") || r.files.isEmpty()) {
                return fail(422, "请填写主题、内容并添加图片");
            }
            JsonArray images = new JsonArray();
            for (byte[] f : r.files.values()) {
                images.add("http://img.shop.example/uploads/" + CoreRoutes.keep(s, f) + ".jpg");
            }
            JsonObject note = new JsonObject();
            synchronized (s) {
                note.addProperty("id", String.valueOf(s.nextId("trade_notes")));
                note.addProperty("trade_id", Store.s(trade, "id"));
                note.addProperty("user_id", Store.s(u, "id"));
                note.addProperty("order_id", r.p("order_id"));
                note.addProperty("subject", r.p("subject"));
                note.addProperty("content", r.p("content"));
                note.add("images", images);
                s.arr("trade_notes").add(note);
                s.save("trade_notes");
                trade.getAsJsonObject("topics").addProperty("has_posted", true);
                trade.getAsJsonObject("topics").addProperty("url", "http://zapi.shop.example/trade/notes/" + Store.s(note, "id"));
                s.save("trades");
            }
            return Resp.json(Store.status(200, "ok"));
        });
    }
}
