/*
 * Stand-in for the app's own HTTP API: the home screen and its lists (notes/backend.md §4.3):
 * home modules and templates (batch answers keyed by sub-API
 * path), head data, float, bubbles, banners, deal lists by category with paging, deals by id,
 * category tags, themes, top brands, cart count, red packet, limited-time sale ("xsq") sessions,
 * tags and deals, search switches and recommendations, IM entrance, a fruitless search's guessed
 * deals, the start-up ads' pictures, the ad server's slots (dsp/ad/v1).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.Router.Req;
import backend.Router.Resp;

final class HomeRoutes {
    private HomeRoutes() {
    }

    /** Deal in a category: url_name equal to the deal's own or its parent's; none/"all"/"_all" = every. */
    static boolean inCategory(JsonObject d, String urlName) {
        // the 9.9 and capped-price channels' 全部 tab (category "-1") sends the channel's own url_name
        return urlName.isEmpty() || "all".equals(urlName) || "_all".equals(urlName) || "jingxuan".equals(urlName)
                || "baoyou".equals(urlName) || "fengding".equals(urlName)
                || urlName.equals(Store.s(d, "url_name")) || urlName.equals(Store.s(d, "parent_url_name"));
    }

    /** A deal's source_type in the deal lists: its deal type, "0" without one. */
    static String sourceType(JsonObject d) {
        return Store.s(d, "deal_type").isEmpty() ? "0" : Store.s(d, "deal_type");
    }

    /** SimpleDeal form: image_url becomes the one picture named by image_type (si1 by default). */
    static JsonObject simple(JsonObject d, Req r) {
        JsonElement img = d.get("image_url");
        if (img != null && img.isJsonObject()) {
            JsonObject imgs = img.getAsJsonObject();
            String t = r.p("image_type", "si1");
            d.add("image_url", imgs.has(t) ? imgs.get(t) : imgs.get("si1"));
        }
        // SimpleDeal's "status": 1 sold out (oos), 0 on sale by its times
        d.addProperty("status", "1".equals(Store.s(d, "oos")) ? 1 : 0);
        // the simple-deal rows (SimpleDeal) read the deal's own figures from a nested "deal"
        if (!d.has("deal")) {
            d.add("deal", d.deepCopy());
        }
        return d;
    }

    /** The pull-down red packet's live bag (the first of redbags.json with a count, in its window), as stored; or null. */
    static JsonObject liveBag(Store s) {
        List<JsonObject> live = s.where("redbags", b -> b.has("count") && CoreRoutes.live(b));
        return live.isEmpty() ? null : s.find("redbags", "id", Store.s(live.get(0), "id"));
    }

    /** What is left of a bag: its count less those who took it. */
    static int left(JsonObject bag) {
        return Math.max(0, bag.get("count").getAsInt() - bag.getAsJsonArray("received_by").size());
    }

    /** The answer when no bag is live (code 1). */
    static Resp noLiveBag() {
        JsonObject out = new JsonObject();
        out.addProperty("code", 1);
        out.addProperty("message", "暂无红包活动");
        return Resp.json(out);
    }

    /** Whether the deal's field is one of the request's comma list (param); an empty or absent list takes every deal. */
    static boolean oneOf(JsonObject d, String field, Req r, String param) {
        return r.p(param).isEmpty() || Arrays.asList(r.p(param).split(",")).contains(Store.s(d, field));
    }

    /**
     * Deals of the request's category (url_name / parent_tag / tag), price range in fen, shop type, the filter
     * panel's sub-categories (bg_tag_id) and brands (brand_id), order.
     */
    static List<JsonObject> deals(Store s, Req r) {
        String cat = r.p("url_name", r.p("parent_tag", r.p("tag")));
        long min = (long) Double.parseDouble(r.p("min_price", "0"));
        long max = (long) Double.parseDouble(r.p("max_price", "" + Long.MAX_VALUE));
        List<JsonObject> l = s.where("deals", d -> CoreRoutes.live(d) && inCategory(d, cat)
                && d.get("price").getAsLong() >= min && d.get("price").getAsLong() <= max
                && CoreRoutes.match(d, "shop_type", r, "shop_type")
                && oneOf(d, "bg_tag_id", r, "bg_tag_id") && oneOf(d, "brand_id", r, "brand_id")
                && (!"1".equals(r.p("baoyou_type")) || "1".equals(Store.s(d, "baoyou"))));
        String order = r.p("order");
        if (order.startsWith("price")) {
            Comparator<JsonObject> c = Comparator.comparingLong(d -> d.get("price").getAsLong());
            l.sort(order.contains("desc") ? c.reversed() : c);
        } else if (order.startsWith("sale")) {
            l.sort(Comparator.comparingLong((JsonObject d) -> d.get("sales_count").getAsLong()).reversed());
        }
        return l;
    }

    static Resp dealList(Store s, Req r, boolean simpleForm) {
        return Resp.json(Store.objects(dealPage(s, r, simpleForm)));
    }

    /** A deal list whose rows, as the other deal lists, carry source_type (the deal's type) and detail_url (its page). */
    static Resp linkedDealList(Store s, Req r, boolean simpleForm) {
        Store.Page p = dealPage(s, r, simpleForm);
        p.items.forEach(d -> {
            d.addProperty("source_type", sourceType(d));
            d.add("detail_url", d.get("wap_url"));
        });
        return Resp.json(Store.objects(p));
    }

    /**
     * The home feed's form {meta: {has_next, total}, data: [...]} (its parser, and the Taobao tab's
     * pages', read it); its rows show the nested deal's prices as they come, in yuan.
     */
    static Resp homeDeals(Store s, Req r) {
        Store.Page p = dealPage(s, r, true);
        for (JsonObject d : p.items) {
            JsonObject inner = d.getAsJsonObject("deal");
            inner.addProperty("price", yuan(d.get("price")));
            inner.addProperty("list_price", yuan(d.get("list_price")));
        }
        JsonObject out = new JsonObject();
        JsonObject meta = new JsonObject();
        meta.addProperty("has_next", p.hasNext);
        meta.addProperty("total", p.total);
        out.add("meta", meta);
        out.add("data", Store.array(p.items));
        return Resp.json(out);
    }

    /** One page of the deals the request filters for, in the list or the simple form. */
    static Store.Page dealPage(Store s, Req r, boolean simpleForm) {
        Store.Page p = Store.page(r, deals(s, r), 20);
        if (simpleForm) {
            p.items.forEach(d -> simple(d, r));
        }
        return p;
    }

    /**
     * Template rows (TemplateItemModel: {id, key, height, bg_color, module: [...]}) from home.json
     * rows: live rows and live modules only; a module's scheme_url is its "value" (the jump);
     * a module naming a banner page ("carousel") gets the live banners of that page as its
     * carousel_module. Rows keyed t6 are collected in t6Rows for their deal strip.
     */
    static JsonArray templateRows(Store s, JsonArray rows, List<JsonObject> t6Rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (!CoreRoutes.live(row)) {
                continue;
            }
            JsonObject o = row.deepCopy();
            JsonArray mods = new JsonArray();
            if (row.has("module")) {
                for (JsonElement me : row.getAsJsonArray("module")) {
                    JsonObject m = me.getAsJsonObject();
                    if (CoreRoutes.live(m)) {
                        mods.add(templateModule(s, m));
                    }
                }
            }
            o.add("module", mods);
            if ("t6".equalsIgnoreCase(Store.s(row, "key"))) {
                t6Rows.add(o);
            } else if (mods.size() == 0) {
                continue; // a picture row without pictures shows nothing
            }
            out.add(o);
        }
        return out;
    }

    /** One module: its own fields, value from scheme_url, a carousel from banners.json. */
    static JsonObject templateModule(Store s, JsonObject m) {
        JsonObject o = m.deepCopy();
        if (Store.s(o, "value").isEmpty()) {
            o.addProperty("value", Store.s(m, "scheme_url"));
        }
        String page = Store.s(m, "carousel");
        if (!page.isEmpty()) {
            JsonArray car = new JsonArray();
            for (JsonObject b : s.where("banners", b -> CoreRoutes.live(b) && page.equals(Store.s(b, "pagetype")))) {
                JsonObject c = new JsonObject();
                c.add("id", b.get("id"));
                c.add("title", b.get("title"));
                c.addProperty("pic", Store.s(b, "image_big_android_url").isEmpty()
                        ? Store.s(b, "android_pic") : Store.s(b, "image_big_android_url"));
                c.addProperty("value", Store.s(b, "data").isEmpty() ? Store.s(b, "wap_url") : Store.s(b, "data"));
                car.add(c);
            }
            o.add("carousel_module", car);
            if (!o.has("pic") && car.size() > 0) {
                o.add("pic", car.get(0).getAsJsonObject().get("pic"));
            }
        }
        return o;
    }

    /**
     * The t6 strips (TemplateItemT6Model): one {key: "<row id>_<style>", modules: [...]} per t6
     * row, its modules the live deals flagged t6 (ModulesBean fields, prices in cents).
     */
    static JsonArray t6Strips(Store s, List<JsonObject> t6Rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : t6Rows) {
            JsonArray mods = new JsonArray();
            for (JsonObject d : s.where("deals", d -> "1".equals(Store.s(d, "t6")) && CoreRoutes.live(d))) {
                JsonObject i = new JsonObject();
                i.addProperty("id", d.get("id").getAsLong());
                i.addProperty("deal_id", d.get("id").getAsLong());
                for (String k : new String[]{"zid", "title", "price", "list_price", "begin_time",
                        "expire_time", "goods_type", "oos", "shop_type"}) {
                    i.add(k, d.get(k));
                }
                i.add("image_url", d.getAsJsonObject("image_url").get("si2"));
                i.add("value", d.get("scheme_url"));
                mods.add(i);
            }
            JsonObject strip = new JsonObject();
            strip.addProperty("key", Store.s(row, "id") + "_" + (Store.s(row, "t6_style").isEmpty() ? "1" : Store.s(row, "t6_style")));
            strip.add("modules", mods);
            out.add(strip);
        }
        return out;
    }

    /**
     * Batch answer: one key per sub-API path, from home.json "modules" of one page. Lists of
     * template rows become TemplateItemModel rows; a "…/t6" key holds the strips of the t6 rows.
     */
    static Resp modules(Store s, String page) {
        JsonObject out = new JsonObject();
        JsonObject mods = s.obj("home").getAsJsonObject("modules").getAsJsonObject(page);
        List<JsonObject> t6Rows = new java.util.ArrayList<>();
        String t6Key = null;
        for (Map.Entry<String, JsonElement> e : mods.entrySet()) {
            JsonElement v = e.getValue();
            if (e.getKey().endsWith("/t6")) {
                t6Key = e.getKey();
                continue;
            }
            if (isTemplateRows(v)) {
                v = templateRows(s, v.getAsJsonArray(), t6Rows);
            } else if (v.isJsonArray()) {
                JsonArray live = new JsonArray();
                for (JsonElement i : v.getAsJsonArray()) {
                    if (!i.isJsonObject() || CoreRoutes.live(i.getAsJsonObject())) {
                        live.add(i);
                    }
                }
                v = live;
            }
            out.add(e.getKey(), v);
        }
        if (t6Key != null) {
            out.add(t6Key, t6Strips(s, t6Rows));
        }
        return Resp.json(out);
    }

    /** A list of template rows: objects with a key and a module list. */
    static boolean isTemplateRows(JsonElement v) {
        if (!v.isJsonArray() || v.getAsJsonArray().size() == 0) {
            return false;
        }
        for (JsonElement i : v.getAsJsonArray()) {
            if (!i.isJsonObject() || !i.getAsJsonObject().has("key") || !i.getAsJsonObject().has("module")) {
                return false;
            }
        }
        return true;
    }

    /** A store time ("yyyy-MM-dd HH:mm:ss", local) in epoch seconds. */
    static long epochSeconds(String time) {
        return java.time.LocalDateTime.parse(time, CoreRoutes.TIME).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /** Cents as the yuan text the flash-sale rows show: 5900 -> "59", 5950 -> "59.5". */
    static String yuan(JsonElement cents) {
        return cents == null ? "" : java.math.BigDecimal.valueOf(cents.getAsLong(), 2).stripTrailingZeros().toPlainString();
    }

    /**
     * A flash-sale deal (LbDeal form, a copy): prices in yuan, times in ms from its session,
     * flash_status 1 before the session, 2 on sale, 3 sold out (oos), 4 after; sold share in %.
     */
    static JsonObject xsqDeal(Store s, JsonObject d) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "zid", "title", "wap_url", "scheme_url"}) {
            o.add(k, d.get(k));
        }
        o.add("description", d.get("short_title"));
        JsonElement img = d.get("image_url");
        JsonObject imgs = img != null && img.isJsonObject() ? img.getAsJsonObject() : new JsonObject();
        o.add("image", imgs.has("si2") ? imgs.get("si2") : d.get("deal_image"));
        o.add("big_image", imgs.has("si3") ? imgs.get("si3") : d.get("deal_image"));
        o.addProperty("price", yuan(d.get("price")));
        o.addProperty("list_price", yuan(d.get("list_price")));
        o.add("detail_url", d.get("wap_url"));
        o.add("miaosha_deal_url", d.get("scheme_url"));
        o.addProperty("url_type", 3);
        long now = System.currentTimeMillis();
        JsonObject stored = s.find("xsq_sessions", "id", Store.s(d, "xsq_session"));
        JsonObject session = stored == null ? null : xsqSession(stored, now);
        long b = session == null ? 0 : session.get("begin_time").getAsLong();
        long e = session == null ? 0 : session.get("end_time").getAsLong();
        o.addProperty("begin_time", b);
        o.addProperty("end_time", e);
        boolean oos = "1".equals(Store.s(d, "oos"));
        int stock = oos || !d.has("stock") ? 0 : d.get("stock").getAsInt();
        int sold = d.has("sales_count") ? d.get("sales_count").getAsInt() : 0;
        o.addProperty("stock", stock);
        o.addProperty("activity_stock", stock + sold);
        o.addProperty("schedule", stock + sold == 0 ? 0 : sold * 100 / (stock + sold));
        o.addProperty("flash_status", now < b ? 1 : now > e ? 4 : oos ? 3 : 2);
        // the row's buy button reads its word from the deal's session
        o.add("button_text", session == null ? null : session.get("button_text"));
        return o;
    }

    /**
     * A flash-sale session on the request's day: the store holds its begin and end in hours from that
     * day's midnight (begin_hour, end_hour), which become its begin_time and end_time.
     */
    static JsonObject xsqSession(JsonObject stored, long now) {
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        java.time.ZonedDateTime midnight = java.time.Instant.ofEpochMilli(now).atZone(zone).toLocalDate().atStartOfDay(zone);
        JsonObject o = stored.deepCopy();
        o.addProperty("begin_time", midnight.plusHours(stored.get("begin_hour").getAsLong()).toInstant().toEpochMilli());
        o.addProperty("end_time", midnight.plusHours(stored.get("end_hour").getAsLong()).toInstant().toEpochMilli());
        return o;
    }

    /** Placeholder colours of the kinds of picture, by the data set that names them, looked in first in this order. */
    private static final Map<String, java.awt.Color> PICTURE_COLOURS = new java.util.LinkedHashMap<>();
    static {
        java.awt.Color ad = new java.awt.Color(0xE5, 0x39, 0x35);
        java.awt.Color deal = new java.awt.Color(0xFF, 0xB7, 0x4D);
        PICTURE_COLOURS.put("deals", deal);
        PICTURE_COLOURS.put("skus", deal);
        PICTURE_COLOURS.put("pin_products", deal);
        PICTURE_COLOURS.put("brands", new java.awt.Color(0x66, 0xBB, 0x6A));
        PICTURE_COLOURS.put("banners", new java.awt.Color(0x42, 0xA5, 0xF5));
        PICTURE_COLOURS.put("comments", new java.awt.Color(0x26, 0xA6, 0x9A));
        PICTURE_COLOURS.put("users", new java.awt.Color(0xAB, 0x47, 0xBC));
        PICTURE_COLOURS.put("im_messages", new java.awt.Color(0x8D, 0x6E, 0x63));
        PICTURE_COLOURS.put("startinfo", ad);
        PICTURE_COLOURS.put("dsp_ads", ad);
        PICTURE_COLOURS.put("floats", ad);
    }

    /** The first data set (seed file in the data dir) that holds the picture //host/path, by any scheme; null if none. */
    static String pictureSet(Store s, String name) throws java.io.IOException {
        List<String> sets = new java.util.ArrayList<>(PICTURE_COLOURS.keySet());
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.list(s.dir())) {
            files.map(f -> f.getFileName().toString()).filter(f -> f.endsWith(".json")).sorted()
                    .map(f -> f.substring(0, f.length() - 5)).filter(f -> !sets.contains(f)).forEach(sets::add);
        }
        for (String set : sets) {
            if (namesPicture(s.get(set), name)) {
                return set;
            }
        }
        return null;
    }

    private static boolean namesPicture(JsonElement e, String name) {
        if (e.isJsonPrimitive()) {
            String v = e.getAsString();
            return v.equals("http:" + name) || v.equals("https:" + name) || v.equals(name);
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (namesPicture(x, name)) {
                    return true;
                }
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (namesPicture(x.getValue(), name)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/rnwbuy_api/app/config/homemodule", r -> modules(s, "home"));
        // a search that found nothing: the guessed deals (the live deals most sold first), keyed by
        // sub-API path
        rt.add("T", "/gateway/mapi/search/recommend/v2", r -> {
            List<JsonObject> l = s.where("deals", CoreRoutes::live);
            l.sort(Comparator.comparingInt((JsonObject d) -> d.has("sales_count") ? d.get("sales_count").getAsInt() : 0).reversed());
            Store.Page p = Store.page(r, l, 20);
            p.items.forEach(d -> simple(d, r));
            JsonObject out = new JsonObject();
            out.add("/list/search/recommend/v2", Store.objects(p));
            // the query split into the stored search words it holds
            JsonArray tags = new JsonArray();
            s.where("search_words", w -> r.p("q").contains(Store.s(w, "word"))).forEach(w -> tags.add(Store.s(w, "word")));
            out.add("/search/tags/split/v1", tags);
            return Resp.json(out);
        });
        // the ad server: the live ads of one slot (adTag), in the answer DspInfoResp reads
        rt.add("A", "/dsp/ad/v1", r -> {
            List<JsonObject> ads = s.where("dsp_ads", o -> CoreRoutes.live(o) && Store.s(o, "adTag").equals(r.p("adTag")));
            JsonObject out = new JsonObject();
            out.addProperty("code", ads.isEmpty() ? 100404 : 100200);
            out.addProperty("desc", ads.isEmpty() ? "no ad" : "ok");
            out.add("adList", Store.array(ads));
            return Resp.json(out);
        });
        // the pictures on the picture hosts (z3.img…/imagev2/…, i0.shop…/pin/…, img.shop…/…): each one a
        // data set names, as a plain solid placeholder coloured by that set (deals, banners, brands…),
        // portrait for the start-up ads and floats; 404 for a name no data set holds
        rt.add("IMG", "/*", r -> {
            String name = "//" + r.host + r.path;
            String set = pictureSet(s, name);
            if (set == null) {
                return Resp.json(404, Store.status(404, "no such image"));
            }
            boolean portrait = set.equals("startinfo") || set.equals("dsp_ads") || set.equals("floats");
            int w = portrait ? 72 : 96;
            int h = portrait ? 128 : 96;
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(PICTURE_COLOURS.getOrDefault(set, new java.awt.Color(0x9E, 0x9E, 0x9E)));
            g.fillRect(0, 0, w, h);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            return Resp.bytes("image/png", png.toByteArray());
        });
        rt.add("T", "/gateway/mapi/brand/template", r -> modules(s, "brand"));
        rt.add("T", "/gateway/mapi/pintuan/template", r -> modules(s, "pintuan"));
        rt.add("T", "/gateway/mapi/taotejia/template", r -> modules(s, "taotejia"));
        rt.add("T", "/h5new/real/sign", r -> modules(s, "sign"));
        rt.add("A", "/homepromotion/ninepointnine/v1", r -> Resp.json(templateRows(s,
                s.obj("home").getAsJsonObject("modules").getAsJsonObject("ninepointnine").getAsJsonArray("items"),
                new java.util.ArrayList<>())));
        rt.add("A", "/homepromotion/v2", r -> Resp.json(s.obj("home").get("head")));
        rt.add("A", "/homepromotion/suspension/v2", r -> Resp.json(Store.array(
                s.where("floats", o -> CoreRoutes.live(o) && CoreRoutes.match(o, "user_type", r, "user_type")))));
        rt.add("Z", "/j/wireless/rest/bubble/list", r -> {
            // bubbles of the requested points ("0,17,21")
            List<String> points = java.util.Arrays.asList(r.p("point").split(","));
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.addProperty("message", "ok");
            out.add("data", Store.array(s.where("bubbles", o -> CoreRoutes.live(o)
                    && (!r.has("point") || points.contains(Store.s(o, "point"))))));
            return Resp.json(out);
        });
        rt.add("A", "/rnwbuy_api/banner/query", r -> Resp.json(Store.ret(0, "ok", Store.array(
                s.where("banners", o -> CoreRoutes.live(o) && CoreRoutes.match(o, "location", r, "location")
                        && CoreRoutes.match(o, "url_name", r, "url_name"))))));

        // deal lists
        rt.add("A", "/v5/deals", r -> linkedDealList(s, r, false));
        rt.add("A", "/list/deals/v2", r -> dealList(s, r, true));
        rt.add("A", "/rnwbuy_api/app/home/home_deals", r -> homeDeals(s, r));
        rt.add("A", "/deals/children/v2", r -> dealList(s, r, true));
        // the daily-ten tab (TenDeal under "data"): one group of up to ten deals, each row
        // {id, title, pic, rank, deal}; curId asks for the group after it, and there is one group
        rt.add("A", "/rnwbuy_api/dailyten/deals", r -> {
            JsonObject group = new JsonObject();
            group.addProperty("id", 1);
            group.addProperty("home_title", "\u5929\u5929\u6361\u6f0f");
            group.addProperty("today", java.time.LocalDate.now().toString());
            group.addProperty("bg_color", "373737");
            group.addProperty("announce", "");
            group.addProperty("announce_android_pic", "");
            JsonArray rows = new JsonArray();
            if (!r.has("curId")) {
                List<JsonObject> l = deals(s, r);
                for (int i = 0; i < l.size() && i < 10; i++) {
                    JsonObject d = simple(l.get(i), r);
                    JsonObject row = new JsonObject();
                    row.add("id", d.get("id"));
                    row.add("title", d.get("title"));
                    row.add("pic", d.get("image_url"));
                    row.addProperty("rank", String.valueOf(i + 1));
                    row.add("deal", d.get("deal"));
                    rows.add(row);
                }
            }
            group.add("deals", rows);
            JsonObject out = new JsonObject();
            out.add("data", group);
            return Resp.json(out);
        });
        rt.add("A", "/v3/deals/count/zaojiuwanba", r -> {
            // today's count tip: how many deals of the request's category are on now
            JsonObject tip = s.obj("home").getAsJsonObject("count_tip").deepCopy();
            int n = deals(s, r).size();
            tip.addProperty("now_count", n);
            for (JsonElement e : tip.getAsJsonArray("text")) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("content", Store.s(o, "content").replace("{count}", String.valueOf(n)));
            }
            return Resp.json(tip);
        });
        rt.add("A", "/v4/deals/ids", r -> {
            JsonObject out = new JsonObject();
            JsonArray a = CoreRoutes.byIds(s, "deals", "id", r.p("ids"));
            // source_type is the deal's type, as in the other deal lists (the legacy topic list reads it)
            a.forEach(d -> d.getAsJsonObject().addProperty("source_type", sourceType(d.getAsJsonObject())));
            out.add("objects", a);
            return Resp.json(out);
        });
        rt.add("A", "/deals/ids/v1", r -> {
            JsonArray a = CoreRoutes.byIds(s, "deals", "id", r.p("ids"));
            a.forEach(d -> simple(d.getAsJsonObject(), r));
            JsonObject out = new JsonObject();
            out.add("objects", a);
            return Resp.json(out);
        });

        // one-level pages: today's (newest first), ending soon, shop deals, mother-and-baby, mobile
        Router.Handler newest = r -> {
            List<JsonObject> l = deals(s, r);
            l.sort(Comparator.comparing((JsonObject d) -> Store.s(d, "begin_time")).reversed());
            return Resp.json(Store.objects(Store.page(r, l, 20)));
        };
        rt.add("A", "/deals/today/v4", newest).add("A", "/v3/deals/today", newest);
        rt.add("A", "/deals/expire/v5", r -> {
            List<JsonObject> l = deals(s, r);
            l.sort(Comparator.comparing((JsonObject d) -> Store.s(d, "expire_time")));
            return Resp.json(Store.objects(Store.page(r, l, 20)));
        });
        rt.add("A", "/deals/shop/v5", r -> {
            r.params.put("shop_type", "1");
            return dealList(s, r, false);
        });
        rt.add("A", "/list/muying/v2", r -> {
            r.params.putIfAbsent("url_name", "muying");
            return dealList(s, r, true);
        });
        rt.add("A", "/v3/mobile/deals", r -> dealList(s, r, true));
        Router.Handler tagsWithDeals = r -> {
            // top categories that have deals of this list's kind (baoyou: free shipping)
            boolean baoyou = r.path.contains("baoyou");
            List<JsonObject> l = s.where("categories", c -> Store.s(c, "parent_url_name").isEmpty()
                    && !s.where("deals", d -> CoreRoutes.live(d) && inCategory(d, Store.s(c, "url_name"))
                    && (!baoyou || "1".equals(Store.s(d, "baoyou")))).isEmpty());
            return Resp.json(Store.objects(Store.page(r, l, 100)));
        };
        rt.add("A", "/tags/baoyou/v6", tagsWithDeals).add("A", "/tags/fengding/v6", tagsWithDeals)
                .add("A", "/tags/today/v6", tagsWithDeals).add("A", "/v3/mobile/tags", tagsWithDeals);

        // categories, themes, brands
        // the home tab's category strip (TaoJsonParser.parseCategory): a bare array, "_all" (the home
        // page) first, each with category_name, url_name and static_key.pageid
        rt.add("A", "/rnwbuy_api/app/config/tags", r -> {
            JsonArray out = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("category_name", "\u7cbe\u9009");
            all.addProperty("url_name", "_all");
            JsonObject allKey = new JsonObject();
            allKey.addProperty("pageid", "chome");
            all.add("static_key", allKey);
            out.add(all);
            for (JsonObject c : s.where("categories", o -> Store.s(o, "parent_url_name").isEmpty())) {
                JsonObject t = c.deepCopy();
                JsonObject key = new JsonObject();
                key.addProperty("pageid", Store.s(c, "url_name"));
                t.add("static_key", key);
                out.add(t);
            }
            return Resp.json(out);
        });
        rt.add("A", "/v2/guang/*", r -> {
            // the browse ("guang") tab's tag_url: a category's url_name or the guang name it carries (guang_url_name); -1 (精选) every deal
            String tag = r.p("tag_url");
            JsonObject c = tag.isEmpty() ? null : s.find("categories", "guang_url_name", tag);
            r.params.putIfAbsent("url_name", "-1".equals(tag) ? "all" : c == null ? tag : Store.s(c, "url_name"));
            return dealList(s, r, false);
        });
        rt.add("A", "/theme/recommend/home", r -> Resp.json(Store.objects(Store.page(r,
                s.where("themes", o -> "1".equals(Store.s(o, "home"))), 20))));
        rt.add("A", "/v6/brand/top", r -> Resp.json(Store.objects(Store.page(r,
                s.where("brands", o -> "1".equals(Store.s(o, "top"))), 20))));
        // batch answer keyed by its sub-path; the home header hands the part on to the RN page as it is
        rt.add("A", "/youpin/danpin", r -> {
            JsonObject out = new JsonObject();
            out.add("/youpin/danpin", Store.objects(Store.page(r, deals(s, r), 20)));
            return Resp.json(out);
        });

        // cart badge, red packet, score
        rt.add("T", "/h5/api/cart/count", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            int n = 0;
            if (u != null) {
                for (JsonObject c : s.where("cart", c -> Store.s(c, "user_id").equals(Store.s(u, "id")))) {
                    n += c.get("count").getAsInt();
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("value", n);
            return Resp.json(out);
        });
        rt.add("T", "/h5/redbag/receive", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject bag = s.find("redbags", "id", r.p("redbag_id"));
            if (bag == null) {
                return Resp.json(Store.ret(1, "红包不存在", null));
            }
            String uid = Store.s(u, "id");
            synchronized (s) {
                JsonArray got = bag.getAsJsonArray("received_by");
                if (got.contains(new com.google.gson.JsonPrimitive(uid))) {
                    return Resp.json(Store.ret(2, "已领取", bag));
                }
                got.add(uid);
                s.save("redbags");
            }
            return Resp.json(Store.ret(0, "领取成功", bag));
        });
        // the pull-down red packet's config (RedPacketConfigData): the live bag with a count,
        // its window in epoch seconds, what is left of it, its pictures and texts
        rt.add("A", "/redpacket/static/v1", r -> {
            JsonObject bag = liveBag(s);
            if (bag == null) {
                return noLiveBag();
            }
            JsonObject out = new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("activityBeginTime", String.valueOf(epochSeconds(Store.s(bag, "begin_time"))));
            data.addProperty("activityEndTime", String.valueOf(epochSeconds(Store.s(bag, "end_time"))));
            data.addProperty("show_full_screen_styling", bag.has("full_screen") ? bag.get("full_screen").getAsInt() : 0);
            data.addProperty("leftCount", left(bag));
            data.addProperty("platformCouponHitUrl", Store.s(bag, "coupon_url"));
            data.addProperty("mainMarketUrl", Store.s(bag, "market_url"));
            data.add("backgroundImgItem", bag.has("pics") ? bag.get("pics") : new JsonObject());
            data.add("documentsItem", bag.has("words") ? bag.get("words") : new JsonObject());
            data.add("crossbandItems", bag.has("crossbands") ? bag.get("crossbands") : new JsonArray());
            out.addProperty("code", 0);
            out.add("message", bag.get("title"));
            out.add("data", data);
            return Resp.json(out);
        });
        // the red-packet rain's draw (score = the hits): a hit wins the live bag once per user (the user is
        // recorded on it); {code, message, data{lotteryStatus, leftCount, couponInfo}} as AwardData2 reads it
        rt.add("HD", "/j/cn/api/dacu_redpacket_rain/lotteryHomepage", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject bag = liveBag(s);
            if (bag == null) {
                return noLiveBag();
            }
            JsonObject out = new JsonObject();
            JsonObject data = new JsonObject();
            synchronized (s) {
                JsonArray got = bag.getAsJsonArray("received_by");
                String refused = r.i("score", 0) <= 0 ? "很遗憾，没有抢到红包"
                        : got.contains(new com.google.gson.JsonPrimitive(Store.s(u, "id"))) ? "已领取"
                        : got.size() >= bag.get("count").getAsInt()
                        ? Store.s(bag.getAsJsonObject("words"), "noPrizePromptWords") : null;
                if (refused == null) {
                    got.add(Store.s(u, "id"));
                    s.save("redbags");
                    JsonObject coupon = new JsonObject();
                    coupon.add("couponId", bag.get("id"));
                    coupon.add("name", bag.get("title"));
                    coupon.addProperty("price", String.valueOf(bag.get("amount").getAsInt() / 100));
                    coupon.add("url", bag.get("coupon_url"));
                    data.addProperty("lotteryStatus", 0);
                    data.add("couponInfo", coupon);
                }
                data.addProperty("leftCount", left(bag));
                out.addProperty("code", refused == null ? 0 : 2);
                out.addProperty("message", refused == null ? "领取成功" : refused);
            }
            out.add("data", data);
            return Resp.json(out);
        });
        rt.add("W", "/mz/my_score", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            return Resp.text(200, "text/html; charset=utf-8", "<html><body><h1>我的积分</h1><p>"
                    + (u == null ? "请先登录" : Store.s(u, "score")) + "</p></body></html>");
        });

        // search switches and recommendations
        rt.add("A", "/rnwbuy_api/app/config/zhe_search/switch", r -> Resp.json(s.obj("config").get("search_switch")));
        rt.add("A", "/v4/search", r -> {
            // deals whose title holds the query, in the request's category, paged
            Store.Page p = Store.page(r, deals(s, r).stream()
                    .filter(d -> Store.s(d, "title").contains(r.p("q"))).collect(java.util.stream.Collectors.toList()), 20);
            return Resp.json(Store.objects(p));
        });
        rt.add("A", "/search/recommend/v1", r -> Resp.json(Store.objects(Store.page(r,
                s.where("search_words", o -> true), 10))));

        // IM entrance on the home screen
        rt.add("IM", "/{ctx}/im/entrance", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("responsecode", "_200");
            out.addProperty("errorinfo", "");
            out.add("data", s.obj("config").get("im_entrance"));
            return Resp.json(out);
        });

        // limited-time sale: sessions by time, deals by session / tag
        rt.add("A", "/rnwbuy_api/app/xsq/list_sessions", r -> {
            long now = System.currentTimeMillis();
            List<JsonObject> sessions = s.where("xsq_sessions", o -> true).stream().map(o -> xsqSession(o, now))
                    .collect(java.util.stream.Collectors.toList());
            int cur = 0;
            for (int i = 0; i < sessions.size(); i++) {
                JsonObject o = sessions.get(i);
                long b = o.get("begin_time").getAsLong();
                long e = o.get("end_time").getAsLong();
                o.addProperty("status", now < b ? 3 : now <= e ? 1 : 0);
                o.addProperty("serverTime", now);
                if (now >= b && now <= e || r.p("sessionId").equals(Store.s(o, "id"))) {
                    cur = i;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("server_time", now);
            data.add("sessions", Store.array(sessions));
            data.addProperty("curPosition", cur);
            data.add("cur_session_id", sessions.isEmpty() ? null : sessions.get(cur).get("id"));
            data.add("banners", s.obj("config").get("xsq_banners"));
            JsonObject out = new JsonObject();
            out.add("data", data);
            return Resp.json(out);
        });
        rt.add("A", "/rnwbuy_api/app/xsq/list_deals", r -> {
            Store.Page p = Store.page(r, s.where("deals", d -> !Store.s(d, "xsq_session").isEmpty()
                    && CoreRoutes.match(d, "xsq_session", r, "sessionId")), 20);
            JsonObject data = Store.objects(p);
            // rows of the session list (LbDealBanner): {type 1, deal}
            JsonArray rows = new JsonArray();
            for (JsonObject d : p.items) {
                JsonObject row = new JsonObject();
                row.addProperty("type", 1);
                row.add("deal", xsqDeal(s, d));
                rows.add(row);
            }
            data.remove("objects");
            data.add("deals", rows);
            JsonObject out = new JsonObject();
            out.add("data", data);
            return Resp.json(out);
        });
        Router.Handler tagDeals = r -> {
            JsonObject tag = s.find("categories", "tag_id", r.p("tag_id"));
            String cat = tag == null ? "" : Store.s(tag, "url_name");
            Store.Page p = Store.page(r, s.where("deals", d -> !Store.s(d, "xsq_session").isEmpty()
                    && inCategory(d, cat)), 20);
            // the flash-sale deal pages (DealMain) read data.blocks, data.has_next, data.total_count
            JsonObject data = new JsonObject();
            JsonArray blocks = new JsonArray();
            p.items.forEach(d -> blocks.add(xsqDeal(s, d)));
            data.add("blocks", blocks);
            data.addProperty("has_next", p.hasNext);
            data.addProperty("total_count", p.total);
            JsonObject out = new JsonObject();
            out.addProperty("error", 0);
            out.add("data", data);
            return Resp.json(out);
        };
        rt.add("Z", "/shop_n_api/xsq/na/tag_deals", tagDeals).add("Z", "/shop_n_api/xsq/na/nine_deals", tagDeals);
        rt.add("Z", "/shop_n_api/xsq/na/nine_tags", r -> {
            JsonArray tags = new JsonArray();
            for (JsonObject c : s.where("categories", o -> Store.s(o, "parent_url_name").isEmpty())) {
                JsonObject t = new JsonObject();
                t.add("tag_id", c.get("tag_id"));
                t.add("category_name", c.get("category_name"));
                t.add("url_name", c.get("url_name"));
                t.addProperty("total", s.where("deals", d -> !Store.s(d, "xsq_session").isEmpty()
                        && inCategory(d, Store.s(c, "url_name"))).size());
                tags.add(t);
            }
            JsonObject out = new JsonObject();
            out.add("tags", tags);
            return Resp.json(out);
        });
        rt.add("Z", "/shop_n_api/xsq/na/bottom_tab", r -> {
            JsonObject out = new JsonObject();
            out.add("tabs", s.obj("config").get("xsq_tabs"));
            return Resp.json(out);
        });
        rt.add("Z", "/shop_n_api/xsq/na/session_coupons", r -> {
            JsonObject out = new JsonObject();
            out.add("coupons", Store.array(s.where("coupons", o -> CoreRoutes.match(o, "activity_id", r, "activity_id"))));
            return Resp.json(out);
        });
    }
}
