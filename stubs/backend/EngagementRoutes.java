/*
 * Stand-in for the app's own HTTP API: engagement endpoints
 * (notes/backend.md §4, §5): deal/brand/shop favourites, browse history (footprint), cart
 * recommendations, wish list, message centre, feedback, points balance and history, zero-price
 * lottery (lists with the user's part and the address joined with, joining, more codes), the points mall (items, categories, the verify service's image
 * captcha, exchange), its orders (exchanges, lottery codes, auction bids) and the sign page's filter
 * options drawn from its items. Favourites, lottery codes,
 * wishes, messages and feedback live in their data sets and change with each write.
 * Followed shops are also deleted by seller id (batch_del); the legacy notices delete one message (msgcenter/msgdel).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import backend.Router.Req;
import backend.Router.Resp;

final class EngagementRoutes {

    private EngagementRoutes() {
    }

    /** Comma-separated ids of a param (first non-empty of the names given). */
    private static List<String> ids(Req r, String... names) {
        for (String n : names) {
            if (r.has(n)) {
                List<String> out = new ArrayList<>();
                for (String v : r.p(n).split(",")) {
                    if (!v.trim().isEmpty()) {
                        out.add(v.trim());
                    }
                }
                return out;
            }
        }
        return new ArrayList<>();
    }

    /** Every value of a repeated param (e.g. key[]) in the query and the form body. */
    private static List<String> all(Req r, String name) {
        List<String> out = new ArrayList<>();
        for (String src : new String[] {r.query, r.body}) {
            if (src == null || src.isEmpty()) {
                continue;
            }
            for (String kv : src.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0 && URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                    out.add(URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    private static List<JsonObject> favs(Store s, String uid, String type) {
        return s.where("favorites", f -> uid.equals(Store.s(f, "user_id")) && type.equals(Store.s(f, "type")));
    }

    /** Adds favourites of a type for the user (ids already there are left); returns the ids added. */
    private static List<String> addFavs(Store s, String uid, String type, List<String> targets) {
        List<String> added = new ArrayList<>();
        synchronized (s) {
            for (String t : targets) {
                boolean has = !s.where("favorites", f -> uid.equals(Store.s(f, "user_id"))
                        && type.equals(Store.s(f, "type")) && t.equals(Store.s(f, "target_id"))).isEmpty();
                if (has) {
                    continue;
                }
                JsonObject f = new JsonObject();
                f.addProperty("id", String.valueOf(s.nextId("favorites")));
                f.addProperty("user_id", uid);
                f.addProperty("type", type);
                f.addProperty("target_id", t);
                JsonObject deal = "deal".equals(type) ? s.find("deals", "id", t) : null;
                if (deal != null) {
                    f.add("price", deal.get("price"));
                }
                f.addProperty("time", LocalDateTime.now().format(CoreRoutes.TIME));
                s.arr("favorites").add(f);
                added.add(t);
            }
            s.save("favorites");
        }
        return added;
    }

    private static int delFavs(Store s, String uid, String type, List<String> targets) {
        int n = 0;
        synchronized (s) {
            JsonArray a = s.arr("favorites");
            for (int i = a.size() - 1; i >= 0; i--) {
                JsonObject f = a.get(i).getAsJsonObject();
                if (uid.equals(Store.s(f, "user_id")) && type.equals(Store.s(f, "type"))
                        && targets.contains(Store.s(f, "target_id"))) {
                    a.remove(i);
                    n++;
                }
            }
            s.save("favorites");
        }
        return n;
    }

    /** Deals of the ids, in the order given. */
    private static List<JsonObject> dealsOf(Store s, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject d = s.find("deals", "id", id);
            if (d != null) {
                out.add(d.deepCopy());
            }
        }
        return out;
    }

    private static List<JsonObject> simple(List<JsonObject> deals, Req r) {
        deals.replaceAll(d -> HomeRoutes.simple(d, r));
        return deals;
    }

    /** A lottery with the request user's part in it (user_infos) and the server time. */
    private static JsonObject lottery(Store s, JsonObject l, JsonObject u) {
        JsonObject o = l.deepCopy();
        JsonArray images = new JsonArray();
        images.add(Store.s(l, "image"));
        o.add("image", images); // the detail's LotteryModel reads image as an array of urls
        String id = Store.s(l, "id");
        String now = LocalDateTime.now().format(CoreRoutes.TIME);
        o.addProperty("now_time", now);
        o.addProperty("status", Store.s(l, "ended_at").compareTo(now) < 0 ? 1 : 0);
        o.addProperty("join_count", s.where("lottery_codes", c -> id.equals(Store.s(c, "deal_id"))).size());
        JsonObject ui = new JsonObject();
        if (u != null) {
            String uid = Store.s(u, "id");
            List<JsonObject> mine = s.where("lottery_codes", c -> id.equals(Store.s(c, "deal_id"))
                    && uid.equals(Store.s(c, "user_id")));
            String today = now.substring(0, 10);
            ui.addProperty("join_status", mine.isEmpty() ? 0 : 1);
            ui.addProperty("lottery_count", String.valueOf(mine.size()));
            ui.addProperty("dayget_status", mine.stream().anyMatch(c -> "dayget".equals(Store.s(c, "source"))
                    && Store.s(c, "time").startsWith(today)) ? 1 : 0);
            ui.addProperty("is_shared", mine.stream().anyMatch(c -> "shared".equals(Store.s(c, "source"))) ? 1 : 0);
            JsonArray nos = new JsonArray();
            mine.forEach(c -> nos.add(Store.s(c, "no")));
            ui.add("lottery_no", nos);
            // the address the user joined with (kept on the join's code), which the page shows once joined
            mine.stream().filter(c -> c.has("linkman")).findFirst().ifPresent(c -> {
                JsonObject a = new JsonObject();
                a.addProperty("consignee_name", Store.s(c, "linkman"));
                a.addProperty("telephone", Store.s(c, "tel"));
                a.addProperty("zipcode", Store.s(c, "postcode"));
                a.addProperty("info", Store.s(c, "address"));
                ui.add("address", a);
            });
            o.addProperty("join_status", mine.isEmpty() ? 0 : 1);
            o.addProperty("dayget_status", ui.get("dayget_status").getAsInt());
        }
        // the codes a day's claim, an exchange, an invitation and a share give, as the lottery sets them
        for (String k : Arrays.asList("motive_words", "share_get", "share_get_day")) {
            ui.add(k, l.get(k));
        }
        o.add("user_infos", ui);
        return o;
    }

    /** Gives the user one lottery code for a lottery from a source (join, dayget, shared, ...). */
    private static JsonObject giveCode(Store s, String dealId, String uid, String source, Req r) {
        JsonObject c = new JsonObject();
        synchronized (s) {
            long n = s.nextId("lottery_codes");
            c.addProperty("id", String.valueOf(n));
            c.addProperty("deal_id", dealId);
            c.addProperty("user_id", uid);
            c.addProperty("no", String.valueOf(100000 + n));
            c.addProperty("source", source);
            c.addProperty("time", LocalDateTime.now().format(CoreRoutes.TIME));
            for (String k : Arrays.asList("linkman", "tel", "postcode", "address_id", "address")) {
                if (r.has(k)) {
                    c.addProperty(k, r.p(k));
                }
            }
            s.arr("lottery_codes").add(c);
            s.save("lottery_codes");
        }
        return c;
    }

    /**
     * Spends an item's points and keeps the user's entry for it in gifts under field (welfare_id for an exchange,
     * raffle_id for a raffle), as the points orders list it. The caller holds the store's lock and saves gifts and users.
     */
    static void gift(Store s, JsonObject u, String field, JsonObject item, Req r) {
        int cost = item.get("required_jifen").getAsInt();
        u.addProperty("score", u.get("score").getAsInt() - cost);
        JsonObject g = new JsonObject();
        g.addProperty("id", s.nextId("gifts"));
        g.addProperty("user_id", Store.s(u, "id"));
        g.addProperty(field, Store.s(item, "id"));
        g.addProperty("score", cost);
        g.addProperty("memo", r.p("memo"));
        g.addProperty("addr_id", r.p("addr_id"));
        g.addProperty("created_at", LocalDateTime.now().format(CoreRoutes.TIME));
        s.arr("gifts").add(g);
    }

    /** One points record as the points history lists it. */
    private static JsonObject history(String description, int score, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("description", description);
        o.addProperty("score", score);
        o.addProperty("create_time", time);
        return o;
    }

    /** A page of a points list under "deals"; the legacy points screen sends its page as limit and the page size as offset. */
    static JsonObject pointsPage(Router.Req r, List<JsonObject> items) {
        if (r.has("limit")) {
            r.params.put("page", r.params.remove("limit"));
            r.params.put("per_page", r.params.remove("offset"));
        }
        JsonObject out = Store.objects(Store.page(r, items, 20));
        out.add("deals", out.remove("objects"));
        return out;
    }

    static void add(Router rt, Store s) {
        // ---- deal favourites ----
        rt.add("Z", "/cn/f/deal/add", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<String> t = ids(r, "dealId", "ids", "deal_id");
            t.replaceAll(id -> id.split("_")[0]); // the app sends id_0[_url]; deletes name the id alone
            addFavs(s, Store.s(u, "id"), "deal", t);
            JsonObject out = new JsonObject();
            out.addProperty("status", t.isEmpty() ? 0 : 200);
            out.addProperty("result", t.isEmpty() ? 0 : 1);
            return Resp.json(out);
        });
        rt.add("Z", "/cn/f/deal/del", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            int n = delFavs(s, Store.s(u, "id"), "deal", ids(r, "ids", "dealId", "deal_id"));
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            out.addProperty("result", n > 0 ? 1 : 0);
            return Resp.json(out);
        });
        rt.add("Z", "/cn/f/v3/deal/all", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<String> t = new ArrayList<>();
            for (JsonObject f : favs(s, Store.s(u, "id"), "deal")) {
                t.add(0, Store.s(f, "target_id"));
            }
            List<JsonObject> deals = dealsOf(s, t);
            if (r.has("fg_tag_id")) {
                deals.removeIf(d -> !r.p("fg_tag_id").equals(Store.s(d, "parent_url_name")));
            }
            // the state tabs: active on sale now, not_start not yet begun, invalid ended or sold out; all (or none) every one
            String now = LocalDateTime.now().format(CoreRoutes.TIME), type = r.p("type", "all");
            deals.removeIf(d -> !"all".equals(type) && !type.equals(Store.s(d, "begin_time").compareTo(now) > 0 ? "not_start"
                    : !CoreRoutes.live(d) || "1".equals(Store.s(d, "oos")) ? "invalid" : "active"));
            // in the simple-deal form the favourite rows read (their price from the nested deal)
            return Resp.json(Store.objects(Store.page(r, simple(deals, r), 20)));
        });
        rt.add("Z", "/cn/f/deal/tags", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject f : favs(s, Store.s(u, "id"), "deal")) {
                JsonObject d = s.find("deals", "id", Store.s(f, "target_id"));
                if (d != null && !Store.s(d, "parent_url_name").isEmpty()) {
                    names.add(Store.s(d, "parent_url_name"));
                }
            }
            JsonArray tags = new JsonArray();
            for (String n : names) {
                JsonObject tag = new JsonObject();
                tag.addProperty("id", n);
                JsonObject c = s.find("categories", "url_name", n);
                tag.addProperty("name", c == null ? n : Store.s(c, "name"));
                tags.add(tag);
            }
            JsonObject out = new JsonObject();
            out.add("tags", tags);
            return Resp.json(out);
        });
        // favourite deals whose price fell since they were saved
        rt.add("AP", "/cn/f/deal/decr_count", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            int n = 0;
            for (JsonObject f : favs(s, Store.s(u, "id"), "deal")) {
                JsonObject d = s.find("deals", "id", Store.s(f, "target_id"));
                if (d != null && f.has("price") && d.get("price").getAsDouble() < f.get("price").getAsDouble()) {
                    n++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            out.addProperty("result", n > 0 ? n + "件收藏商品降价了" : "");
            return Resp.json(out);
        });

        // ---- brand favourites ----
        Router.Handler brandAdd = r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<String> t = ids(r, "ids", "brandId", "brand_id");
            boolean del = r.path.endsWith("/del") || "del".equals(r.p("act_type"));
            boolean added = false;
            if (del) {
                delFavs(s, Store.s(u, "id"), "brand", t);
            } else {
                added = !addFavs(s, Store.s(u, "id"), "brand", t).isEmpty();
            }
            // the act_type form (brand group screen) reads status 201 (done) or 409 (already
            // favourite), and its removal answers HTTP 201
            boolean act = r.has("act_type");
            JsonObject out = Store.status(!act ? 200 : del || added ? 201 : 409, t.isEmpty() ? "参数错误" : "ok");
            out.addProperty("result", t.isEmpty() ? 0 : 1);
            JsonArray a = new JsonArray();
            t.forEach(a::add);
            out.add("brandIds", a);
            return Resp.json(act && del ? 201 : 200, out);
        };
        rt.add("Z", "/cn/f/brand/add", brandAdd).add("Z", "/cn/f/brand/del", brandAdd);
        // the brand-manage screen removes the brands it lists by the same act_type form
        rt.add("Z", "/cn/f/major_brand/del", brandAdd);
        rt.add("Z", "/cn/f/brand/all_v2", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : favs(s, Store.s(u, "id"), "brand")) {
                JsonObject b = s.find("brands", "id", Store.s(f, "target_id"));
                if (b != null) {
                    // the brand's one special (removed by its id): its live deals, 即将上线 before it begins
                    JsonObject sp = new JsonObject();
                    sp.add("id", b.get("id"));
                    sp.add("title", b.get("name"));
                    sp.add("discount", b.get("discount"));
                    sp.addProperty("scheme_url", "shopapp://m.shop.example/deal/brand/detail?brand_id=" + Store.s(b, "id"));
                    sp.addProperty("label_type", Store.s(b, "begin_time").compareTo(LocalDateTime.now().format(CoreRoutes.TIME)) > 0 ? 3 : 2);
                    List<JsonObject> deals = s.where("deals", d -> CoreRoutes.live(d) && Store.s(b, "id").equals(Store.s(d, "brand_id")));
                    deals.replaceAll(d -> HomeRoutes.simple(d, r));
                    sp.add("deals", Store.array(deals));
                    JsonObject o = b.deepCopy();
                    o.add("specials", Store.array(List.of(sp)));
                    out.add(0, o);
                }
            }
            return Resp.json(Store.objects(Store.page(r, out, 20)));
        });

        // ---- shop favourites: the favourite row carries the shop's fields ----
        rt.add("Z", "/cn/f/favorites_seller_shop/all_v3", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<JsonObject> shops = favs(s, Store.s(u, "id"), "shop");
            JsonObject out = Store.objects(Store.page(r, shops, 20));
            out.add("shops", out.get("objects"));
            return Resp.json(out);
        });
        // removes the user's followed shops of the given seller ids (ids, comma-separated)
        rt.add("Z", "/cn/f/favorites_seller_shop/batch_del", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<String> del = ids(r, "ids");
            synchronized (s) {
                JsonArray a = s.arr("favorites");
                for (int i = a.size() - 1; i >= 0; i--) {
                    JsonObject f = a.get(i).getAsJsonObject();
                    if (Store.s(u, "id").equals(Store.s(f, "user_id")) && "shop".equals(Store.s(f, "type"))
                            && del.contains(Store.s(f, "seller_id"))) {
                        a.remove(i);
                    }
                }
                s.save("favorites");
            }
            return Resp.json(Store.status(200, "ok"));
        });

        // ---- browse history and recommendations ----
        // (both in the simple-deal form their rows read, the price from the nested deal)
        rt.add("A", "/list/footprint/v2", r -> Resp.json(Store.objects(Store.page(r,
                simple(dealsOf(s, ids(r, "ids")), r), 100))));
        // sale-start reminders: the deals of the ids the app keeps
        rt.add("A", "/list/salesremind/v2", r -> Resp.json(Store.objects(Store.page(r,
                simple(dealsOf(s, ids(r, "ids")), r), 100))));
        rt.add("A", "/list/recommend/cart/v2", r -> {
            List<String> skip = ids(r, "ids");
            return Resp.json(Store.objects(Store.page(r, simple(s.where("deals",
                    d -> CoreRoutes.live(d) && !skip.contains(Store.s(d, "id"))), r), 20)));
        });

        // ---- wish list: {code, response} ----
        rt.add("Z", "/cn/wish_lists/index", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonArray a = new JsonArray();
            for (JsonObject w : s.where("wish_lists", w -> Store.s(u, "id").equals(Store.s(w, "user_id")))) {
                String kw = Store.s(w, "key_word");
                JsonObject o = new JsonObject();
                o.add("id", w.get("id"));
                o.addProperty("key_word", kw);
                o.addProperty("count", s.where("deals", d -> CoreRoutes.live(d) && Store.s(d, "title").contains(kw)).size());
                a.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.add("response", a);
            return Resp.json(out);
        });
        rt.add("Z", "/wish_lists/create", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject out = new JsonObject();
            if (!r.has("key_word")) {
                out.addProperty("code", 1);
                return Resp.json(out);
            }
            JsonObject w = new JsonObject();
            synchronized (s) {
                w.addProperty("id", String.valueOf(s.nextId("wish_lists")));
                w.addProperty("user_id", Store.s(u, "id"));
                w.addProperty("key_word", r.p("key_word"));
                w.addProperty("device", r.p("device"));
                w.addProperty("pushed", "0");
                s.arr("wish_lists").add(w);
                s.save("wish_lists");
            }
            out.addProperty("code", 0);
            out.add("response", w.deepCopy());
            return Resp.json(out);
        });
        rt.add("Z", "/wish_lists/batch_destroy", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<String> keys = all(r, "key[]");
            synchronized (s) {
                JsonArray a = s.arr("wish_lists");
                for (int i = a.size() - 1; i >= 0; i--) {
                    JsonObject w = a.get(i).getAsJsonObject();
                    if (Store.s(u, "id").equals(Store.s(w, "user_id")) && keys.contains(Store.s(w, "key_word"))) {
                        a.remove(i);
                    }
                }
                s.save("wish_lists");
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", keys.isEmpty() ? 1 : 0);
            return Resp.json(out);
        });

        // ---- message centre ----
        rt.add("A", "/msgcenter/list/v1", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<String> groups = ids(r, "groups");
            List<JsonObject> mine = s.where("messages", m -> Store.s(u, "id").equals(Store.s(m, "user_id")));
            Set<String> names = new LinkedHashSet<>(groups);
            mine.forEach(m -> names.add(Store.s(m, "group")));
            JsonArray a = new JsonArray();
            int unread = 0;
            for (String g : names) {
                if (!groups.isEmpty() && !groups.contains(g)) {
                    continue;
                }
                JsonObject last = null;
                int count = 0;
                for (JsonObject m : mine) {
                    if (g.equals(Store.s(m, "group"))) {
                        count += Store.s(m, "state").equals("0") ? 1 : 0;
                        if (last == null || m.get("timestamp").getAsLong() > last.get("timestamp").getAsLong()) {
                            last = m;
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("group", g);
                o.addProperty("count", count);
                o.add("latest", last);
                a.add(o);
                unread += count;
            }
            JsonObject out = new JsonObject();
            out.add("objects", a);
            out.addProperty("current_message_count", unread);
            return Resp.json(out);
        });
        Router.Handler msgList = r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<String> mtypes = ids(r, "mtypes");
            List<JsonObject> list = s.where("messages", m -> Store.s(u, "id").equals(Store.s(m, "user_id"))
                    && (!r.has("group") || r.p("group").equals(Store.s(m, "group")))
                    && (mtypes.isEmpty() || mtypes.contains(Store.s(m, "mtype"))));
            list.sort((a, b) -> Long.compare(b.get("timestamp").getAsLong(), a.get("timestamp").getAsLong()));
            Store.Page p = Store.page(r, list, 20);
            // reading a page marks its messages read
            synchronized (s) {
                for (JsonObject m : p.items) {
                    JsonObject stored = s.find("messages", "id", Store.s(m, "id"));
                    if (stored != null) {
                        stored.addProperty("state", 1);
                    }
                }
                s.save("messages");
            }
            return Resp.json(Store.objects(p));
        };
        rt.add("A", "/msgcenter/group/list", msgList).add("A", "/msgcenter/group/list/v1", msgList);
        // the activity notices as the notice list reads them: the title and text a message holds (or its
        // content's title and description) and its time as begintime
        rt.add("A", "/msgcenter/activities/list", r -> {
            r.params.put("group", "activity");
            Resp page = msgList.handle(r);
            if (page.status != 200) {
                return page;
            }
            JsonObject out = com.google.gson.JsonParser.parseString(page.body).getAsJsonObject();
            for (JsonElement e : out.getAsJsonArray("objects")) {
                JsonObject m = e.getAsJsonObject();
                String content = Store.s(m, "content");
                JsonObject c = content.startsWith("{") ? com.google.gson.JsonParser.parseString(content).getAsJsonObject() : new JsonObject();
                if (!m.has("main_title")) {
                    m.addProperty("main_title", c.has("title") ? Store.s(c, "title") : content);
                }
                if (!m.has("sub_title")) {
                    m.addProperty("sub_title", Store.s(c, "description"));
                }
                m.add("begintime", m.get("timestamp"));
            }
            return Resp.json(out);
        });
        Router.Handler msgDel = r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            List<String> del = ids(r, "ids", "id");
            boolean wholeGroup = r.path.endsWith("/delgroup/v1");
            int n = 0;
            synchronized (s) {
                JsonArray a = s.arr("messages");
                for (int i = a.size() - 1; i >= 0; i--) {
                    JsonObject m = a.get(i).getAsJsonObject();
                    if (Store.s(u, "id").equals(Store.s(m, "user_id"))
                            && (!r.has("group") || r.p("group").equals(Store.s(m, "group")))
                            && (wholeGroup ? r.has("group") : del.contains(Store.s(m, "id")))) {
                        a.remove(i);
                        n++;
                    }
                }
                s.save("messages");
            }
            JsonObject out = new JsonObject();
            out.addProperty("result", n > 0 ? "succ" : "fail");
            out.addProperty("code", n > 0 ? 0 : 1);
            out.addProperty("description", n > 0 ? "删除成功" : "没有可删除的消息");
            return Resp.json(out);
        };
        rt.add("A", "/msgcenter/group/del/v1", msgDel).add("A", "/msgcenter/delgroup/v1", msgDel);
        // the legacy notices delete one message by id; their activity notices are the "activity" group
        rt.add("A", "/msgcenter/msgdel", r -> {
            r.params.replace("group", "activities", "activity");
            return msgDel.handle(r);
        });

        // ---- feedback ----
        Router.Handler feedback = r -> {
            JsonObject u = CoreRoutes.user(s, r);
            String content = r.p("content");
            if (content.isEmpty()) {
                JsonObject out = Store.status(0, "内容不能为空");
                return Resp.json(400, out);
            }
            JsonObject f = new JsonObject();
            synchronized (s) {
                f.addProperty("id", String.valueOf(s.nextId("feedbacks")));
                f.addProperty("user_id", u == null ? "" : Store.s(u, "id"));
                f.addProperty("device", r.p("deviceId", r.p("key", device(r))));
                f.addProperty("sender", "0");
                f.addProperty("contenttype", r.has("imagecontent") ? 1 : 0);
                f.addProperty("time", LocalDateTime.now().format(CoreRoutes.TIME));
                r.params.forEach((k, v) -> {
                    if (!f.has(k)) {
                        f.addProperty(k, v);
                    }
                });
                s.arr("feedbacks").add(f);
                s.save("feedbacks");
            }
            return Resp.json(Store.status(0, "success"));
        };
        rt.add("A", "/feedback/commit", feedback).add("A", "/user/feedback", feedback);
        rt.add("A", "/feedback/reply", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            String who = u == null ? "" : Store.s(u, "id");
            // signed out: the feedbacks this device sent signed out
            String device = u == null ? device(r) : "";
            List<JsonObject> list = s.where("feedbacks", f -> !who.isEmpty() ? who.equals(Store.s(f, "user_id"))
                    : !device.isEmpty() && Store.s(f, "user_id").isEmpty() && device.equals(Store.s(f, "device")));
            list.sort((a, b) -> Store.s(b, "time").compareTo(Store.s(a, "time")));
            JsonArray out = new JsonArray();
            for (JsonObject f : Store.page(r, list, 20).items) {
                JsonObject o = new JsonObject();
                for (String k : Arrays.asList("time", "sender", "contenttype", "content")) {
                    o.add(k, f.get(k));
                }
                JsonArray imgs = new JsonArray();
                for (String url : Store.s(f, "imagecontent").split(",")) {
                    if (!url.isEmpty()) {
                        JsonObject img = new JsonObject();
                        img.addProperty("image_url", url);
                        imgs.add(img);
                    }
                }
                o.add("imagecontent", imgs);
                out.add(o);
            }
            return Resp.json(out);
        });

        // ---- points balance and history ----
        rt.add("Z", "/cn/z_key/score_accounts", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String uid = Store.s(u, "id");
            JsonObject out = new JsonObject();
            out.add("score", u.get("score"));
            out.addProperty("expiring_score", 0);
            out.addProperty("expiring_time", "");
            out.addProperty("expiring_tip", "");
            List<JsonObject> acc = new ArrayList<>();
            for (JsonObject c : s.where("checkins", c -> uid.equals(Store.s(c, "user_id")))) {
                // each check-in is an account of points that expires at the end of the next year;
                // type=0 (the legacy expired-points tab) asks for the expired ones
                String date = Store.s(c, "date");
                String expire = (Integer.parseInt(date.substring(0, 4)) + 1) + "-12-31 23:59:59";
                if ("0".equals(r.p("type")) && expire.compareTo(LocalDateTime.now().toString().replace('T', ' ')) > 0) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("score", c.get("score"));
                o.add("income", c.get("score"));
                o.addProperty("description", date + " 签到");
                o.add("created_at", c.get("date"));
                o.addProperty("begin_time", date);
                o.addProperty("end_time", date);
                o.addProperty("expire_time", expire);
                acc.add(o);
            }
            out.add("score_accounts", Store.array(Store.page(r, acc, 20).items)); // the expired tab pages on
            return Resp.json(out);
        });
        rt.add("Z", "/cn/z_key/score_histories", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String uid = Store.s(u, "id");
            // every change of the balance: check-ins and grants earn (type 1); welfare exchanges, points
            // orders, points top-ups, lottery codes and auction bids spend (type 2); no type or 0 gives both, rule=sign the check-ins
            String type = r.p("type");
            boolean earn = !"2".equals(type), spend = !"1".equals(type) && !"sign".equals(r.p("rule"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : earn ? s.where("checkins", c -> uid.equals(Store.s(c, "user_id"))) : new ArrayList<JsonObject>()) {
                list.add(history("签到", c.get("score").getAsInt(), Store.s(c, "date")));
            }
            for (JsonObject g : earn && !"sign".equals(r.p("rule")) ? s.where("score_grants", g -> uid.equals(Store.s(g, "user_id"))) : new ArrayList<JsonObject>()) {
                list.add(history(Store.s(g, "description"), g.get("score").getAsInt(), Store.s(g, "created_at")));
            }
            for (JsonObject g : spend ? s.where("gifts", g -> uid.equals(Store.s(g, "user_id"))) : new ArrayList<JsonObject>()) {
                list.add(history("积分兑换", -g.get("score").getAsInt(), Store.s(g, "created_at")));
            }
            for (JsonObject o : spend ? s.where("orders", o -> uid.equals(Store.s(o, "user_id"))
                    && ("credits".equals(Store.s(o, "type")) && o.has("score") || o.has("exchange_score"))) : new ArrayList<JsonObject>()) {
                boolean credits = "credits".equals(Store.s(o, "type"));
                list.add(history(credits ? "积分订单" : "积分抵话费", -o.get(credits ? "score" : "exchange_score").getAsInt(), Store.s(o, "createTime")));
            }
            for (JsonObject c : spend ? s.where("lottery_codes", c -> uid.equals(Store.s(c, "user_id")) && "exchange".equals(Store.s(c, "source"))) : new ArrayList<JsonObject>()) {
                JsonObject l = s.find("lotteries", "id", Store.s(c, "deal_id"));
                list.add(history("积分换抽奖码", l == null || !l.has("cost") ? 0 : -l.get("cost").getAsInt(), Store.s(c, "time")));
            }
            for (JsonObject b : spend ? s.where("auction_bids", b -> uid.equals(Store.s(b, "user_id"))) : new ArrayList<JsonObject>()) {
                list.add(history("积分竞拍", -b.get("consume_jifen").getAsInt(), Store.s(b, "create_time")));
            }
            list.sort((a, b) -> Store.s(b, "create_time").compareTo(Store.s(a, "create_time")));
            JsonObject out = Store.objects(Store.page(r, list, 20));
            out.add("score_histories", out.get("objects"));
            return Resp.json(out);
        });

        // ---- points mall: items, categories, the verify service's image captcha, exchange ----
        rt.add("Z", "/welfare/all", r -> {
            // score_cash 1 (the mall's 现金购) or 2 (the legacy screen's) asks for the items with a cash part
            // (deal_type 1); none or 0 (0元兑) for the others
            String tag = r.p("tag_id");
            boolean cash = !"0".equals(r.p("score_cash", "0"));
            List<JsonObject> items = s.where("welfare", w -> (tag.isEmpty() || tag.equals(Store.s(w, "tag_id")))
                    && cash == "1".equals(Store.s(w, "deal_type")));
            return Resp.json(pointsPage(r, items));
        });
        rt.add("Z", "/welfare/{url_name}", r -> {
            JsonObject w = s.find("welfare", "url_name", r.vars.get("url_name"));
            return w == null ? Resp.json(404, Store.status(404, "not found")) : Resp.json(w);
        });
        rt.add("Z", "/cn/welfare/categories", r -> {
            Set<String> seen = new LinkedHashSet<>();
            JsonArray tags = new JsonArray();
            for (JsonObject w : s.where("welfare", w -> true)) {
                if (seen.add(Store.s(w, "tag_id"))) {
                    JsonArray t = new JsonArray();
                    t.add(Store.s(w, "tag_name"));
                    t.add(w.get("tag_id").getAsInt());
                    tags.add(t);
                }
            }
            JsonObject out = Store.status(1, "ok");
            out.add("tag_list", tags);
            out.addProperty("check_token", String.valueOf(seen.hashCode()));
            return Resp.json(out);
        });
        // the sign page's filter options: the ranks, point ranges and categories of the points-mall items
        rt.add("AP", "/jifenh5/native/list_api/search_options/v2", r -> {
            java.util.TreeSet<Integer> ranks = new java.util.TreeSet<>();
            java.util.TreeSet<Integer> hundreds = new java.util.TreeSet<>();
            JsonArray tags = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject w : s.where("welfare", w -> true)) {
                ranks.add(w.get("required_user_rank").getAsInt());
                hundreds.add(w.get("required_jifen").getAsInt() / 100);
                if (seen.add(Store.s(w, "tag_id"))) {
                    JsonObject t = new JsonObject();
                    t.addProperty("name", Store.s(w, "tag_name"));
                    t.addProperty("value", w.get("tag_id").getAsInt());
                    tags.add(t);
                }
            }
            JsonArray rankList = new JsonArray();
            for (int rank : ranks) {
                JsonObject o = new JsonObject();
                o.addProperty("name", "Z" + rank);
                o.addProperty("value", rank);
                rankList.add(o);
            }
            JsonArray scoreList = new JsonArray();
            for (int h : hundreds) {
                JsonObject o = new JsonObject();
                o.addProperty("name", (h * 100) + "-" + (h * 100 + 99));
                o.addProperty("value", (h * 100) + "-" + (h * 100 + 99));
                scoreList.add(o);
            }
            JsonObject out = new JsonObject();
            JsonArray[] lists = {rankList, scoreList, tags};
            String[] names = {"ranks", "scores", "tags"};
            for (int i = 0; i < names.length; i++) {
                JsonObject group = new JsonObject();
                group.add("list", lists[i]);
                out.add(names[i], group);
            }
            return Resp.json(out);
        });
        // image captcha (validate_type 2): the answer is kept with its token until it is passed
        rt.add("V", "/t/verify/get_token", r -> Resp.json(AccountRoutes.newCaptcha(s, r)));
        // the points orders list, newest first, page number in limit and size in offset: its 0元兑 (cash_order=3) and
        // 现金购 (cash_order=2) tabs (welfare) the user's exchanges (gifts) of items without or with a cash part
        // (deal_type 1), its 抽奖 tab (raffle) the user's zero-price lottery codes (an exchanged one costs the
        // lottery's points) and raffle entries (gifts), its 拍卖 tab (auction) the user's auction bids
        rt.add("Z", "/profile/orders/{type}", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String type = r.vars.get("type");
            boolean cash = "2".equals(r.p("cash_order"));
            String uid = Store.s(u, "id");
            List<JsonObject[]> mine = new ArrayList<>(); // each order with the item it is for
            if ("welfare".equals(type)) {
                for (JsonObject g : s.where("gifts", g -> uid.equals(Store.s(g, "user_id")))) {
                    JsonObject w = s.find("welfare", "id", Store.s(g, "welfare_id"));
                    mine.add(new JsonObject[] {g, w == null || (w.get("deal_type").getAsInt() == 1) != cash ? null : w});
                }
            } else if ("auction".equals(type)) {
                for (JsonObject b : s.where("auction_bids", b -> uid.equals(Store.s(b, "user_id")))) {
                    JsonObject g = b.deepCopy();
                    g.add("score", b.get("consume_jifen"));
                    g.add("created_at", b.get("create_time"));
                    mine.add(new JsonObject[] {g, s.find("auctions", "id", Store.s(b, "deal_id"))});
                }
            } else if ("raffle".equals(type)) {
                for (JsonObject c : s.where("lottery_codes", c -> uid.equals(Store.s(c, "user_id")))) {
                    JsonObject l = s.find("lotteries", "id", Store.s(c, "deal_id"));
                    if (l == null) {
                        continue;
                    }
                    JsonObject g = c.deepCopy(), w = l.deepCopy(), image = new JsonObject();
                    g.addProperty("score", "exchange".equals(Store.s(c, "source")) ? l.get("cost").getAsInt() : 0);
                    g.add("created_at", c.get("time"));
                    Arrays.asList("small", "big", "normal").forEach(k -> image.add(k, l.get("image")));
                    w.add("image_url", image);
                    w.add("price", l.get("origin_price"));
                    w.add("required_jifen", l.get("cost"));
                    mine.add(new JsonObject[] {g, w});
                }
                for (JsonObject g : s.where("gifts", g -> uid.equals(Store.s(g, "user_id")) && g.has("raffle_id"))) {
                    mine.add(new JsonObject[] {g, s.find("raffles", "id", Store.s(g, "raffle_id"))});
                }
            } else {
                return Resp.json(404, Store.status(404, "not found"));
            }
            mine.removeIf(m -> m[1] == null);
            mine.sort((a, b) -> Store.s(b[0], "created_at").compareTo(Store.s(a[0], "created_at")));
            JsonArray orders = new JsonArray();
            int size = Math.max(1, r.i("offset", 20));
            int from = Math.max(0, r.i("limit", 1) - 1) * size;
            for (JsonObject[] m : mine) {
                JsonObject g = m[0], w = m[1];
                if (from-- > 0 || orders.size() >= size) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("id", g.get("id"));
                // whether the user left a note; the shipping states the gift holds (0 until it ships)
                o.addProperty("memo", Store.s(g, "memo").isEmpty() ? 0 : 1);
                o.addProperty("no", "G" + Store.s(g, "id"));
                for (String k : Arrays.asList("oversold", "shipped_status", "showed_status")) {
                    o.addProperty(k, g.has(k) ? g.get(k).getAsInt() : 0);
                }
                o.add("score", g.get("score"));
                o.addProperty("created_at", Store.s(g, "created_at"));
                o.add("updated_at", o.get("created_at"));
                o.addProperty("user_id", Store.s(u, "id"));
                o.addProperty("user_name", Store.s(u, "user_name"));
                for (String k : Arrays.asList("courier_no", "courier_name", "courier_name_no", "shipped_at", "sku_attr")) {
                    o.addProperty(k, Store.s(g, k));
                }
                o.addProperty("cash_order", cash);
                o.add("tao_jifen_deal_id", w.get("id"));
                JsonObject deal = new JsonObject();
                for (String k : Arrays.asList("url_name", "title", "price", "join_count", "required_jifen", "image_url")) {
                    deal.add(k, w.get(k));
                }
                deal.add("cate_id", w.get("tag_id"));
                deal.add("list_price", w.get("price"));
                deal.addProperty("raffle_status", g.has("raffle_status") ? g.get("raffle_status").getAsInt() : 0);
                deal.add("join_time", o.get("created_at"));
                deal.add("result_time", w.get("ended_at"));
                o.add("deal", deal);
                orders.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("orders", orders);
            return Resp.json(out);
        });
        rt.add("Z", "/v2/welfare/exchange", r -> {
            // status 0 asks for a login, 1 is done, 2 refuses (no passed captcha, no such item, too few points)
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject out = new JsonObject();
            if (u == null) {
                out.addProperty("status", 0);
                out.addProperty("message", "请先登录");
                return Resp.json(out);
            }
            JsonObject c = s.find("captchas", "validate_token", r.p("validate_infos[validate_token]"));
            JsonObject w = s.find("welfare", "id", r.p("validate_infos[business_code]"));
            synchronized (s) {
                int cost = w == null ? 0 : w.get("required_jifen").getAsInt();
                String refused = c == null || !c.get("passed").getAsBoolean() ? "请先通过验证"
                        : w == null ? "商品不存在" : u.get("score").getAsInt() < cost ? "积分不足" : null;
                if (refused != null) {
                    out.addProperty("status", 2);
                    out.addProperty("message", refused);
                    return Resp.json(out);
                }
                s.arr("captchas").remove(c);
                gift(s, u, "welfare_id", w, r);
                s.save("captchas");
                s.save("gifts");
                s.save("users");
            }
            out.addProperty("status", 1);
            out.addProperty("message", "兑换成功");
            return Resp.json(out);
        });

        // ---- zero-price lottery ----
        rt.add("Z", "/cn/inner/lottery/wireless_list", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            String now = LocalDateTime.now().format(CoreRoutes.TIME);
            List<JsonObject> list = new ArrayList<>();
            // the list's rows read status 0 upcoming, 1 running, 3 ended; lottery_status 3 asks for
            // the ended ones, 2 (the list page) for the others
            for (JsonObject l : s.where("lotteries", l -> true)) {
                JsonObject o = lottery(s, l, u);
                o.addProperty("image", Store.s(l, "image")); // the list's item model reads one url
                int status = Store.s(l, "begun_at").compareTo(now) > 0 ? 0 : Store.s(l, "ended_at").compareTo(now) < 0 ? 3 : 1;
                o.addProperty("status", status);
                if (!r.has("lottery_status") || (r.i("lottery_status", 0) == 3) == (status == 3)) {
                    list.add(o);
                }
            }
            return Resp.json(Store.objects(Store.page(r, list, 20)));
        });
        Router.Handler current = r -> {
            JsonObject u = CoreRoutes.user(s, r);
            String now = LocalDateTime.now().format(CoreRoutes.TIME);
            boolean next = r.path.endsWith("/comming");
            for (JsonObject l : s.where("lotteries", l -> true)) {
                boolean running = Store.s(l, "begun_at").compareTo(now) <= 0 && Store.s(l, "ended_at").compareTo(now) >= 0;
                if (next ? Store.s(l, "begun_at").compareTo(now) > 0 : running) {
                    return Resp.json(lottery(s, l, u));
                }
            }
            JsonObject none = new JsonObject();
            none.addProperty("code", 0);
            none.addProperty("msg", "暂无抽奖");
            return Resp.json(none);
        };
        // the group-buy deals under the lottery list: the group-buy products, as the list's rows read them
        rt.add("PIN", "/pin_api/list/rob.json", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : s.where("pin_products", p -> true)) {
                JsonObject o = new JsonObject();
                o.addProperty("dealid", Store.s(p, "deal_id"));
                o.addProperty("zid", Store.s(p, "zid"));
                o.addProperty("image", Store.s(p, "image"));
                o.addProperty("title", Store.s(p, "title"));
                o.addProperty("origin_price", Store.s(p, "shop_price"));
                o.addProperty("price", Store.s(p, "price"));
                o.addProperty("url", Store.s(p, "detail_url"));
                list.add(o);
            }
            Store.Page page = Store.page(r, list, 20);
            JsonObject out = Store.objects(page);
            out.addProperty("page_count", (page.total + 19) / 20);
            return Resp.json(out);
        });
        rt.add("Z", "/cn/inner/lottery/processing", current).add("Z", "/cn/inner/lottery/comming", current);
        rt.add("Z", "/cn/inner/lottery/mylotteries", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            Set<String> ids = new LinkedHashSet<>();
            s.where("lottery_codes", c -> Store.s(u, "id").equals(Store.s(c, "user_id")))
                    .forEach(c -> ids.add(Store.s(c, "deal_id")));
            List<JsonObject> list = new ArrayList<>();
            for (String id : ids) {
                JsonObject l = s.find("lotteries", "id", id);
                if (l != null) {
                    list.add(lottery(s, l, u));
                }
            }
            return Resp.json(Store.objects(Store.page(r, list, 20)));
        });
        rt.add("Z", "/cn/inner/lottery/order/{id}", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject l = s.find("lotteries", "id", r.vars.get("id"));
            return l == null ? Resp.json(404, Store.status(404, "not found")) : Resp.json(lottery(s, l, u));
        });
        // the winners' shows of a lottery: one entry, the prize and its lucky users' words and photos
        rt.add("Z", "/cn/inner/lottery/{id}/shows", r -> {
            JsonObject l = s.find("lotteries", "id", r.vars.get("id"));
            if (l == null) {
                return Resp.json(404, Store.status(404, "not found"));
            }
            JsonObject o = new JsonObject();
            for (String k : Arrays.asList("title", "list_image", "origin_price")) {
                o.add(k, l.get(k));
            }
            String id = Store.s(l, "id");
            o.addProperty("join_count", s.where("lottery_codes", c -> id.equals(Store.s(c, "deal_id"))).size());
            JsonArray lucky = new JsonArray();
            for (JsonElement e : l.getAsJsonArray("lucky_user")) {
                JsonObject w = e.getAsJsonObject().deepCopy();
                w.addProperty("lottery_no", Store.s(w, "no"));
                lucky.add(w);
            }
            o.add("lucky_user", lucky);
            JsonArray out = new JsonArray();
            out.add(o);
            return Resp.json(out);
        });
        // joining: one code a user, while the lottery runs; -1 when already joined
        rt.add("Z", "/cn/inner/lottery/{id}", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject l = s.find("lotteries", "id", r.vars.get("id"));
            JsonObject out = new JsonObject();
            String now = LocalDateTime.now().format(CoreRoutes.TIME);
            if (l == null || Store.s(l, "begun_at").compareTo(now) > 0 || Store.s(l, "ended_at").compareTo(now) < 0) {
                out.addProperty("code", 0);
                out.addProperty("msg", "抽奖不在进行中");
                return Resp.json(out);
            }
            String id = Store.s(l, "id");
            boolean joined = !s.where("lottery_codes", c -> id.equals(Store.s(c, "deal_id"))
                    && Store.s(u, "id").equals(Store.s(c, "user_id"))).isEmpty();
            if (!joined) {
                giveCode(s, id, Store.s(u, "id"), "join", r);
            }
            out.addProperty("code", joined ? -1 : 1);
            out.addProperty("msg", joined ? "您已参加过本期抽奖" : "参与成功");
            for (String k : Arrays.asList("title", "list_image", "origin_price", "lucky_user")) {
                out.add(k, l.get(k));
            }
            out.addProperty("join_count", s.where("lottery_codes", c -> id.equals(Store.s(c, "deal_id"))).size());
            return Resp.json(out);
        });
        // more codes: daily (once a day), share (once), everyday share (once a day), exchange for points
        rt.add("AP", "/cn/inner/lottery/{id}/{action}", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject l = s.find("lotteries", "id", r.vars.get("id"));
            String action = r.vars.get("action");
            if (l == null) {
                return Resp.json(404, Store.status(404, "not found"));
            }
            if ("detail".equals(action) || "shows".equals(action)) {
                return Resp.json(lottery(s, l, u));
            }
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String uid = Store.s(u, "id");
            String id = Store.s(l, "id");
            String today = LocalDateTime.now().format(CoreRoutes.TIME).substring(0, 10);
            JsonObject out = new JsonObject();
            int code;
            String msg;
            if ("exchange".equals(action)) {
                int n = Math.max(1, r.i("exchange_count", 1));
                int cost = (l.has("cost") ? l.get("cost").getAsInt() : 0) * n;
                synchronized (s) {
                    int score = u.get("score").getAsInt();
                    if (score < cost) {
                        code = 0;
                        msg = "积分不足";
                    } else {
                        u.addProperty("score", score - cost);
                        s.save("users");
                        for (int i = 0; i < n; i++) {
                            giveCode(s, id, uid, "exchange", r);
                        }
                        code = 1;
                        msg = "兑换成功";
                    }
                }
            } else {
                boolean daily = !"shared".equals(action);
                boolean had = !s.where("lottery_codes", c -> id.equals(Store.s(c, "deal_id")) && uid.equals(Store.s(c, "user_id"))
                        && action.equals(Store.s(c, "source")) && (!daily || Store.s(c, "time").startsWith(today))).isEmpty();
                if (had) {
                    code = 0;
                    msg = daily ? "今天已领取" : "已领取";
                } else {
                    giveCode(s, id, uid, action, r);
                    code = 1;
                    msg = "领取成功";
                }
            }
            JsonObject mine = lottery(s, l, u).getAsJsonObject("user_infos");
            out.addProperty("id", id);
            out.addProperty("code", code);
            out.addProperty("msg", msg);
            out.add("lottery_count", mine.get("lottery_count"));
            out.addProperty("over_rate", "");
            out.addProperty("dayget_count", s.where("lottery_codes", c -> id.equals(Store.s(c, "deal_id"))
                    && uid.equals(Store.s(c, "user_id")) && "dayget".equals(Store.s(c, "source"))).size());
            return Resp.json(out);
        });
    }

    /** The device id the app's User-Agent carries ("tbbz|dealapp|<device id>|Android|…"), or "". */
    static String device(Router.Req r) {
        String[] ua = r.headers.getOrDefault("user-agent", "").split("\\|");
        return ua.length > 2 && "tbbz".equals(ua[0]) ? ua[2] : "";
    }
}
