/*
 * start() loads Store and then runs registerAreas(), which calls register() on each area class it
 * finds, once per process because a static flag guards it. That fills the static APIS map, which
 * serve() looks up for every /api/ request. answer() adds R 200 to a reply that has no "R", turns
 * an Api.Refusal into an error reply with its code, and turns any other exception into a 500
 * reply. So only failures outside a handler, such as a body that is not a JSON object, reach the
 * plain-text 500 reply in serve().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stands for the hospital's server: a plain HTTP server on the loopback address that answers the
 * app's API requests (POST /api/NAME, a JSON object body, a JSON object reply carrying "R"), keeps
 * uploaded files and serves them back (GET /files/NAME), and serves the web pages (GET /page/...)
 * and pictures (GET /img/NAME.png) the data names as plain placeholders.
 * Each area's class (server.UserApi, server.HomeApi, ...) registers its API names through
 * {@link #api(String, Handler)} from its static register() method.
 */
public class HospitalServer {

    /** What answers one API name: returns the reply (R 200 is added when it carries no "R"). */
    public interface Handler {
        JSONObject answer(Api api) throws Exception;
    }

    /** The area classes; each that exists has its static register() called once. */
    private static final String[] AREAS = {"UserApi", "RegistrationApi", "ReportApi", "DoctorApi",
            "LocationApi", "PediaApi", "ManualApi", "OnlineApi", "HomeApi", "RecordsApi", "HealthDiaryApi", "MyDoctorApi"};

    private static final Map<String, Handler> APIS = new ConcurrentHashMap<>();
    private static boolean registered;

    private HttpServer http;

    public static void api(String name, Handler handler) {
        APIS.put(name, handler);
    }

    private static synchronized void registerAreas() throws Exception {
        if (registered) return;
        registered = true;
        for (String area : AREAS) {
            Class<?> c;
            try {
                c = Class.forName("server." + area);
            } catch (ClassNotFoundException e) {
                continue;
            }
            c.getMethod("register").invoke(null);
        }
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public HospitalServer start(int port) throws Exception {
        Store.load();
        registerAreas();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + port();
            if (path.startsWith("/api/")) {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                JSONObject params = body.isEmpty() ? new JSONObject() : new JSONObject(body);
                JSONObject reply = answer(new Api(path.substring(5), params, host));
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && Store.files.containsKey(path.substring(7))) {
                String name = path.substring(7);
                String type = URLConnection.guessContentTypeFromName(name);
                send(ex, 200, type != null ? type : "application/octet-stream", Store.files.get(name));
            } else if (path.startsWith("/page/") && path.endsWith(".html")) {
                send(ex, 200, "text/html; charset=utf-8", page(path.substring(6)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path.hashCode()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "未找到".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "服务器错误".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject answer(Api api) throws Exception {
        Handler handler = APIS.get(api.name);
        if (handler == null) return Api.error(404, "未知的接口: " + api.name);
        try {
            JSONObject reply = handler.answer(api);
            if (!reply.has("R")) reply.put("R", 200);
            return reply;
        } catch (Api.Refusal r) {
            return Api.error(r.code, r.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return Api.error(500, "服务器错误");
        }
    }

    /** The placeholder web pages: the disclaimer, the hospital's page, any other by its name. */
    private static String page(String name) {
        String title;
        String text;
        if (name.equals("disclaimer.html")) {
            title = "免责声明";
            text = "本应用提供的信息仅供参考，不能代替医生的诊断和治疗。";
        } else if (name.equals("hospital.html")) {
            title = "医院介绍";
            text = "本院是一所集医疗、教学、科研于一体的综合性医院。";
        } else {
            title = name;
            text = "页面内容";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    /** A small solid PNG (160x80) whose colour follows the seed. */
    private static byte[] png(int seed) throws IOException {
        int w = 160, h = 80;
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (0x40 | seed);
            row[2 + 3 * x] = (byte) (0x80 | seed >> 8);
            row[3 + 3 * x] = (byte) (0xC0 | seed >> 16);
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) raw.write(row);
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[65536];
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Listens on 8321, or on the port given, until the process ends. */
    public static void main(String[] args) throws Exception {
        HospitalServer server = new HospitalServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8321);
        System.out.println("hospital server ready on http://127.0.0.1:" + server.port());
    }
}
