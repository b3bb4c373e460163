/*
 * Stand-in for the app's own HTTP API: share and web-page support endpoints:
 * theme share image, deal share image, brand favourite
 * status for the web view, share password ("kouling") lookup, RN bundle config, deal error reports.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import backend.Router.Resp;

final class ShareRoutes {
    private ShareRoutes() {
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/socialshare/theme/image", r -> {
            JsonObject theme = s.find("themes", "id", r.p("id"));
            JsonObject out = new JsonObject();
            out.addProperty("theme_image", theme == null ? "" : Store.s(theme, "share_image"));
            return Resp.json(out);
        });
        rt.add("Z", "/cn/shop_n_api/wl/detail_share_image", r -> {
            // a share picture for the deal named by the request: its image, title, price, QR target
            if (!r.has("deal_image")) {
                JsonObject out = Store.status(400, "缺少图片");
                out.addProperty("msg", "缺少图片");
                return Resp.json(out);
            }
            JsonObject out = Store.status(200, "ok");
            out.addProperty("share_image", "http://img.shop.example/share?title="
                    + URLEncoder.encode(r.p("title"), StandardCharsets.UTF_8) + "&price=" + r.p("price")
                    + "&image=" + URLEncoder.encode(r.p("deal_image"), StandardCharsets.UTF_8)
                    + "&qrcode=" + URLEncoder.encode(r.p("qrcode_url"), StandardCharsets.UTF_8));
            return Resp.json(out);
        });
        rt.add("Z", "/cn/f/brand/status", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<String> ids = Arrays.asList(r.p("ids", r.p("brand_id")).split(","));
            JsonArray fav = new JsonArray();
            for (JsonObject f : s.where("favorites", f -> "brand".equals(Store.s(f, "type"))
                    && Store.s(f, "user_id").equals(Store.s(u, "id")) && ids.contains(Store.s(f, "target_id")))) {
                fav.add(f.get("target_id"));
            }
            JsonObject out = Store.status(1, "ok");
            out.add("favorite_ids", fav);
            out.addProperty("favorited", fav.size() > 0 ? 1 : 0);
            return Resp.json(out);
        });
        rt.add("AP", "/j/wireless/rest/kouling/get", r -> {
            JsonObject k = s.find("koulings", "code", r.p("code"));
            JsonObject out = new JsonObject();
            out.addProperty("success", k != null);
            out.addProperty("url", k == null ? "" : Store.s(k, "url"));
            out.addProperty("activity_name", k == null ? "" : Store.s(k, "activity_name"));
            out.addProperty("status", k == null ? "0" : Store.s(k, "status"));
            return Resp.json(out);
        });
        rt.add("S", "/cs/rnapp/page_a1.json", r -> Resp.json(s.get("rn_bundles")));
        // deal error reports: the reasons offered for a deal type, and a report of one of them
        rt.add("Z", "/cn/get_report_reason", r -> {
            JsonArray reasons = new JsonArray();
            for (JsonObject o : s.where("report_reasons", o -> Store.s(o, "deal_type").equals(r.p("deal_type", "1")))) {
                o.remove("deal_type");
                reasons.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 1);
            out.add("reasons", reasons);
            return Resp.json(out);
        });
        rt.add("Z", "/cn/report_reason", r -> {
            JsonObject out = new JsonObject();
            if (s.where("report_reasons", o -> Store.s(o, "id").equals(r.p("reason_id"))
                    && Store.s(o, "deal_type").equals(r.p("deal_type"))).isEmpty()) {
                out.addProperty("code", 0);
                out.addProperty("msg", "请选择纠错原因");
                return Resp.json(out);
            }
            JsonObject report = new JsonObject();
            synchronized (s) {
                report.addProperty("id", s.nextId("deal_reports"));
                for (String k : Arrays.asList("deal_type", "deal_id", "reason_id", "user_email", "comment")) {
                    report.addProperty(k, r.p(k));
                }
                s.arr("deal_reports").add(report);
                s.save("deal_reports");
            }
            out.addProperty("code", 1);
            out.addProperty("msg", "ok");
            return Resp.json(out);
        });
    }
}
