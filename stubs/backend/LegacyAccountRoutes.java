/*
 * Stand-in for the app's own HTTP API: the legacy account and message screens' endpoints. The legacy user centre's
 * message groups (msgcenter/msggroup): each asked group (groups, comma-separated) of the request user's messages with
 * its unread count and its messages, oldest first (the screen reads the last as the newest), from the same messages
 * as the current message centre. The legacy points page's 抽奖 tab (Z:/raffle/all): the prizes of raffles.json, those of
 * the asked tag_id or all, under "deals" as the points mall's items; one prize by its url_name (Z:/raffle/{url_name}).
 * Taking part in a raffle (Z:/v2/raffle/exchange, {status, message}): 0 not logged in, 4 no such prize, 5 too few
 * points, 1 done (the prize's points are spent and the entry kept in gifts, as the welfare exchange keeps its orders;
 * the points orders' 抽奖 tab lists it).
 * The legacy address screen's 设为默认 (T:/address/default by id, {ret, msg}): that address of the user becomes its
 * only default.
 * The register screens' invite code: validatePromoCode answers "true" for a school's spread code (one a campus
 * activation named, campus_activations.json), else "false" (an inviter's code); integral/invite_award gives the
 * inviter the points of the product's Invited_register rule (integral_rules.json) once per invitee who registered
 * with that inviter's code (kept on the user by P:/m/users), kept in score_grants, and answers {status 0,
 * operation_score}, or status 1 when none is given.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import backend.Router.Resp;

final class LegacyAccountRoutes {
    private LegacyAccountRoutes() {
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/msgcenter/msggroup", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonArray groups = new JsonArray();
            for (String g : r.p("groups").split(",")) {
                List<JsonObject> msgs = s.where("messages", m -> Store.s(u, "id").equals(Store.s(m, "user_id"))
                        && g.trim().equals(Store.s(m, "group")));
                if (msgs.isEmpty()) {
                    continue;
                }
                msgs.sort((a, b) -> Long.compare(a.get("timestamp").getAsLong(), b.get("timestamp").getAsLong()));
                JsonObject o = new JsonObject();
                o.addProperty("group", g.trim());
                o.addProperty("unreadcounts", msgs.stream().filter(m -> "0".equals(Store.s(m, "state"))).count());
                o.add("messages", Store.array(msgs));
                groups.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("objects", groups);
            return Resp.json(out);
        });
        rt.add("Z", "/raffle/all", r -> {
            String tag = r.p("tag_id");
            return Resp.json(EngagementRoutes.pointsPage(r, s.where("raffles", w -> tag.isEmpty() || tag.equals(Store.s(w, "tag_id")))));
        });
        rt.add("Z", "/raffle/{url_name}", r -> {
            JsonObject w = s.find("raffles", "url_name", r.vars.get("url_name"));
            return w == null ? Resp.json(404, Store.status(404, "not found")) : Resp.json(w);
        });
        rt.add("Z", "/v2/raffle/exchange", r -> {
            // the prize's id comes as id from the legacy screen and under an empty name from the current one
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return Resp.json(Store.status(0, "请先登录"));
            }
            JsonObject w = s.find("raffles", "id", r.p("id", r.p("")));
            if (w == null) {
                return Resp.json(Store.status(4, "商品不存在"));
            }
            synchronized (s) {
                if (u.get("score").getAsInt() < w.get("required_jifen").getAsInt()) {
                    return Resp.json(Store.status(5, "积分不足"));
                }
                EngagementRoutes.gift(s, u, "raffle_id", w, r);
                s.save("gifts");
                s.save("users");
            }
            return Resp.json(Store.status(1, "抽奖成功"));
        });
        rt.add("T", "/address/default", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String uid = Store.s(u, "id");
            synchronized (s) {
                JsonObject a = s.find("addresses", "id", r.p("id"));
                if (a == null || !uid.equals(Store.s(a, "userId"))) {
                    return Resp.json(Store.ret(1, "地址不存在", null));
                }
                for (JsonObject o : s.where("addresses", o -> uid.equals(Store.s(o, "userId")))) {
                    s.find("addresses", "id", Store.s(o, "id")).addProperty("isDefault", o.equals(a) ? 1 : 0);
                }
                s.save("addresses");
            }
            return Resp.json(Store.ret(0, "ok", null));
        });
        rt.add("GRP", "/campus/promotion/validatePromoCode", r -> Resp.text(200, "text/plain",
                String.valueOf(s.find("campus_activations", "schoolCode", r.p("promocode")) != null)));
        rt.add("A", "/integral/invite_award", r -> {
            JsonObject inviter = s.find("users", "id", r.p("inviter_uid"));
            String invitee = r.p("invitee_uid");
            JsonObject invited = s.find("users", "id", invitee);
            JsonObject rule = s.find("integral_rules", "key", r.p("product") + "-Invited_register");
            synchronized (s) {
                if (inviter == null || rule == null || invited == null || !Store.s(inviter, "id").equals(inviterOf(invited))
                        || invitee.equals(Store.s(inviter, "id")) || s.find("score_grants", "invitee_id", invitee) != null) {
                    return Resp.json(Store.status(1, "没有可得的邀请积分"));
                }
                CoreRoutes.grant(s, inviter, Store.s(rule, "title"), rule.get("score")).addProperty("invitee_id", invitee);
                s.save("score_grants");
                s.save("users");
            }
            JsonObject out = Store.status(0, "ok");
            out.add("operation_score", rule.get("score"));
            return Resp.json(out);
        });
    }

    /** The inviter whose code a user registered with: as the register screen reads a code, base 36 less its last two digits. */
    private static String inviterOf(JsonObject user) {
        try {
            String n = Long.toString(Long.parseLong(Store.s(user, "invite_code"), 36));
            return n.substring(0, n.length() - 2);
        } catch (RuntimeException none) {
            return "";
        }
    }
}
