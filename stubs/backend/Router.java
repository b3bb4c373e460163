/*
 * Stand-in for the app's own HTTP API: the one route table. It maps a host role (the masked
 * host labels of notes/backend.md §2: A, Z, T, MS, AP, W, P, ...) plus a path to a handler, and
 * carries the request and answer types the handlers use. Each area adds its endpoints as a few
 * Router.add calls in its own *Routes class.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Router {

    /** One endpoint. */
    public interface Handler {
        Resp handle(Req req) throws Exception;
    }

    private static final class Route {
        final String role;
        final String[] segs;
        final Handler handler;

        Route(String role, String path, Handler handler) {
            this.role = role;
            this.segs = path.split("/", -1);
            this.handler = handler;
        }

        /** Matches the path; {name} segments are captured, a last segment "*" takes the rest. */
        boolean match(String path, Map<String, String> vars) {
            String[] p = path.split("/", -1);
            for (int i = 0; i < segs.length; i++) {
                if (segs[i].equals("*") && i == segs.length - 1) {
                    return true;
                }
                if (i >= p.length) {
                    return false;
                }
                if (segs[i].startsWith("{") && segs[i].endsWith("}")) {
                    vars.put(segs[i].substring(1, segs[i].length() - 1), p[i]);
                } else if (!segs[i].equals(p[i])) {
                    return false;
                }
            }
            return p.length == segs.length;
        }
    }

    /** Host prefixes (leftmost labels) to roles, first match wins; see notes/backend.md §2. */
    private static final String[][] HOST_ROLES = {
            {"m.api.", "A"}, {"zapi.", "Z"}, {"th5.", "T"}, {"tbuy.", "T"}, {"buy.", "T"},
            {"orders.", "T"}, {"mshop.", "MS"}, {"api.", "AP"}, {"passport.", "P"}, {"sso.", "SSO"},
            {"acode.", "V"}, {"verify.", "V"}, {"miao.", "V"}, {"risk.", "V"}, {"im.", "IM"},
            {"imapp.", "IM"}, {"tg.im.", "IM"}, {"h5.", "H5"}, {"coupons.", "H5"}, {"pin.", "PIN"},
            {"pina.", "PIN"}, {"hd.", "HD"}, {"g.", "G"}, {"s.", "S"}, {"static.", "S"},
            {"help.", "S"}, {"pages.", "S"}, {"img", "IMG"}, {"i0.", "IMG"}, {"z3.", "IMG"},
            {"upload.", "IMG"}, {"analysis.", "LOG"}, {"analytics.", "LOG"}, {"stats.", "LOG"},
            {"wallet.", "WAL"}, {"cashier.", "WAL"}, {"account.", "WAL"}, {"campus.", "GRP"},
            {"w.group", "GRP"}, {"group.", "GRP"}, {"nc.", "NC"}, {"out.", "OUT"}, {"d.", "DL"},
            {"203.0.113.96", "IP1"}, {"m.", "W"}, {"w.", "W"}, {"www.", "W"},
    };

    public static String roleOf(String host) {
        for (String[] hr : HOST_ROLES) {
            if (host.startsWith(hr[0])) {
                return hr[1];
            }
        }
        return "?";
    }

    private final List<Route> routes = new ArrayList<>();

    /** Adds a route; path may hold {name} segments or end in "/*". */
    public Router add(String role, String path, Handler handler) {
        routes.add(new Route(role, path, handler));
        return this;
    }

    /**
     * The handler for role + path; when the host's role has no such path, any role's route with
     * that exact path (a host spelt otherwise), catch-all "/*" routes left out.
     */
    public Handler find(Req req) {
        for (int pass = 0; pass < 2; pass++) {
            for (Route r : routes) {
                Map<String, String> vars = new LinkedHashMap<>();
                boolean ok = pass == 0 ? r.role.equals(req.role) : !r.segs[r.segs.length - 1].equals("*");
                if (ok && r.match(req.path, vars)) {
                    req.vars.putAll(vars);
                    return r.handler;
                }
            }
        }
        return null;
    }

    /** A parsed request: host, role, path, query + form params, JSON body, cookies. */
    public static final class Req {
        public String method;
        public String host;
        public String role;
        public String path;
        public String query = "";
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> cookies = new LinkedHashMap<>();
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Uploaded files of a multipart body: field name to bytes. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String remote = "";
        public byte[] raw = new byte[0];
        public String body = "";
        public JsonObject json;

        public String p(String key) {
            return p(key, "");
        }

        public String p(String key, String dflt) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? dflt : v;
        }

        public int i(String key, int dflt) {
            try {
                return Integer.parseInt(p(key, String.valueOf(dflt)).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        public boolean has(String key) {
            return !p(key).isEmpty();
        }

        /** Reads a query string or form body into params (first value of a key wins). */
        void parseParams(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq);
                String v = eq < 0 ? "" : kv.substring(eq + 1);
                try {
                    k = URLDecoder.decode(k, StandardCharsets.UTF_8);
                    v = URLDecoder.decode(v, StandardCharsets.UTF_8);
                } catch (IllegalArgumentException ignored) {
                }
                params.putIfAbsent(k, v);
            }
        }

        void parseBody(String contentType) {
            String t = body.trim();
            if (t.startsWith("{")) {
                try {
                    json = JsonParser.parseString(t).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (RuntimeException ignored) {
                }
            } else if (contentType != null && contentType.contains("boundary=")) {
                parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9).trim());
            } else {
                parseParams(t);
            }
        }

        /** Text parts become params, parts with a filename become files. */
        private void parseMultipart(String boundary) {
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (sep < 0 || !m.find() || m.start() > sep) {
                    continue;
                }
                String head = part.substring(0, sep);
                String content = part.substring(sep + 4).replaceFirst("\r\n$", "");
                if (head.contains("filename=")) {
                    files.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.putIfAbsent(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1),
                            StandardCharsets.UTF_8));
                }
            }
        }

        void parseCookies(String header) {
            if (header == null) {
                return;
            }
            for (String c : header.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) {
                    cookies.putIfAbsent(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }
    }

    /** An answer: status, body, content type, extra headers. */
    public static final class Resp {
        public final int status;
        public final String body;
        public byte[] raw;
        public String type = "application/json; charset=utf-8";
        public final List<String[]> headers = new ArrayList<>();

        public Resp(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Resp json(JsonElement e) {
            return new Resp(200, e.toString());
        }

        public static Resp json(int status, JsonElement e) {
            return new Resp(status, e.toString());
        }

        public static Resp text(int status, String type, String body) {
            Resp r = new Resp(status, body);
            r.type = type;
            return r;
        }

        public static Resp bytes(String type, byte[] raw) {
            Resp r = text(200, type, "");
            r.raw = raw;
            return r;
        }

        public Resp header(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }
    }
}
