/*
 * Stand-in for the app's own HTTP API: the IM HTTP side (notes/backend.md §5 "IM (HTTP side)",
 * §8). The IM login answer names the XMPP server of this machine (im_config.json: host, port,
 * domain; Debian's prosody serves it) and the account the app logs in with: one per user, made on
 * the first login and kept in im_accounts.json (seeded for the seed users); the XMPP server's
 * accounts are made from that file and from im_servers.json (sellers and service agents). History, recent contacts, seller/service routing, robot questions, comments, leave
 * messages and suggestions come from and go to the store (im_*.json); chat pictures are kept under uploads/. All under the IM host's
 * context path ({ctx}); answers carry responsecode "_200".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.Router.Req;
import backend.Router.Resp;

final class ImRoutes {
    private ImRoutes() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** {responsecode:"_200", data}. */
    static Resp ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("responsecode", "_200");
        out.addProperty("errorinfo", "");
        if (data != null) {
            out.add("data", data);
        }
        return Resp.json(out);
    }

    static Resp fail(String code, String info) {
        JsonObject out = new JsonObject();
        out.addProperty("responsecode", code);
        out.addProperty("errorinfo", info);
        return Resp.json(out);
    }

    static String domain(Store s) {
        return Store.s(s.obj("im_config"), "domain");
    }

    /** The local part of a jid ("a@b/c" -> "a"). */
    static String local(String jid) {
        int at = jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }

    /** The IM account of the logged-in user (made on first use), or null when nobody is logged in. */
    static JsonObject account(Store s, Req r) {
        JsonObject u = CoreRoutes.user(s, r);
        if (u == null) {
            if (!r.has("im_token")) {
                return null;
            }
            JsonObject a = s.find("im_accounts", "im_token", r.p("im_token"));
            return a;
        }
        synchronized (s) {
            JsonObject a = s.find("im_accounts", "user_id", Store.s(u, "id"));
            if (a == null) {
                a = new JsonObject();
                a.addProperty("user_id", Store.s(u, "id"));
                a.addProperty("userjid", "u" + Store.s(u, "id") + "@" + domain(s));
                a.addProperty("userpass", token(12));
                a.addProperty("token", token(8));
                a.addProperty("im_token", token(16));
                a.addProperty("nickname", Store.s(u, "tuan_nick_name"));
                s.arr("im_accounts").add(a);
                s.save("im_accounts");
            }
            return a.deepCopy();
        }
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A seller or service account by jid (full or local part), or null. */
    static JsonObject server(Store s, String jid) {
        return jid.isEmpty() ? null : s.find("im_servers", "jid", local(jid));
    }

    /** A history row as the app reads it: createtime, message, msgId, sender{userjid}, accepter{userjid}. */
    static JsonObject row(Store s, JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("createtime", Store.s(m, "createtime"));
        o.addProperty("message", Store.s(m, "message"));
        o.addProperty("msgId", Store.s(m, "msgId"));
        o.addProperty("subject", Store.s(m, "subject"));
        JsonObject sender = new JsonObject();
        sender.addProperty("userjid", Store.s(m, "sender") + "@" + domain(s));
        o.add("sender", sender);
        JsonObject accepter = new JsonObject();
        accepter.addProperty("userjid", Store.s(m, "accepter") + "@" + domain(s));
        o.add("accepter", accepter);
        return o;
    }

    /** Messages between a and b (local parts) within beginTime..endTime, newest last; maxRow from the end when isReverse. */
    static JsonObject history(Store s, Req r, List<JsonObject> msgs) {
        String begin = r.p("beginTime");
        String end = r.p("endTime");
        List<JsonObject> l = msgs.stream()
                .filter(m -> (begin.isEmpty() || Store.s(m, "createtime").compareTo(begin) >= 0)
                        && (end.isEmpty() || Store.s(m, "createtime").compareTo(end) < 0))
                .sorted((x, y) -> Store.s(x, "createtime").compareTo(Store.s(y, "createtime")))
                .collect(Collectors.toList());
        int max = r.i("maxRow", 20);
        if (l.size() > max) {
            l = "true".equals(r.p("isReverse")) ? l.subList(l.size() - max, l.size()) : l.subList(0, max);
        }
        JsonArray results = new JsonArray();
        for (JsonObject m : l) {
            results.add(row(s, m));
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        data.addProperty("count", results.size());
        return data;
    }

    /** Stores one posted form as a row of set (user jid added); answers _200. */
    static Resp insert(Store s, Req r, String set, String... fields) {
        JsonObject a = account(s, r);
        JsonObject row = new JsonObject();
        synchronized (s) {
            row.addProperty("id", s.nextId(set));
            row.addProperty("user", a == null ? "" : local(Store.s(a, "userjid")));
            for (String f : fields) {
                row.addProperty(f, r.p(f));
            }
            row.addProperty("createtime", LocalDateTime.now().format(CoreRoutes.TIME));
            s.arr(set).add(row);
            s.save(set);
        }
        return ok(new com.google.gson.JsonPrimitive(true));
    }

    /** The seller or service on duty for a group: an online one of that group, else any online one of the type. */
    static JsonObject allocate(Store s, String group, String type) {
        List<JsonObject> l = s.where("im_servers", o -> type.equals(Store.s(o, "type"))
                && "1".equals(Store.s(o, "online")));
        for (JsonObject o : l) {
            if (group.equals(Store.s(o, "seller_id")) || group.equals(Store.s(o, "group_id"))) {
                return o;
            }
        }
        return l.isEmpty() ? null : l.get(0);
    }

    /** A seller's or agent's info as getServerInfo answers it: userInfo, shop group, seller figures. */
    static JsonObject serverInfo(Store s, JsonObject o) {
        boolean online = "1".equals(Store.s(o, "online"));
        JsonObject u = new JsonObject();
        u.addProperty("userjid", Store.s(o, "jid") + "@" + domain(s));
        u.addProperty("nickname", Store.s(o, "nickname"));
        u.addProperty("signature", Store.s(o, "signature"));
        u.addProperty("tigasehost", domain(s));
        u.addProperty("uid", Store.s(o, "jid"));
        u.addProperty("username", Store.s(o, "jid"));
        u.addProperty("welmsg", Store.s(o, "signature"));
        u.addProperty("isWelmsg", Store.s(o, "signature").isEmpty() ? 0 : 1);
        u.addProperty("onlinestatus", online ? 1 : 0);
        u.addProperty("online", online ? 1 : 0);
        u.addProperty("idtype", "service".equals(Store.s(o, "type")) ? 3 : 2);
        JsonObject d = new JsonObject();
        d.addProperty("sellerStatus", online);
        d.addProperty("sellerGroupId", Store.s(o, "group_id"));
        d.addProperty("noticeContext", "");
        d.add("userInfo", u);
        JsonObject figures = new JsonObject();
        for (String f : new String[]{"avgRespondTime", "goodCommentRate", "onlineRate", "replyRate"}) {
            figures.add(f, o.has(f) ? o.get(f) : new com.google.gson.JsonPrimitive(0));
        }
        d.add("sellerDataInfo", figures);
        return d;
    }

    /** An allocation: status success with the server jid (also inside servedallocationInfo), else station -1 (nobody online). */
    static JsonObject allocation(Store s, JsonObject o) {
        JsonObject info = new JsonObject();
        info.addProperty("status", o == null ? "fail" : "success");
        info.addProperty("server", o == null ? "" : Store.s(o, "jid") + "@" + domain(s));
        info.addProperty("station", o == null ? -1 : 0);
        info.addProperty("isInnerScope", false);
        info.addProperty("waiterWorkTime", o != null);
        JsonObject d = o == null ? new JsonObject() : serverInfo(s, o);
        d.add("servedallocationInfo", info);
        for (String f : new String[]{"status", "server", "station", "waiterWorkTime"}) {
            d.add(f, info.get(f));
        }
        return d;
    }

    static void add(Router rt, Store s) {
        // login to IM: the account, the XMPP server of this machine and the dynamic config asked for
        Router.Handler login = r -> {
            JsonObject a = account(s, r);
            if (a == null) {
                return fail("_401", "请先登录");
            }
            JsonObject cfg = s.obj("im_config");
            JsonObject info = new JsonObject();
            info.add("pingInterval", cfg.get("ping_interval"));
            JsonObject li = new JsonObject();
            for (String f : new String[]{"userjid", "userpass", "token", "im_token", "nickname"}) {
                li.add(f, a.get(f));
            }
            li.addProperty("tigasehost", domain(s));
            li.addProperty("xmppHost", Store.s(cfg, "host"));
            li.addProperty("xmppServiceName", domain(s));
            li.addProperty("systemtime", String.valueOf(System.currentTimeMillis()));
            li.addProperty("idtype", 1);
            info.add("loginInfo", li);
            JsonArray servers = new JsonArray();
            JsonObject sv = new JsonObject();
            sv.addProperty("server", Store.s(cfg, "host"));
            sv.add("port", cfg.get("port"));
            sv.addProperty("encrypt", false);
            servers.add(sv);
            info.add("servers", servers);
            info.add("messageControlInfo", cfg.get("message_control"));
            JsonObject dyn = new JsonObject();
            JsonObject all = cfg.getAsJsonObject("dynamic_config");
            for (String k : r.p("dynamicConfigKeys", String.join(",", all.keySet())).split(",")) {
                if (all.has(k.trim())) {
                    dyn.add(k.trim(), all.get(k.trim()));
                }
            }
            info.add("dynamicConfigInfo", dyn);
            info.add("ipsInfo", new JsonArray());
            info.add("emoInfo", new JsonArray());
            return ok(info);
        };
        rt.add("IM", "/{ctx}/im/thrift/loginUserAndGetInfo", login);
        rt.add("IM", "/{ctx}/im/thrift/loginUser", login);

        // history between the user and one seller/service
        rt.add("IM", "/{ctx}/im/chatMessage/queryMessage", r -> {
            if (account(s, r) == null) {
                return fail("_401", "请先登录");
            }
            String a = local(r.p("userjid1"));
            String b = local(r.p("userjid2"));
            return ok(history(s, r, s.where("im_messages", m ->
                    a.equals(Store.s(m, "sender")) && b.equals(Store.s(m, "accepter"))
                            || b.equals(Store.s(m, "sender")) && a.equals(Store.s(m, "accepter")))));
        });
        // history between the user and a group (a shop's or the service desk's staff)
        rt.add("IM", "/{ctx}/im/chatMessage/queryGroupMessage", r -> {
            if (account(s, r) == null) {
                return fail("_401", "请先登录");
            }
            String u = local(r.p("userjid", r.p("userjid1")));
            String g = r.p("groupId");
            return ok(history(s, r, s.where("im_messages", m ->
                    (u.equals(Store.s(m, "sender")) || u.equals(Store.s(m, "accepter")))
                            && (g.isEmpty() || g.equals(Store.s(m, "group_id"))))));
        });
        // messages the user has not read, by peer; data{_2 max retry, _3 retry count, count, list}
        rt.add("IM", "/{ctx}/im/chatMessage/v3/offlineMessageCount", r -> {
            JsonObject a = account(s, r);
            String u = local(r.has("userjid") ? r.p("userjid") : a == null ? "" : Store.s(a, "userjid"));
            List<JsonObject> unread = s.where("im_messages", m -> u.equals(Store.s(m, "accepter"))
                    && !"1".equals(Store.s(m, "read")));
            JsonObject data = new JsonObject();
            data.addProperty("2", 3);
            data.addProperty("3", 0);
            data.addProperty("count", unread.size());
            JsonArray list = new JsonArray();
            for (String peer : unread.stream().map(m -> Store.s(m, "sender")).distinct().collect(Collectors.toList())) {
                JsonObject o = new JsonObject();
                o.addProperty("userjid", peer + "@" + domain(s));
                o.addProperty("count", unread.stream().filter(m -> peer.equals(Store.s(m, "sender"))).count());
                list.add(o);
            }
            data.add("list", list);
            return ok(data);
        });
        // marks the messages of one peer to the user read
        rt.add("IM", "/{ctx}/im/chatMessage/clearUnreadMessage", r -> {
            String to = local(r.p("accepterJid"));
            String from = local(r.p("senderJid"));
            synchronized (s) {
                for (JsonElement e : s.arr("im_messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (to.equals(Store.s(m, "accepter")) && (from.isEmpty() || from.equals(Store.s(m, "sender")))) {
                        m.addProperty("read", "1");
                    }
                }
                s.save("im_messages");
            }
            return ok(null);
        });
        // the user's recent contacts: the last message with each peer, newest first
        rt.add("IM", "/{ctx}/im/recentContacts/findRecentContacts", r -> {
            JsonObject a = account(s, r);
            if (a == null) {
                return fail("_401", "请先登录");
            }
            String u = local(Store.s(a, "userjid"));
            List<JsonObject> mine = s.where("im_messages", m -> u.equals(Store.s(m, "sender"))
                    || u.equals(Store.s(m, "accepter")));
            mine.sort((x, y) -> Store.s(y, "createtime").compareTo(Store.s(x, "createtime")));
            List<String> seen = new ArrayList<>();
            JsonArray results = new JsonArray();
            for (JsonObject m : mine) {
                String peer = u.equals(Store.s(m, "sender")) ? Store.s(m, "accepter") : Store.s(m, "sender");
                if (seen.contains(peer)) {
                    continue;
                }
                seen.add(peer);
                JsonObject sv = server(s, peer);
                JsonObject o = new JsonObject();
                o.addProperty("userjid", peer + "@" + domain(s));
                o.addProperty("nickname", sv == null ? peer : Store.s(sv, "nickname"));
                o.addProperty("message", Store.s(m, "message"));
                o.addProperty("content", Store.s(m, "message"));
                o.addProperty("lasttime", Store.s(m, "createtime"));
                o.addProperty("createtime", Store.s(m, "createtime"));
                o.addProperty("key", peer);
                results.add(o);
            }
            return ok(results);
        });

        // routing: a seller of the shop (busUid) or a service agent, online first
        Router.Handler allocation = r -> {
            // idType 2: a shop's sellers (busUid = shop id); 3: the service desk (busUid = group)
            return ok(allocation(s, allocate(s, r.p("busUid"), "2".equals(r.p("idType")) ? "seller" : "service")));
        };
        rt.add("IM", "/{ctx}/im/allocation/servedallocation", allocation);
        rt.add("IM", "/{ctx}/im/allocation/servedallocationAndGetInfo", allocation);
        rt.add("IM", "/{ctx}/im/user/getServerInfo", r -> {
            JsonObject o = server(s, r.p("serverJid"));
            return o == null ? fail("_404", "no such server") : ok(serverInfo(s, o));
        });
        rt.add("IM", "/{ctx}/im/user/getSellerDataFromMonitor", r -> {
            JsonObject o = server(s, r.p("serverJid"));
            return o == null ? fail("_404", "no such server") : ok(serverInfo(s, o));
        });
        rt.add("IM", "/{ctx}/im/allocation/checkSellerStatus", r -> {
            JsonObject o = server(s, r.p("serverJid"));
            return o == null ? fail("_404", "no such server") : ok(serverInfo(s, o));
        });
        // another online seller of the same shop than serverJid (none for an unknown one)
        Router.Handler change = r -> {
            JsonObject cur = server(s, r.p("serverJid"));
            String shop = cur == null ? "" : Store.s(cur, "seller_id");
            List<JsonObject> l = s.where("im_servers", o -> cur != null && "1".equals(Store.s(o, "online"))
                    && shop.equals(Store.s(o, "seller_id")) && !Store.s(o, "jid").equals(local(r.p("serverJid"))));
            // another seller: no waiterWorkTime (the app shows the seller); none: everyone off duty
            JsonObject d = allocation(s, l.isEmpty() ? null : l.get(0));
            d.remove("waiterWorkTime");
            if (l.isEmpty()) {
                d.addProperty("status", "success");
                d.addProperty("waiterWorkTime", false);
            }
            return ok(d);
        };
        rt.add("IM", "/{ctx}/im/allocation/changeSeller", change);
        // for an offline seller only: an online one stays the user's seller
        rt.add("IM", "/{ctx}/im/allocation/changeSellerForOffline", r -> {
            JsonObject cur = server(s, r.p("serverJid"));
            if (cur == null || !"1".equals(Store.s(cur, "online"))) {
                return change.handle(r);
            }
            JsonObject d = allocation(s, cur);
            d.remove("waiterWorkTime");
            return ok(d);
        });
        rt.add("IM", "/{ctx}/im/shift/shiftserverelation", r -> {
            return ok(allocation(s, server(s, r.p("newServerJid"))));
        });
        // where the user came from (product, order, link) when opening a chat
        rt.add("IM", "/{ctx}/im/user/updateUserSource", r ->
                insert(s, r, "im_user_sources", "userjid", "link", "productid", "channel", "sellerjid", "orderid"));
        // a chat picture (part "file"), kept under uploads/; data is a JSON text holding its url
        rt.add("IM", "/{ctx}/im/upload/uploadImage", r -> {
            byte[] img = r.files.get("file");
            if (account(s, r) == null) {
                return fail("_401", "请先登录");
            }
            if (img == null || img.length == 0) {
                return fail("_400", "没有图片");
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://img.shop.example/uploads/" + CoreRoutes.keep(s, img) + ".jpg");
            return ok(new com.google.gson.JsonPrimitive(data.toString()));
        });

        // comments, suggestions, leave messages
        rt.add("IM", "/{ctx}/im/statistics/insertSellerComments", r -> insert(s, r, "im_comments",
                "userjid1", "userjid2", "attitudeComments", "speedComments", "qualityComments", "remarks"));
        rt.add("IM", "/{ctx}/im/statistics/insertUserComments", r -> insert(s, r, "im_comments",
                "userjid1", "userjid2", "comments", "remarks"));
        rt.add("IM", "/{ctx}/im/suggest/insertSuggestion", r -> insert(s, r, "im_suggestions",
                "userJid", "type", "content", "contact"));
        rt.add("IM", "/{ctx}/im/thrift/createLeaveMessage", r -> insert(s, r, "im_leave_messages",
                "userJid", "buyerName", "phoneNo", "userType", "messageChannel", "messageDetail", "category"));
        rt.add("IM", "/{ctx}/im/thrift/getLeaveMessageSwitch", r -> ok(s.obj("im_config").get("leave_message_switch")));

        // robot: switch, hot questions, answers from the FAQ, queue state, marks
        rt.add("IM", "/{ctx}/im/robot/getWirelessSwitch", r -> {
            return ok(s.obj("im_config").get("robot_switch"));
        });
        rt.add("IM", "/{ctx}/im/faq/robotFaq", r -> {
            JsonArray a = new JsonArray();
            s.where("im_faq", f -> CoreRoutes.match(f, "usertype", r, "usertype")).forEach(f -> a.add(Store.s(f, "question")));
            return ok(a);
        });
        rt.add("IM", "/{ctx}/im/robot/xiaoi/ask", r -> {
            String q = r.p("question");
            List<JsonObject> hits = s.where("im_faq", f -> !q.isEmpty()
                    && (Store.s(f, "question").contains(q) || q.contains(Store.s(f, "question"))));
            JsonObject d = new JsonObject();
            d.addProperty("uuid", token(8));
            d.addProperty("conversationId", r.p("conversationId", token(8)));
            d.addProperty("isFindAnswer", !hits.isEmpty());
            d.addProperty("richContent", "");
            d.addProperty("content", hits.isEmpty() ? Store.s(s.obj("im_config"), "robot_unknown")
                    : Store.s(hits.get(0), "answer"));
            return ok(d);
        });
        rt.add("IM", "/{ctx}/im/robot/xiaoi/getBuyerAuth", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("conversationId", token(8));
            return ok(d);
        });
        rt.add("IM", "/{ctx}/im/robot/getWaitAndOnline", r -> {
            List<JsonObject> on = s.where("im_servers", o -> "service".equals(Store.s(o, "type"))
                    && "1".equals(Store.s(o, "online")));
            JsonObject d = new JsonObject();
            d.addProperty("online", String.valueOf(!on.isEmpty()));
            d.addProperty("queuenum", "0");
            return ok(d);
        });
        rt.add("IM", "/{ctx}/im/robot/markSatisfaction", r -> insert(s, r, "im_marks", "uuid", "satisfaction"));
        rt.add("IM", "/{ctx}/im/robot/artificialMark", r -> insert(s, r, "im_marks", "conversationId"));
        rt.add("IM", "/{ctx}/im/wireless/getTableConfig", r -> ok(s.obj("im_config").get("service_tabs")));
        rt.add("IM", "/{ctx}/im/selfService/buyerSeller/toolbar", r -> ok(s.obj("im_config").get("seller_tabs")));

        // customer-service topics offered before a service chat, by rank
        Router.Handler consult = r -> {
            List<JsonObject> l = s.where("im_consult", o -> true);
            l.sort((x, y) -> Integer.compare(x.get("Rank").getAsInt(), y.get("Rank").getAsInt()));
            return Resp.json(Store.array(l));
        };
        rt.add("AP", "/api/consult", consult);
        rt.add("A", "/api/consult", consult);

        // orders the user shows a seller
        rt.add("IM", "/{ctx}/im/infoforwaiter/getBuyerSimpleOrderInfo", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject o = s.find("orders", "id", r.p("orderId"));
            if (u == null || o == null || !Store.s(o, "user_id").equals(Store.s(u, "id"))) {
                return fail("_404", "订单不存在");
            }
            return ok(order(s, o));
        });
        rt.add("IM", "/{ctx}/im/infoforwaiter/getBuyerOrderList", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return fail("_401", "请先登录");
            }
            List<JsonObject> l = s.where("orders", o -> Store.s(o, "user_id").equals(Store.s(u, "id")));
            int size = r.i("pageSize", 10);
            int from = (r.i("pageNumber", 1) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = Math.max(from, 0); i < l.size() && i < from + size; i++) {
                list.add(order(s, l.get(i)));
            }
            return ok(list);
        });
        rt.add("IM", "/{ctx}/seller/im/infoforwaiter/getDeliverInfo", r -> {
            return ok(s.obj("im_config").get("deliver_info"));
        });

        // deal cards and shop cards shown in the chat
        rt.add("Z", "/shop_n_api/wl/im/deals", r -> {
            JsonArray found = CoreRoutes.byIds(s, "deals", "id", r.p("ids"));
            found.addAll(CoreRoutes.byIds(s, "deals", "zid", r.p("zids")));
            JsonArray result = new JsonArray();
            for (JsonElement e : found) {
                JsonObject d = e.getAsJsonObject();
                JsonObject card = new JsonObject();
                for (String f : new String[]{"id", "zid", "short_title", "wap_url", "image_url"}) {
                    card.add(f, d.get(f));
                }
                card.addProperty("price", yuan(d.get("price")));
                card.addProperty("category", 0);
                result.add(card);
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", 200);
            out.add("result", result);
            return Resp.json(out);
        });
        // a shop: its sellers' jids (pre_sale_im, comma list) and the first online one (account_im)
        rt.add("Z", "/shop_n_api/wl/im/sellers", r -> {
            String id = r.p("seller_id");
            List<JsonObject> sellers = s.where("im_servers", o -> "seller".equals(Store.s(o, "type"))
                    && id.equals(Store.s(o, "seller_id")));
            JsonObject out = new JsonObject();
            if (sellers.isEmpty()) {
                out.addProperty("status", 404);
                return Resp.json(out);
            }
            JsonObject main = allocate(s, id, "seller");
            JsonObject shop = new JsonObject();
            shop.addProperty("seller_id", id);
            shop.addProperty("nickname", Store.s(sellers.get(0), "shop_name"));
            shop.addProperty("account_im", Store.s(main == null ? sellers.get(0) : main, "jid") + "@" + domain(s));
            shop.addProperty("pre_sale_im", sellers.stream().filter(o -> "1".equals(Store.s(o, "online")))
                    .map(o -> Store.s(o, "jid") + "@" + domain(s)).collect(Collectors.joining(",")));
            out.addProperty("status", 200);
            out.add("result", shop);
            return Resp.json(out);
        });
    }

    /** A price in cents as the cards show it ("59.00"). */
    static String yuan(JsonElement cents) {
        return cents == null ? "" : String.format("%.2f", cents.getAsLong() / 100.0);
    }

    /** An order as the chat card reads it: orderId, orderProducts[{productName, productImageUrl, productCurPrice}]. */
    static JsonObject order(Store s, JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("orderId", Store.s(o, "id"));
        d.addProperty("createTime", Store.s(o, "createTime"));
        d.addProperty("orderState", Store.s(o, "orderStateDesc"));
        d.add("actualPayment", o.get("actualPayment"));
        JsonArray products = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject deal = s.find("deals", "id", Store.s(it, "deal_id"));
            JsonObject p = new JsonObject();
            p.addProperty("productName", Store.s(it, "title"));
            p.addProperty("productImageUrl", deal == null ? "" : Store.s(deal, "deal_image"));
            p.addProperty("productCurPrice", yuan(it.get("price")));
            p.addProperty("productPrice", yuan(it.get("price")));
            p.add("count", it.get("count"));
            products.add(p);
        }
        d.add("orderProducts", products);
        return d;
    }
}
