package com.elsalia.server;

/*
 * Stand-in for the app's REST server (see ApiServer): the data it keeps in memory, seeded from
 * stubs/server/seed.json. Each top-level array of the seed is a table of JSON objects; keys that
 * start with "_" are the server's own (owner farm group, campaign, warehouse...) and are never sent.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

class DataStore {

    /** Tables whose rows are products, searched together and looked up by id (ids are unique across them). */
    static final String[] PRODUCT_TABLES = {"products", "fertilizers", "productsFito", "cropProducts"};

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    DataStore(InputStream seed) {
        JsonObject root = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Entry<String, JsonElement> table : root.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                table(table.getKey()).add(o);
                if (o.has("id")) nextId = Math.max(nextId, o.get("id").getAsInt() + 1);
            }
        }
    }

    List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) tables.put(name, rows = new ArrayList<>());
        return rows;
    }

    int newId() {
        return nextId++;
    }

    JsonObject find(String table, int id) {
        for (JsonObject o : table(table)) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    /** Rows of a table whose key (a number, or an object {"id":N}) is id. */
    List<JsonObject> where(String table, String key, int id) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : table(table)) if (idOf(o, key) == id) rows.add(o);
        return rows;
    }

    JsonObject product(int id) {
        for (String t : PRODUCT_TABLES) {
            JsonObject p = find(t, id);
            if (p != null) return p;
        }
        return null;
    }

    // ---- users and tokens

    JsonObject userByEmail(String email) {
        for (JsonObject u : table("users")) if (u.get("email").getAsString().equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** A fresh random token tied to the user. */
    String newToken(JsonObject user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    /** The user named by an "Authorization: Bearer <token>" header, or null. */
    JsonObject userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        Integer id = tokens.get(authorization.substring(7).trim());
        return id == null ? null : find("users", id);
    }

    // ---- JSON helpers

    /** The int under key: a number, or the "id" of an object; -1 when absent. */
    static int idOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return -1;
        if (e.isJsonObject()) return e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsInt() : -1;
        return e.getAsInt();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static JsonObject ref(int id) {
        return obj("id", id);
    }

    /** A JSON object from key, value pairs; null values and JSON nulls are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null || v instanceof JsonNull) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** Copies the keys of from into to, leaving out JSON nulls and the keys named in skip. */
    static JsonObject copy(JsonObject from, JsonObject to, String... skip) {
        outer:
        for (Entry<String, JsonElement> e : from.entrySet()) {
            for (String s : skip) if (s.equals(e.getKey())) continue outer;
            if (!e.getValue().isJsonNull()) to.add(e.getKey(), e.getValue().deepCopy());
        }
        return to;
    }

    /** A copy without the server's own keys (those starting with "_") and without JSON nulls, at any depth. */
    static JsonElement view(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                if (!f.getKey().startsWith("_") && !f.getValue().isJsonNull()) o.add(f.getKey(), view(f.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement f : e.getAsJsonArray()) a.add(view(f));
            return a;
        }
        return e;
    }

    static JsonObject view(JsonObject o) {
        return view((JsonElement) o).getAsJsonObject();
    }

    static JsonArray views(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(view(o));
        return a;
    }

    /** Turns every app date (dd/MM/yyyy) inside e into a server date (yyyy-MM-dd). */
    static JsonElement serverDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(serverDates(f.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, serverDates(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && e.getAsString().matches("\\d{2}/\\d{2}/\\d{4}")) {
            String d = e.getAsString();
            return new JsonPrimitive(d.substring(6) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2));
        }
        return e;
    }

    /** Case-insensitive substring match of query on any of the keys; a blank query matches all. */
    static boolean matches(JsonObject o, String query, String... keys) {
        if (query == null || query.trim().isEmpty()) return true;
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (String k : keys) {
            String v = str(o, k);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(q)) return true;
        }
        return false;
    }

    /** Page (1-based) of rows, limit rows long (20 when not a positive number). */
    static <T> List<T> page(List<T> rows, String page, String limit) {
        int p = Math.max(1, parse(page, 1)), l = parse(limit, 20);
        if (l <= 0) l = 20;
        int from = (int) Math.min(rows.size(), (long) (p - 1) * l);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + l)));
    }

    static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
