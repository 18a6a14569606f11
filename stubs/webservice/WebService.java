// Stand-in for the app's web service and ad-config address (not reachable here): serves the data files beside it.
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebService {
    private static final Path DIR = Paths.get("stubs", "webservice");
    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer server;
    /** When non-null, served verbatim as the ad config instead of data/ads.json. */
    public volatile String adsConfig;
    /** Path and query of every request, in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private WebService(HttpServer server) {
        this.server = server;
    }

    public static WebService start() {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            WebService ws = new WebService(s);
            s.createContext("/", ws::handle);
            s.start();
            return ws;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.add(path + "?" + ex.getRequestURI().getRawQuery());
            String last = path.substring(path.lastIndexOf('/') + 1);
            boolean post = "POST".equals(ex.getRequestMethod());
            if (last.endsWith(".html")) {
                String body = adsConfig != null ? adsConfig : ads();
                send(ex, 200, JSON, body.getBytes(StandardCharsets.UTF_8));
            } else if (last.equals("get_data_by_tname.php") || last.equals("select_categories.php")) {
                String table = form(ex.getRequestURI().getRawQuery()).get("tbname");
                if (table == null || !table.matches("[A-Za-z0-9_]+")) {
                    send(ex, 400, "text/plain", "bad table".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonElement out = rows(table);
                if (last.startsWith("get_data")) {
                    JsonObject o = new JsonObject();
                    o.add("result", out);
                    out = o;
                }
                sendJson(ex, out);
            } else if (last.equals("select_preview.php") && post) {
                String type = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).get("Type");
                JsonArray out = new JsonArray();
                for (JsonElement row : rows("tbl_theme_preview")) {
                    JsonElement t = row.getAsJsonObject().get("type");
                    if (t != null && t.getAsString().equals(type)) out.add(row);
                }
                sendJson(ex, out);
            } else if (!image(ex, path, "online_themes_bg") && !image(ex, path, "online_slider")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Serves DIR/folder/NAME for a path containing "/folder/NAME"; false if the path is not in that folder. */
    private boolean image(HttpExchange ex, String path, String folder) throws IOException {
        int i = path.indexOf("/" + folder + "/");
        if (i < 0) return false;
        String name = path.substring(i + folder.length() + 2);
        Path f = DIR.resolve(folder).resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || name.contains("\\")
                || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", Files.readAllBytes(f));
        }
        return true;
    }

    private String ads() throws IOException {
        JsonObject cfg = read("ads.json").getAsJsonObject();
        JsonArray ads = new JsonArray();
        ads.add(cfg.get("admob").toString());
        ads.add(cfg.get("facebook").toString());
        JsonObject o = new JsonObject();
        o.add("Ads", ads);
        return o.toString();
    }

    private static JsonArray rows(String table) throws IOException {
        return Files.isRegularFile(DIR.resolve("data").resolve(table + ".json"))
                ? read(table + ".json").getAsJsonArray() : new JsonArray();
    }

    private static JsonElement read(String file) throws IOException {
        byte[] b = Files.readAllBytes(DIR.resolve("data").resolve(file));
        return JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, JSON, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
