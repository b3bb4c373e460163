/*
 * Stand-in for the app's own HTTP API: the H5 pages its WebViews open
 * (notes/backend.md §10), as small plain HTML: help and agreement texts, the
 * points pages (intro, rules, exchange rules, member grades, check-in) and the invite page from the
 * config's points/invite values, the user's coupons, cart and orders, a shop page, a deal's detail
 * page (and the out link to it), a theme's page, the share landing page and the page for a link that could not be opened.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.List;

import backend.Router.Resp;

final class PageRoutes {
    private PageRoutes() {
    }

    /** The points section of the config (check-in score, exchange rate, grades). */
    static JsonObject points(Store s) {
        JsonElement p = s.obj("config").get("points");
        return p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
    }

    /** Points one check-in gives. */
    static int checkinScore(Store s) {
        JsonElement e = points(s).get("checkin_score");
        return e == null ? 5 : e.getAsInt();
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String yuan(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "0.00" : String.format("%.2f", e.getAsDouble() / 100);
    }

    static Resp html(int status, String title, String body) {
        return Resp.text(status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    static String list(List<String> items, String none) {
        if (items.isEmpty()) {
            return "<p>" + esc(none) + "</p>";
        }
        StringBuilder b = new StringBuilder("<ul>");
        items.forEach(i -> b.append("<li>").append(i).append("</li>"));
        return b.append("</ul>").toString();
    }

    /** A static text page (title from ptitle when given), closed by the service phone of the config. */
    static Router.Handler text(Store s, String title, String... paras) {
        return r -> {
            StringBuilder b = new StringBuilder();
            for (String p : paras) {
                b.append("<p>").append(esc(p)).append("</p>");
            }
            b.append("<p>客服电话：").append(esc(Store.s(s.obj("config").getAsJsonObject("client"), "service_tel")))
                    .append("</p>");
            return html(200, r.p("ptitle", title), b.toString());
        };
    }

    static void add(Router rt, Store s) {
        // help and agreement texts
        Router.Handler loginHelp = text(s, "登录帮助", "忘记密码：在登录页点击“忘记密码”，用绑定的手机号接收验证码后重设密码。",
                "收不到验证码：请确认手机号正确、信号正常，稍后可重新获取。", "多次输错密码后账号会暂时锁定，请稍后再试或联系客服。");
        Router.Handler registerHelp = text(s, "注册帮助", "注册需使用本人手机号，接收短信验证码后设置登录密码即可完成注册。",
                "一个手机号只能注册一个账号。");
        Router.Handler faq = text(s, "常见问题", "商品价格以下单时页面显示为准。", "订单付款后可在“我的订单”查看物流进度。",
                "每日签到可获得积分，积分可用于抽奖等活动。");
        for (String site : new String[]{"/ms/{site}/app/", "/ms/app/"}) {
            rt.add("S", site + "help/list.html", loginHelp).add("S", site + "help/answer.html", registerHelp)
                    .add("S", site + "jfintro/helper.html", faq);
        }
        rt.add("S", "/ms/{site}/app/xb/xb.html", text(s, "消费保障",
                "购买的商品如有质量问题，可在“我的订单”中申请售后，由平台协助处理。"));
        rt.add("T", "/h5/aboutcontract", text(s, "用户注册协议", "注册即表示您同意遵守本平台的用户协议与隐私政策。",
                "请妥善保管账号和密码，因个人保管不当造成的损失由用户自行承担。"));
        rt.add("T", "/h5/coupons/exchange", text(s, "优惠券使用须知", "每笔订单限用一张优惠券。",
                "订单金额满足使用门槛时方可使用，优惠券不可兑换现金。"));

        // points pages: check-in score, exchange rate, grades, lottery costs, the user's own state
        Router.Handler points = r -> {
            JsonObject pt = points(s);
            JsonObject u = CoreRoutes.user(s, r);
            String page = r.path.substring(r.path.lastIndexOf('/') + 1);
            String title = page.equals("jifendengji.html") ? "会员等级" : page.equals("duihuanrules.html") ? "积分兑换规则"
                    : page.equals("get_cash_checkin") ? "每日签到" : page.equals("jifenrules.html") ? "积分规则" : "积分说明";
            StringBuilder b = new StringBuilder();
            b.append(u == null ? "<p>登录后可查看我的积分</p>" : "<p>我的积分：" + esc(Store.s(u, "score")) + "</p>");
            if (page.equals("jifendengji.html")) {
                List<String> rows = new java.util.ArrayList<>();
                for (JsonElement g : pt.has("grades") ? pt.getAsJsonArray("grades") : new JsonArray()) {
                    JsonObject o = g.getAsJsonObject();
                    boolean mine = u != null && Store.s(u, "grade").equals(Store.s(o, "grade"));
                    rows.add(esc(Store.s(o, "name")) + "：积分满" + esc(Store.s(o, "min_score")) + (mine ? "（当前等级）" : ""));
                }
                b.append(list(rows, "暂无等级"));
            } else if (page.equals("duihuanrules.html")) {
                b.append("<p>每").append(esc(Store.s(pt, "score_per_yuan"))).append("积分可兑换1元话费。</p>");
            } else if (page.equals("get_cash_checkin")) {
                String uid = Store.s(u, "id");
                List<JsonObject> mine = s.where("checkins", o -> u != null && uid.equals(Store.s(o, "user_id")));
                boolean today = mine.stream().anyMatch(o -> LocalDate.now().toString().equals(Store.s(o, "date")));
                b.append("<p>每日签到得").append(checkinScore(s)).append("积分</p>");
                if (u != null) {
                    b.append("<p>").append(today ? "今日已签到" : "今日未签到").append("，已累计签到")
                            .append(mine.size()).append("天</p>");
                }
            } else {
                b.append("<p>每日签到得").append(checkinScore(s)).append("积分。</p>");
                List<String> rows = new java.util.ArrayList<>();
                for (JsonObject l : s.where("lotteries", CoreRoutes::live)) {
                    rows.add(esc(Store.s(l, "title")) + "：每个抽奖码" + esc(Store.s(l, "cost")) + "积分");
                }
                b.append(list(rows, "暂无积分活动"));
            }
            return html(200, title, b.toString());
        };
        for (String page : new String[]{"jfintro/index.html", "client/jifenrules.html", "client/duihuanrules.html",
                "client/jifendengji.html"}) {
            rt.add("S", "/ms/{site}/app/" + page, points);
        }
        rt.add("HD", "/j/control/get/money/get_cash_checkin", points);

        // invite page: the awards of the config and the user's own invite link
        rt.add("W", "/h5/cn/hongbao/invite_page", r -> {
            JsonObject inv = s.obj("config").has("invite") ? s.obj("config").getAsJsonObject("invite") : new JsonObject();
            JsonObject share = s.find("shares", "share_type", "2");
            JsonObject u = CoreRoutes.user(s, r);
            StringBuilder b = new StringBuilder("<p>每邀请一位好友注册，您得").append(yuan(inv, "inviter_award"))
                    .append("元红包，好友得").append(yuan(inv, "invitee_award")).append("元红包。</p><p>每天最多邀请")
                    .append(esc(Store.s(inv, "daily_limit"))).append("位好友。</p>");
            if (u == null) {
                b.append("<p>登录后可获取邀请链接</p>");
            } else if (share != null) {
                String link = Store.s(share, "url") + "?inviter=" + Store.s(u, "id");
                b.append("<p>").append(esc(Store.s(share, "content"))).append("：<a href=\"").append(esc(link))
                        .append("\">").append(esc(link)).append("</a></p>");
            }
            return html(200, share == null ? "邀请好友" : Store.s(share, "title"), b.toString());
        });

        // the user's coupons, cart and orders
        Router.Handler mine = r -> {
            String p = r.path;
            String title = p.endsWith("/coupons/my") ? "我的优惠券" : p.endsWith("/cart/list/my") ? "购物车" : "我的订单";
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return html(200, title, "<p>请先登录</p>");
            }
            String uid = Store.s(u, "id");
            List<String> rows = new java.util.ArrayList<>();
            if (p.endsWith("/coupons/my")) {
                for (JsonObject c : s.where("coupons", c -> c.has("taken_by")
                        && c.getAsJsonArray("taken_by").contains(new JsonPrimitive(uid)))) {
                    rows.add(esc(Store.s(c, "title")) + "：满" + yuan(c, "min_price") + "元减" + yuan(c, "amount") + "元");
                }
            } else if (p.endsWith("/cart/list/my")) {
                for (JsonObject c : s.where("cart", c -> uid.equals(Store.s(c, "user_id")))) {
                    JsonObject d = s.find("deals", "id", Store.s(c, "deal_id"));
                    rows.add(esc(d == null ? Store.s(c, "productId") : Store.s(d, "title")) + " ×" + esc(Store.s(c, "count"))
                            + " ¥" + yuan(c, "price"));
                }
            } else {
                for (JsonObject o : TradeRoutes.orders(s, u, false)) {
                    StringBuilder t = new StringBuilder();
                    for (JsonElement i : o.has("items") ? o.getAsJsonArray("items") : new JsonArray()) {
                        t.append(" ").append(esc(Store.s(i.getAsJsonObject(), "title")));
                    }
                    rows.add(esc(Store.s(o, "id")) + " " + esc(Store.s(o, "createTime")) + " "
                            + esc(Store.s(o, "orderStateDesc")) + " ¥" + yuan(o, "actualPayment") + t);
                }
            }
            return html(200, title, list(rows, "暂无记录"));
        };
        rt.add("T", "/h5/coupons/my", mine).add("T", "/h5/cart/list/my", mine).add("T", "/orders/h5/get_order_list", mine)
                .add("T", "/orders/h5/orderlist_serv", mine).add("H5", "/orders/h5/orderlist_serv", mine);

        // shop page: the seller and its deals
        Router.Handler shop = r -> {
            JsonObject sl = s.find("sellers", "id", r.p("seller_id", r.p("id")));
            if (sl == null) {
                return html(404, "店铺", "<p>店铺不存在</p>");
            }
            List<String> rows = new java.util.ArrayList<>();
            // its deals: those naming the seller, and those sold in the seller's orders
            java.util.Set<String> sold = new java.util.HashSet<>();
            for (JsonObject o : s.where("orders", o -> Store.s(o, "seller_id").equals(Store.s(sl, "id")))) {
                for (JsonElement i : o.has("items") ? o.getAsJsonArray("items") : new JsonArray()) {
                    sold.add(Store.s(i.getAsJsonObject(), "deal_id"));
                }
            }
            for (JsonObject d : s.where("deals", d -> Store.s(d, "seller_id").equals(Store.s(sl, "id"))
                    || sold.contains(Store.s(d, "id")))) {
                rows.add(esc(Store.s(d, "title")) + " ¥" + yuan(d, "price"));
            }
            return html(200, Store.s(sl, "nickName"), "<p>" + ("1".equals(Store.s(sl, "online")) ? "客服在线" : "客服离线")
                    + "</p>" + list(rows, "暂无商品"));
        };
        rt.add("H5", "/h5/shopindex", shop).add("T", "/h5/shopindex", shop);

        // a deal's H5 detail page, and the out link that leads to it
        rt.add("T", "/h5/shopdeal", r -> {
            JsonObject d = s.find("deals", "id", r.p("id"));
            if (d == null) {
                return html(404, "商品详情", "<p>商品不存在</p>");
            }
            return html(200, Store.s(d, "title"), "<p><img src=\"" + esc(Store.s(d, "deal_image")) + "\" alt=\"\"></p><p>¥"
                    + yuan(d, "price") + " <del>¥" + yuan(d, "list_price") + "</del></p><p>已售" + esc(Store.s(d, "sales_count"))
                    + "件" + ("1".equals(Store.s(d, "baoyou")) ? "，包邮" : "") + "</p>");
        });
        rt.add("OUT", "/m/deal/{zid}", r -> {
            JsonObject d = s.find("deals", "zid", r.vars.get("zid"));
            return d == null ? html(404, "商品详情", "<p>商品不存在</p>") : Resp.text(302, "text/plain", "")
                    .header("Location", Store.s(d, "wap_url").isEmpty() ? "/h5/shopdeal?id=" + Store.s(d, "id") : Store.s(d, "wap_url"));
        });

        // a theme's page: its title and the live deals of its category
        rt.add("W", "/h5/theme/{id}", r -> {
            JsonObject t = s.find("themes", "id", r.vars.get("id"));
            if (t == null) {
                return html(404, "专题", "<p>专题不存在</p>");
            }
            List<String> rows = new java.util.ArrayList<>();
            for (JsonObject d : s.where("deals", d -> CoreRoutes.live(d)
                    && HomeRoutes.inCategory(d, Store.s(t, "url_name")))) {
                rows.add(esc(Store.s(d, "title")) + " ¥" + yuan(d, "price"));
            }
            return html(200, Store.s(t, "title"), list(rows, "暂无商品"));
        });

        // share landing page of a deal, and the page for a link the app could not open
        rt.add("T", "/h5/share/middlepage", r -> {
            JsonObject d = s.find("deals", "id", r.p("id"));
            if (d == null) {
                JsonObject app = s.find("shares", "share_type", "1");
                return html(200, app == null ? "分享" : Store.s(app, "title"), "<p>" + esc(Store.s(app, "content")) + "</p>");
            }
            String url = Store.s(d, "wap_url").isEmpty() ? "/h5/shopdeal?id=" + Store.s(d, "id") : Store.s(d, "wap_url");
            return html(200, Store.s(d, "title"), "<p><img src=\"" + esc(Store.s(d, "deal_image")) + "\" alt=\"\"></p><p>¥"
                    + yuan(d, "price") + "</p><p><a href=\"" + esc(url) + "\">查看商品</a></p>");
        });
        rt.add("W", "/mz/native_errorlink", r -> html(200, "链接无法打开",
                "<p>该链接暂时无法在应用内打开。</p><p><a href=\"" + esc(r.p("tburl")) + "\">" + esc(r.p("tburl")) + "</a></p>"));
    }
}
