/*
 * Stand-in for the app's own HTTP API: its data store. Each data set is one JSON file in the
 * working data dir (copied from the seed in stubs/backend/data at start); reads come from memory,
 * writes change memory and rewrite the file. Also the list helpers every handler uses: filter,
 * page by the request's page params, and the response envelopes of notes/backend.md §3.5.
 */
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Store {
    private final Path dir;
    private final Map<String, JsonElement> sets = new HashMap<>();

    public Store(Path dir) {
        this.dir = dir;
    }

    public Path dir() {
        return dir;
    }

    /** The data set in name.json (loaded once). */
    public synchronized JsonElement get(String name) {
        return sets.computeIfAbsent(name, n -> {
            try {
                Path f = dir.resolve(n + ".json");
                return Files.exists(f)
                        ? JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8))
                        : new JsonArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public JsonArray arr(String name) {
        return get(name).getAsJsonArray();
    }

    public JsonObject obj(String name) {
        return get(name).getAsJsonObject();
    }

    /** Writes name.json back after a change. */
    public synchronized void save(String name) {
        try {
            Files.writeString(dir.resolve(name + ".json"),
                    new GsonBuilder().setPrettyPrinting().create().toJson(get(name)),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Next free numeric id in a set. */
    public synchronized long nextId(String name) {
        long max = 0;
        for (JsonElement e : arr(name)) {
            try {
                max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
            } catch (RuntimeException ignored) {
            }
        }
        return max + 1;
    }

    // ---- helpers shared by the handlers ----

    /** Items of a set matching a test, as copies (answers never alias the store). */
    public List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (this) {
            for (JsonElement e : arr(name)) {
                JsonObject o = e.getAsJsonObject();
                if (test.test(o)) {
                    out.add(o.deepCopy());
                }
            }
        }
        return out;
    }

    /** First item whose field equals value (string compare), or null. */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonElement e : arr(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A page of a list: 1-based page index, size from the request or dflt. */
    public static final class Page {
        public final List<JsonObject> items;
        public final boolean hasNext;
        public final int total;

        Page(List<JsonObject> items, boolean hasNext, int total) {
            this.items = items;
            this.hasNext = hasNext;
            this.total = total;
        }
    }

    /**
     * Pages by whichever pair of page params the request carries: page/per_page, pno/size,
     * pageNumber/pageSize, page/perPage, page/perpage, offset/limit.
     */
    public static Page page(Router.Req req, List<JsonObject> all, int dflt) {
        int from;
        int size;
        if (req.has("offset") || req.has("limit")) {
            from = Math.max(0, req.i("offset", 0));
            size = req.i("limit", dflt);
        } else {
            int page = req.has("pno") ? req.i("pno", 1) : req.has("pageNumber") ? req.i("pageNumber", 1)
                    : req.i("page", 1);
            size = req.has("per_page") ? req.i("per_page", dflt) : req.has("size") ? req.i("size", dflt)
                    : req.has("pageSize") ? req.i("pageSize", dflt) : req.has("perPage") ? req.i("perPage", dflt)
                    : req.i("perpage", dflt);
            from = Math.max(0, page - 1) * Math.max(size, 0);
        }
        size = Math.max(size, 1);
        int to = Math.min(all.size(), from + size);
        List<JsonObject> items = from < to ? new ArrayList<>(all.subList(from, to)) : new ArrayList<>();
        return new Page(items, to < all.size(), all.size());
    }

    public static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** List envelope read by ModelParser: {objects, meta{has_next,count}, has_next}. */
    public static JsonObject objects(Page p) {
        JsonObject o = new JsonObject();
        o.add("objects", array(p.items));
        JsonObject meta = new JsonObject();
        meta.addProperty("has_next", p.hasNext);
        meta.addProperty("count", p.total);
        o.add("meta", meta);
        o.addProperty("has_next", p.hasNext);
        return o;
    }

    /** Trade/H5 envelope {ret, msg, data}. */
    public static JsonObject ret(int ret, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** User-data envelope {status, message}. */
    public static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }
}
