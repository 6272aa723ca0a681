package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Stands for one request to the hospital's server as a handler receives it: the API name, the
 * params (the request's JSON body), the session's user, and the reply shapes of the app's
 * protocol (a page of a list, an error).
 */
public class Api {

    /** A refusal in the app's error shape; thrown by {@link #user()}, answered as R code, E message. */
    public static class Refusal extends RuntimeException {
        public final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final String name;
    public final JSONObject params;
    private final String host;

    Api(String name, JSONObject params, String host) {
        this.name = name;
        this.params = params;
        this.host = host;
    }

    /** The id of the user whose valid session "S" the request carries; else refused with R 401. */
    public String user() {
        String id = Store.sessions.get(params.optString("S"));
        if (id == null) throw new Refusal(401, "请先登录");
        return id;
    }

    /** An absolute address on this server for a path such as "/img/a.png" (others stay as given). */
    public String url(String path) {
        return path.startsWith("/") ? "http://" + host + path : path;
    }

    /** Keeps the request's file (file_name, file_data base64) and returns its address, or null if none. */
    public String saveFile() {
        String data = params.optString("file_data", null);
        if (data == null) return null;
        String fileName = params.optString("file_name", "");
        int dot = fileName.lastIndexOf('.');
        String name = Store.nextId() + (dot >= 0 ? fileName.substring(dot) : "");
        Store.files.put(name, Base64.getMimeDecoder().decode(data));
        return url("/files/" + name);
    }

    /** The reply {"R":200,"list":[the page asked by page_no/page_size],"page_no","page_count"}. */
    public JSONObject page(List<?> items) throws Exception {
        return page("list", items);
    }

    /** As {@link #page(List)}, the page under another key. */
    public JSONObject page(String key, List<?> items) throws Exception {
        int no = Math.max(1, params.optInt("page_no", 1));
        int size = Math.max(1, params.optInt("page_size", 10));
        JSONArray page = new JSONArray();
        for (int i = (no - 1) * size; i < Math.min(items.size(), no * size); i++) page.put(items.get(i));
        return ok().put(key, page).put("page_no", no).put("page_count", (items.size() + size - 1) / size);
    }

    /** The items of a JSON array as a list (e.g. seed data to page). */
    public static List<Object> list(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.opt(i));
        return list;
    }

    /** The reply {"R":200}, to put the payload in. */
    public static JSONObject ok() {
        return error(200, null);
    }

    /** The error reply {"R":code,"E":message} (a null message puts no "E"). */
    public static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("R", code).put("E", message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
