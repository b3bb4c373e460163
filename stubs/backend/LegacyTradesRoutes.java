/*
 * Stand-in for the app's own HTTP API: the legacy trade screens' endpoint that no other part answers. A note on a
 * trade (POST to the trade's topics.create_url, Z:/trade/{id}/topics): the user's trade gets the note's subject,
 * content and photos (multipart attachment_1..n, kept under uploads/) in trade_notes, and its topics.has_posted and
 * topics.url are set. The answer is {status: 200}, or status 4xx with the reasons under "errors".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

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

    static void add(Router rt, Store s) {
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
            Path dir = s.dir().resolve("uploads");
            Files.createDirectories(dir);
            JsonArray images = new JsonArray();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                Files.write(dir.resolve(name), f.getValue());
                images.add("http://img.shop.example/uploads/" + name);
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
