// Part of the backend stand-in (BackendServer): its in-memory data.
package top.lorrotro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in's data: named tables of JSON objects, each with a numeric "id", loaded from
 * /backend/seed.json (a top-level key per table). Kept in memory; callers hold the store's lock.
 */
public class Store {

    /** The one "cloud" date format, shared with the app's DateUtil. */
    public static final String CLOUD_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    public static final String CLOUD_DATE = "yyyy-MM-dd";

    private final Map<String, List<JsonObject>> mTables = new TreeMap<>();
    private long mNextId = 1;

    static Store fromSeed() {
        Store store = new Store();
        for (String file : new String[]{"/backend/seed.json", "/backend/seed-work.json"}) {
            store.load(JsonParser.parseReader(new InputStreamReader(
                    Store.class.getResourceAsStream(file), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        return store;
    }

    private void load(JsonObject seed) {
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                table(table.getKey()).add(o);
                if (o.has("id")) {
                    mNextId = Math.max(mNextId, o.get("id").getAsLong() + 1);
                }
            }
        }
    }

    public List<JsonObject> table(String name) {
        return mTables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row with a new id (greater than every id so far) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", mNextId++);
        table(table).add(row);
        return row;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        return table(table).stream().filter(filter).collect(Collectors.toList());
    }

    public JsonObject first(String table, Predicate<JsonObject> filter) {
        return table(table).stream().filter(filter).findFirst().orElse(null);
    }

    /** The row with that id; NOT_FOUND (as "<TABLE>.NOT_FOUND") when absent. */
    public JsonObject get(String table, long id) {
        JsonObject row = first(table, o -> o.get("id").getAsLong() == id);
        if (row == null) {
            throw new ApiError(table.toUpperCase().replace('-', '_') + ".NOT_FOUND");
        }
        return row;
    }

    public void delete(String table, long id) {
        table(table).removeIf(o -> o.get("id").getAsLong() == id);
    }

    /** A page of rows, newest (highest id) first, after the lastAnchoredId row when given. */
    public static JsonArray page(List<JsonObject> rows, Long lastAnchoredId, int size) {
        JsonArray page = new JsonArray();
        rows.stream()
                .filter(o -> lastAnchoredId == null || o.get("id").getAsLong() < lastAnchoredId)
                .sorted(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed())
                .limit(size)
                .forEach(page::add);
        return page;
    }

    /** A string member, or null when absent or JSON null. */
    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The row's numeric id. */
    public static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    /** A long member, or null when absent. */
    public static Long lng(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    /** An object from name/value pairs (strings, numbers, booleans, JSON); a null value leaves its name out. */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String name = (String) pairs[i];
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add(name, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(name, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(name, (Boolean) v);
            } else if (v != null) {
                o.addProperty(name, v.toString());
            }
        }
        return o;
    }

    /** A JSON array of the elements. */
    public static JsonArray arr(Iterable<? extends JsonElement> elements) {
        JsonArray a = new JsonArray();
        elements.forEach(a::add);
        return a;
    }

    public static String now() {
        return new SimpleDateFormat(CLOUD_DATE_TIME).format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat(CLOUD_DATE).format(new Date());
    }
}
