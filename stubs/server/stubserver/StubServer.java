/*
 * POST requests under the API prefix have their form body decoded and go to api, which is
 * synchronized so that the in-memory session set and the counts file change one request at a time;
 * any other request is served as a file only if its canonical path lies inside the data folder. A
 * client must call session/setSession first, because every other endpoint checks acc-key against
 * the sessions issued since start and then needs a matching app file. Replies are maps of status
 * plus one value, sent as JSON by Gson, and an unknown endpoint gives 404.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's server, on the JDK's HTTP server on loopback. It answers the four
 * form-encoded POST endpoints of ApiInterface and serves every file under its data folder, all
 * computed from that folder and the requests:
 * <ul>
 * <li>apps/&lt;app_id&gt;.properties: an app's settings, returned by app/selectLine;</li>
 * <li>files/&lt;category_id&gt;/&lt;Wallpaper|Status|Video&gt;/: the files that selectList lists;</li>
 * <li>terms-condition, privacy-policy: pages served as HTML;</li>
 * <li>sessions-closed: when present, new sessions are refused with its text as the message;</li>
 * <li>download-counts.properties: the downloads counted per app and device, kept across runs.</li>
 * </ul>
 * Run alone: java stubserver.StubServer DATA_FOLDER PORT
 */
public class StubServer {
    private static final String API = "/dashboard/process/";
    private final File data;
    private final HttpServer server;
    private final Set<String> sessions = new HashSet<>();
    private final Gson gson = new Gson();

    public StubServer(File data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new StubServer(new File(args[0]), Integer.parseInt(args[1])).start();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public File countsFile() {
        return new File(data, "download-counts.properties");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("POST".equals(exchange.getRequestMethod()) && path.startsWith(API)) {
                Map<String, String> form = form(exchange.getRequestBody());
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                Object reply = api(path.substring(API.length()), form, base);
                if (reply == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(data, path).getCanonicalFile();
                if (!file.isFile() || !file.getPath().startsWith(data.getCanonicalPath() + File.separator))
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized Object api(String endpoint, Map<String, String> form, String base) throws IOException {
        if (endpoint.equals("session/setSession")) {
            if (blank(form.get("sessionVal"))) return reply("false", "msg", "sessionVal is required");
            File closed = new File(data, "sessions-closed");
            if (closed.isFile()) return reply("false", "msg", new String(Files.readAllBytes(closed.toPath()), StandardCharsets.UTF_8).trim());
            String session = form.get("sessionVal") + UUID.randomUUID().toString().replace("-", "");
            sessions.add(session);
            return reply("true", "val", session);
        }
        if (!sessions.contains(form.get("acc-key"))) return reply("false", "msg", "Invalid session");
        File appFile = new File(data, "apps/" + form.get("app_id") + ".properties");
        if (blank(form.get("app_id")) || !appFile.isFile()) return reply("false", "msg", "Unknown app");
        switch (endpoint) {
            case "app/selectLine":
                return reply("true", "data", load(appFile));
            case "mahadev-hd-wallpaper-files/selectList":
                return reply("true", "data", files(form.get("mahadev_gods_category_id"), form.get("file_type"), base));
            case "download-count/add":
                if (blank(form.get("unique_device_no"))) return reply("false", "msg", "unique_device_no is required");
                Properties counts = load(countsFile());
                String key = form.get("app_id") + "." + form.get("unique_device_no");
                counts.setProperty(key, String.valueOf(Integer.parseInt(counts.getProperty(key, "0")) + 1));
                if (form.containsKey("location")) counts.setProperty(key + ".location", form.get("location"));
                try (OutputStream out = new FileOutputStream(countsFile())) {
                    counts.store(out, "downloads per app and device");
                }
                return reply("true", "msg", "Download counted");
            default:
                return null;
        }
    }

    private List<Map<String, String>> files(String category, String type, String base) {
        List<Map<String, String>> list = new ArrayList<>();
        if (blank(category) || blank(type) || category.contains("..") || type.contains("..")) return list;
        String folder = "files/" + category + "/" + type + "/";
        String[] names = new File(data, folder).list();
        if (names == null) return list;
        Arrays.sort(names);
        for (String name : names) {
            Map<String, String> datum = new LinkedHashMap<>();
            datum.put("pathimg", base + "/" + folder);
            datum.put("fileName", name);
            datum.put("fileType", type);
            datum.put("description", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            list.add(datum);
        }
        return list;
    }

    private static Map<String, Object> reply(String status, String key, Object value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put(key, value);
        return reply;
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        if (file.isFile()) try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".mp4")) return "video/mp4";
        return "text/html; charset=utf-8";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
