/*
 * Stand-in for the app's own HTTP API: start-up and core endpoints (notes/backend.md §4.1, §4.2
 * login, §4.10 update): switch config, category/theme/brand sync,
 * start info, update info, device register, passport login/logout with the session cookie,
 * check-ins, grade, banners, popup intervals, client config, JS config, third-party link convert,
 * campus activation, points (credits) order, push device registration and polling, network diagnosis, remote address, image upload,
 * analytics pixels, share content. Also the session lookup other areas use (user()).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import backend.Router.Req;
import backend.Router.Resp;

/**
 * Registers request handlers on a Router that answer from JSON collections held in a shared Store
 * and record what clients send, such as device, diagnosis, campus-activation, push-device and
 * analytics rows and uploaded images. Most read handlers filter a collection with match(), which
 * lets rows with an empty field or an absent request parameter through, and with live(), which
 * compares "yyyy-MM-dd HH:mm:ss" time strings as text. Handlers that change data add to a
 * collection while synchronized on the store, then save that collection by name. Login stores a
 * random session id in the sessions collection and sets it as a cookie, and logout removes that
 * row. The check-in, grade and points-order handlers find their user through user(), which reads
 * that cookie or a user_id and access_token pair.
 */
final class CoreRoutes {
    static final String COOKIE = "session_id";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A 1x1 transparent GIF for tracking pixels. */
    static final byte[] GIF = java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");

    private CoreRoutes() {
    }

    /** The logged-in user: by session cookie, else by user_id + access_token params; or null. */
    static JsonObject user(Store s, Req r) {
        String sid = r.cookies.get(COOKIE);
        if (sid != null) {
            JsonObject sess = s.find("sessions", "id", sid.split(";")[0]);
            if (sess != null) {
                return s.find("users", "id", Store.s(sess, "user_id"));
            }
        }
        if (r.has("user_id") && r.has("access_token")) {
            JsonObject u = s.find("users", "id", r.p("user_id"));
            return u != null && Store.s(u, "access_token").equals(r.p("access_token")) ? u : null;
        }
        return null;
    }

    static Resp loginRequired() {
        return Resp.json(401, Store.status(401, "请先登录"));
    }

    /** True when now lies between an item's begin_time and expire_time/end_time (when set). */
    static boolean live(JsonObject o) {
        String now = LocalDateTime.now().format(TIME);
        String b = Store.s(o, "begin_time");
        String e = Store.s(o, "expire_time").isEmpty() ? Store.s(o, "end_time") : Store.s(o, "expire_time");
        return (b.isEmpty() || b.compareTo(now) <= 0) && (e.isEmpty() || e.compareTo(now) >= 0);
    }

    /** True when an item has begun (or has no begin_time) and is no longer live: past its end. */
    static boolean ended(JsonObject o) {
        return !live(o) && Store.s(o, "begin_time").compareTo(LocalDateTime.now().format(TIME)) <= 0;
    }

    /** Items whose field is empty or equals the request param (an absent param matches all). */
    static boolean match(JsonObject o, String field, Req r, String param) {
        return !r.has(param) || Store.s(o, field).isEmpty() || Store.s(o, field).equals(r.p(param));
    }

    /** Keeps an uploaded picture under uploads/ (served as IMG:/uploads/{id}.jpg) and answers its id. */
    static String keep(Store s, byte[] img) throws java.io.IOException {
        Path dir = s.dir().resolve("uploads");
        Files.createDirectories(dir);
        String id = UUID.randomUUID().toString().replace("-", "");
        Files.write(dir.resolve(id + ".jpg"), img);
        return id;
    }

    /**
     * Gives the user points: a score_grants row (the points history lists it) and the score raised by them. The caller
     * holds the store's lock, adds what names the grant's source and saves score_grants and users.
     */
    static JsonObject grant(Store s, JsonObject user, String description, JsonElement score) {
        JsonObject g = new JsonObject();
        g.addProperty("id", s.nextId("score_grants"));
        g.addProperty("user_id", Store.s(user, "id"));
        g.addProperty("description", description);
        g.add("score", score);
        g.addProperty("created_at", LocalDateTime.now().format(TIME));
        s.arr("score_grants").add(g);
        user.addProperty("score", user.get("score").getAsInt() + score.getAsInt());
        return g;
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/rnwbuy_api/app/config/switch", r -> {
            // keys (comma-separated) asks for those switches only; without it every switch is answered
            List<String> keys = Arrays.asList(r.p("keys").split(","));
            JsonArray out = new JsonArray();
            for (JsonObject o : s.where("switches", o -> match(o, "os", r, "osType")
                    && (!r.has("keys") || keys.contains(Store.s(o, "key"))))) {
                JsonObject kv = new JsonObject();
                kv.add("key", o.get("key"));
                kv.add("content", o.get("content"));
                out.add(kv);
            }
            return Resp.json(out);
        });
        Router.Handler tags = r -> {
            boolean student = "1".equals(r.p("student"));
            List<JsonObject> list = s.where("categories", o -> (student || !"1".equals(Store.s(o, "student_only")))
                    && match(o, "parent_url_name", r, "parent_url_name"));
            JsonObject out = Store.objects(Store.page(r, list, 1000));
            out.addProperty("isstudent", student ? 1 : 0);
            return Resp.json(out);
        };
        rt.add("A", "/tags/v2", tags);
        rt.add("A", "/v2/guang/tags", r -> {
            // browse ("guang") tabs: a bare array of the top categories {id, url_name, category_name},
            // as ZhiCategory(JSONObject) reads each element of ModelParser.parseAsJSONArray(json, 116)
            List<JsonObject> top = s.where("categories", o -> Store.s(o, "parent_url_name").isEmpty()
                    && !"1".equals(Store.s(o, "student_only")));
            top.sort(java.util.Comparator.comparingInt(o -> o.has("number") ? o.get("number").getAsInt() : 0));
            JsonArray out = new JsonArray();
            for (JsonObject o : top) {
                JsonObject t = new JsonObject();
                t.add("id", o.get("tag_id"));
                t.add("url_name", o.get("url_name"));
                t.add("category_name", o.get("category_name"));
                out.add(t);
            }
            return Resp.json(out);
        });
        rt.add("A", "/theme/hot", r -> Resp.json(Store.objects(Store.page(r,
                s.where("themes", o -> match(o, "url_name", r, "url_name")), 100))));
        rt.add("A", "/brand/wall/v1", r -> Resp.json(Store.objects(Store.page(r,
                s.where("brands", o -> match(o, "url_name", r, "url_name")), 100))));
        rt.add("A", "/brand/tab/v2", r -> {
            JsonObject out = Store.objects(Store.page(r, s.where("brand_tabs", o -> true), 100));
            out.add("new_brand_group_category", out.get("objects"));
            return Resp.json(out);
        });
        rt.add("A", "/operation/startinfo/v1", r -> Resp.json(Store.array(s.where("startinfo",
                o -> live(o) && match(o, "user_type", r, "userType")))));
        rt.add("A", "/config/update", r -> {
            // the newest release for platform/product; a partner (trackid) row wins over the general one
            JsonObject best = null;
            for (JsonObject o : s.where("updates", o -> match(o, "platform", r, "platform")
                    && match(o, "product", r, "product") && match(o, "trackid", r, "trackid"))) {
                if (best == null || !Store.s(o, "trackid").isEmpty() && Store.s(best, "trackid").isEmpty()
                        || o.get("version").getAsInt() > best.get("version").getAsInt()
                        && Store.s(o, "trackid").isEmpty() == Store.s(best, "trackid").isEmpty()) {
                    best = o;
                }
            }
            return best == null ? Resp.json(new JsonObject()) : Resp.json(best);
        });
        rt.add("A", "/operation/click/v2/getmobileregister2", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("id", s.nextId("devices"));
            r.params.forEach(d::addProperty);
            d.addProperty("time", LocalDateTime.now().format(TIME));
            synchronized (s) {
                s.arr("devices").add(d);
                s.save("devices");
            }
            return Resp.json(Store.status(1, "ok"));
        });

        // passport: login (old form and new account form), logout
        Router.Handler login = r -> {
            String phone = r.p("phone_number", r.p("phone_no"));
            if ("DELETE".equalsIgnoreCase(r.p("_method")) || "DELETE".equals(r.method)) {
                String sid = r.cookies.get(COOKIE);
                synchronized (s) {
                    if (sid != null) {
                        JsonObject sess = s.find("sessions", "id", sid.split(";")[0]);
                        if (sess != null) {
                            s.arr("sessions").remove(sess);
                            s.save("sessions");
                        }
                    }
                }
                return Resp.json(Store.status(0, "ok"))
                        .header("Set-Cookie", COOKIE + "=; Domain=" + r.p("domain", "shop.example") + "; Path=/; Max-Age=0");
            }
            JsonObject u = s.find("users", "phone_number", phone);
            u = u == null ? s.find("users", "user_name", phone) : u; // the login screen takes a phone or a user name
            String pw = r.p("password");
            if (u == null || !(Store.s(u, "password").equals(pw) || sha512(Store.s(u, "password")).equalsIgnoreCase(pw))) {
                JsonObject err = new JsonObject();
                err.addProperty("message", u == null ? "账号不存在" : "密码错误");
                err.addProperty("need_captcha", false);
                err.addProperty("locked", false);
                return Resp.json(u == null ? 400 : 401, err);
            }
            String sid = UUID.randomUUID().toString().replace("-", "");
            JsonObject sess = new JsonObject();
            sess.addProperty("id", sid);
            sess.addProperty("user_id", Store.s(u, "id"));
            sess.addProperty("time", LocalDateTime.now().format(TIME));
            synchronized (s) {
                s.arr("sessions").add(sess);
                s.save("sessions");
            }
            JsonObject out = u.deepCopy();
            out.remove("password");
            return Resp.json(out).header("Set-Cookie",
                    COOKIE + "=" + sid + "; Domain=" + r.p("domain", "shop.example") + "; Path=/");
        };
        rt.add("P", "/m/sessions_v2", login).add("P", "/j/login/account", login).add("P", "/j/app/logout", r -> {
            r.params.put("_method", "DELETE");
            return login.handle(r);
        });

        // check-ins: checkin=0 reads today's state, 1 signs in once a day
        rt.add("Z", "/checkins", r -> {
            JsonObject u = user(s, r);
            if (u == null) {
                return loginRequired();
            }
            String uid = Store.s(u, "id");
            String today = LocalDate.now().toString();
            boolean signed = !s.where("checkins", o -> uid.equals(Store.s(o, "user_id"))
                    && today.equals(Store.s(o, "date"))).isEmpty();
            int per = PageRoutes.checkinScore(s);
            if ("1".equals(r.p("checkin")) && !signed) {
                JsonObject c = new JsonObject();
                c.addProperty("id", s.nextId("checkins"));
                c.addProperty("user_id", uid);
                c.addProperty("date", today);
                c.addProperty("score", per);
                synchronized (s) {
                    s.arr("checkins").add(c);
                    u.addProperty("score", u.get("score").getAsInt() + per);
                    s.save("checkins");
                    s.save("users");
                }
                signed = true;
            }
            int days = s.where("checkins", o -> uid.equals(Store.s(o, "user_id"))).size();
            JsonObject out = Store.status(signed ? 3 : 4, signed ? "已签到" : "未签到"); // 3 signed, 4 not yet
            out.addProperty("signin", signed ? 1 : 0);
            out.addProperty("score", u.get("score").getAsInt()); // the user's total
            out.addProperty("current_score", per); // the day's check-in points
            out.addProperty("tomorrow_score", per);
            out.addProperty("broke", 0);
            out.addProperty("left_time", 0);
            out.addProperty("title", "连续签到" + days + "天");
            out.addProperty("description", "已累计签到" + days + "天");
            return Resp.json(out);
        });
        rt.add("Z", "/profile/grade", r -> {
            JsonObject u = user(s, r);
            if (u == null) {
                return loginRequired();
            }
            JsonObject out = Store.status(1, "ok");
            JsonObject g = new JsonObject();
            g.add("grade", u.get("grade"));
            out.add("grade", g);
            out.add("price", u.get("grade_price"));
            return Resp.json(out);
        });

        // banners: legacy json files filtered by type/category/page, and the new query
        Router.Handler banners = r -> {
            List<String> types = Arrays.asList(r.p("banner_types").split(","));
            return Resp.json(Store.objects(Store.page(r, s.where("banners", o -> live(o)
                    && (!r.has("banner_types") || types.contains(Store.s(o, "banner_type")))
                    && match(o, "url_name", r, "url_name") && match(o, "pagetype", r, "pagetype")), 100)));
        };
        rt.add("A", "/shopapp/bannerv2.json", banners).add("A", "/shopapp/hotbanner.json", banners)
                .add("A", "/shopapp/salebanner.json", banners);
        rt.add("A", "/shopapp/commonbanner.json", r -> Resp.json(Store.objects(Store.page(r,
                s.where("common_banners", o -> live(o) && match(o, "ad_type", r, "ad_type")), 100))));
        rt.add("A", "/rnwbuy_api/app/notipopupinterval", r -> Resp.json(s.get("popup_intervals")));
        rt.add("A", "/shopapp/clientcontrol/android/1/client.json", r -> Resp.json(s.obj("config").get("client")));
        rt.add("W", "/jxh5/js_dtz", r -> {
            JsonObject js = s.obj("config").getAsJsonObject("js_dtz").deepCopy();
            // jsStatus 1 = a newer script than the client's "ver"
            js.addProperty("jsStatus", Store.s(js, "version").equals(r.p("ver")) ? 0 : 1);
            JsonObject out = Store.status(1, "ok");
            out.add("result", js);
            return Resp.json(out);
        });
        rt.add("IP1", "/netdiagnosis/upload", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("id", s.nextId("diagnoses"));
            r.params.forEach(d::addProperty);
            synchronized (s) {
                s.arr("diagnoses").add(d);
                s.save("diagnoses");
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", r.has("token") ? "0" : "-3");
            return Resp.json(out);
        });
        rt.add("NC", "/get_remote_addr", r -> Resp.text(200, "text/plain", r.remote));
        rt.add("IMG", "/trade/seller/products/uploadImage", r -> {
            // the multipart file part ("uploadImg") is kept under uploads/; its id names it
            String id = keep(s, r.files.isEmpty() ? r.raw : r.files.values().iterator().next());
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.addProperty("id", id);
            out.addProperty("imageSeq", r.p("imageSeq"));
            out.addProperty("url", "http://img.shop.example/uploads/" + id + ".jpg");
            return Resp.json(out);
        });
        rt.add("IMG", "/uploads/{name}", r -> {
            Path f = s.dir().resolve("uploads").resolve(r.vars.get("name").replace("/", ""));
            return Files.exists(f) ? Resp.bytes("image/jpeg", Files.readAllBytes(f))
                    : Resp.json(404, Store.status(404, "no such image"));
        });
        rt.add("W", "/kj/j/cn/api/zhe/util/convert", r -> {
            // a third-party goods link turned into a link through the out-link redirector
            JsonObject out = new JsonObject();
            out.addProperty("code", r.has("url") ? 200 : 400);
            JsonObject data = new JsonObject();
            data.addProperty("url", r.has("url") ? Store.s(s.obj("config"), "out_link")
                    + java.net.URLEncoder.encode(r.p("url"), StandardCharsets.UTF_8) : "");
            out.add("data", data);
            return Resp.json(out);
        });
        rt.add("GRP", "/woss/campus", r -> {
            // the query is one encoded "header=...&schoolCode=..." string
            Req inner = new Req();
            inner.parseParams(java.net.URLDecoder.decode(r.query, StandardCharsets.UTF_8));
            JsonObject a = new JsonObject();
            a.addProperty("id", s.nextId("campus_activations"));
            inner.params.forEach(a::addProperty);
            synchronized (s) {
                s.arr("campus_activations").add(a);
                s.save("campus_activations");
            }
            return Resp.json(Store.status(1, "ok"));
        });
        rt.add("T", "/orders/credits/create", r -> {
            // points order: count x the stored item's points taken from the user, count x its cash part (cur_price, in cents)
            // to pay; the order starts unpaid
            JsonObject u = user(s, r);
            if (u == null) {
                return loginRequired();
            }
            JsonObject w = s.where("welfare", o -> r.p("product_id").equals(Store.s(o, "zid"))
                    || r.p("product_id").equals(Store.s(o, "id"))).stream().findFirst().orElse(null);
            if (w == null) {
                return Resp.json(Store.ret(1, "商品不存在", null));
            }
            int cost = r.i("count", 1) * w.get("required_jifen").getAsInt();
            synchronized (s) {
                if (u.get("score").getAsInt() < cost) {
                    return Resp.json(Store.ret(1, "积分不足", null));
                }
                String no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                        + String.format("%04d", s.nextId("orders") % 10000);
                JsonObject o = new JsonObject();
                o.addProperty("id", no);
                o.addProperty("user_id", Store.s(u, "id"));
                o.addProperty("type", "credits");
                o.addProperty("createTime", LocalDateTime.now().format(TIME));
                o.addProperty("orderState", 1);
                o.addProperty("orderStateDesc", "待付款");
                o.addProperty("actualPayment", r.i("count", 1) * (w.has("cur_price") ? w.get("cur_price").getAsInt() : 0));
                o.addProperty("score", cost);
                for (String k : new String[]{"product_id", "sku_num", "count", "address_id", "pay_channel",
                        "receiver_name", "receiver_mobile", "receiver_address"}) {
                    o.addProperty(k, r.p(k));
                }
                u.addProperty("score", u.get("score").getAsInt() - cost);
                s.arr("orders").add(o);
                s.save("orders");
                s.save("users");
                JsonObject out = Store.ret(0, "ok", null);
                out.addProperty("data", no);
                return Resp.json(out);
            }
        });
        rt.add("LOG", "/*", r -> {
            // analytics and exposure pixels: each hit is kept with its path and params
            JsonObject h = new JsonObject();
            h.addProperty("id", s.nextId("log_hits"));
            h.addProperty("host", r.host);
            h.addProperty("path", r.path);
            r.params.forEach(h::addProperty);
            synchronized (s) {
                s.arr("log_hits").add(h);
                s.save("log_hits");
            }
            return r.path.endsWith(".gif") ? Resp.bytes("image/gif", GIF) : Resp.json(Store.status(1, "ok"));
        });
        // push: device registration picks the channel ("poll" here), polling serves live messages
        Router.Handler pushDevice = r -> {
            synchronized (s) {
                JsonObject d = s.find("push_devices", "token", r.p("token"));
                if (d == null) {
                    d = new JsonObject();
                    d.addProperty("id", s.nextId("push_devices"));
                    s.arr("push_devices").add(d);
                }
                JsonObject dev = d;
                r.params.forEach(dev::addProperty);
                dev.addProperty("sdk", r.vars.getOrDefault("sdk", r.p("sdk")));
                s.save("push_devices");
            }
            JsonObject out = new JsonObject();
            out.add("channel", s.obj("config").get("push_channel"));
            out.add("topics", s.obj("config").get("push_topics"));
            return Resp.json(out);
        };
        rt.add("A", "/push/deviceinfo", pushDevice).add("A", "/push/deviceinfo/{sdk}", pushDevice);
        rt.add("A", "/pushv3.2/public", r -> {
            JsonObject out = new JsonObject();
            out.add("topics", Store.array(s.where("push_messages", o -> live(o)
                    && match(o, "user_type", r, "user_type"))));
            return Resp.json(out);
        });
        rt.add("A", "/socialshare/content", r -> {
            List<JsonObject> l = s.where("shares", o -> match(o, "share_type", r, "share_type")
                    && match(o, "id", r, "id"));
            return l.isEmpty() ? Resp.json(Store.status(0, "no share content")) : Resp.json(l.get(0));
        });
    }

    static String sha512(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-512").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%0128x", new BigInteger(1, d));
    }

    /** Copies of the items whose string field equals one of the values, in value order. */
    static JsonArray byIds(Store s, String set, String field, String ids) {
        JsonArray out = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject o = s.find(set, field, id.trim());
            if (o != null) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }
}
