package server;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands for the hospital server's database: the seed data read at start from stubs/server/data.json
 * (another file through -Dhospital.data=PATH), and, in memory while the server runs, the sessions,
 * the uploaded files and a plain list of rows per table name for what users create.
 */
public class Store {

    /** Session "S" -> the user's id. */
    public static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Uploaded (and served) files by name, as GET /files/NAME serves them. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private static final Map<String, List<JSONObject>> TABLES = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(1000);
    private static JSONObject data;

    static synchronized void load() throws Exception {
        if (data != null) return;
        File file = new File(System.getProperty("hospital.data", "stubs/server/data.json"));
        try (InputStream in = new FileInputStream(file)) {
            data = new JSONObject(new String(HospitalServer.readAll(in), StandardCharsets.UTF_8));
        }
    }

    /** The seed data of one area: the data file's top-level object under that key (empty if none). */
    public static JSONObject data(String area) {
        JSONObject o = data.optJSONObject(area);
        return o != null ? o : new JSONObject();
    }

    /** The in-memory rows kept under a name (created empty on first use). */
    public static List<JSONObject> table(String name) {
        return TABLES.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<JSONObject>()));
    }

    /** The first row of the table whose key holds the value (compared as text), or null. */
    public static JSONObject find(String table, String key, Object value) {
        synchronized (table(table)) {
            for (JSONObject row : table(table)) {
                if (String.valueOf(value).equals(row.optString(key, null))) return row;
            }
        }
        return null;
    }

    /** A new id, unique while the server runs. */
    public static int nextId() {
        return IDS.incrementAndGet();
    }
}
