/* Part of the server stand-in (see StubServer): its data, kept in memory. Tables are lists of rows (maps);
 * they are loaded from the seed files resources/seed/<area>.json, each a JSON object of table name -> rows. */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Db {

    public final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    /** Uploaded files by the path they are served under (GET). */
    public final Map<String, Stored> files = new HashMap<>();
    private int nextId = 1000;

    public static class Stored {
        public final String path, contentType, filename;
        public final byte[] bytes;

        Stored(String path, String contentType, String filename, byte[] bytes) {
            this.path = path;
            this.contentType = contentType;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    static Db fromSeed() {
        Db db = new Db();
        List<String> names = new ArrayList<>();
        names.add("core");
        for (String a : StubServer.AREAS) names.add(a.toLowerCase());
        for (String name : names) {
            InputStream in = Db.class.getResourceAsStream("/seed/" + name + ".json");
            if (in == null) continue;
            Map<String, List<Map<String, Object>>> seed = StubServer.GSON.fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
            for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
                for (Map<String, Object> row : e.getValue()) db.insert(e.getKey(), normalize(row));
            }
        }
        return db;
    }

    /** Gson reads every JSON number as a double: whole numbers become plain Strings so they print as "3". */
    private static Map<String, Object> normalize(Map<String, Object> row) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) v = String.valueOf(((Double) v).longValue());
            out.put(e.getKey(), v);
        }
        return out;
    }

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row; gives it an "id" where it has none. Returns the row. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) row.put("id", String.valueOf(nextId++));
        else try {
            nextId = Math.max(nextId, Integer.parseInt(row.get("id").toString()) + 1);
        } catch (NumberFormatException ignored) {
        }
        table(table).add(row);
        return row;
    }

    public List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    /** Rows whose field equals the value (compared as text). */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        return where(table, r -> String.valueOf(r.get(field)).equals(String.valueOf(value)));
    }

    public Map<String, Object> first(String table, String field, Object value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Keeps an uploaded file; it is served back by GET at the returned row's path. */
    public Stored store(String filename, String contentType, byte[] bytes) {
        String path = "/files/" + (nextId++) + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        Stored s = new Stored(path, contentType, filename, bytes);
        files.put(path, s);
        return s;
    }

    /** A row built from key, value pairs. */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
