/*
 * Stand-in for the shop's server: a small working replacement of the mall HTTP API that the app
 * talks to (the real one can't be had here). It is no part of the app.
 *
 * This file is the frame: the JDK's HTTP server, routing, request parsing (query strings, form
 * posts, multipart uploads), the login token, and the envelope {"status":200,"msg":…,"data":…}.
 * Handlers live in the *Handlers classes, one per area; data lives in Store, seeded from
 * seed.json. A handler returns the "data" part (or a Raw body for images and pages), sets
 * c.msg, and throws ApiError for a refusal (status 400, or 401 when no user is logged in).
 *
 * Paths are relative to the server root, as the app writes them ("category",
 * "product/detail/12"); an "api/" in front is accepted too. Every path answers GET and POST.
 * The token is read from the header "Authorization" ("Bearer <token>" or the bare token), or
 * "Authori-zation", "token", or a "token" parameter.
 *
 * Start: MallServer.start(0) returns the bound port (in-process, e.g. for tests; stop() ends it,
 * current().store() gives the data, e.g. Store.smsCode(phone)); main(port [, seed.json]) runs it
 * from the command line. seed.json is read from the class path ("/seed.json"), else from the
 * file named by -Dmallserver.seed (default stubs/mall-server/seed.json).
 *
 * More paths: write a class with "static void register(MallServer s)" that calls
 * s.route(path, c -> …) for each path (a path ending in "/*" takes ids after it, see Ctx.tail),
 * and call it from the constructor below; new data goes into seed.json as a new array (a table).
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class MallServer {

    /** A route's work: returns the envelope's data (JsonElement, or any object Gson can write) or a Raw body. */
    public interface Handler {
        Object handle(Ctx c) throws Exception;
    }

    /** A refusal: answered as {"status":status,"msg":message}. */
    public static class ApiError extends RuntimeException {
        final int status;

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A non-JSON answer (image, HTML page). */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }

        static Raw html(String title, String body) {
            String doc = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + title + "</title></head><body>" + body + "</body></html>";
            return new Raw("text/html; charset=utf-8", doc.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An uploaded file part. */
    public static class FilePart {
        final String field, filename;
        final byte[] data;

        FilePart(String field, String filename, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.data = data;
        }
    }

    /** One request: its parameters, the caller's token and user, and the reply message. */
    public static class Ctx {
        public final MallServer server;
        public final Store store;
        public final String path, method, token, base;
        public final Map<String, String> params;
        public final List<FilePart> files;
        /** The part of the path after a prefix route ("product/detail/12" → "12"). */
        public String tail = "";
        public String msg = "ok";

        Ctx(MallServer server, String path, String method, String token, String base, Map<String, String> params, List<FilePart> files) {
            this.server = server;
            this.store = server.store;
            this.path = path;
            this.method = method;
            this.token = token;
            this.base = base;
            this.params = params;
            this.files = files;
        }

        public String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        public String required(String key, String errMsg) {
            String v = str(key);
            if (v.isEmpty()) throw new ApiError(400, errMsg);
            return v;
        }

        public int num(String key, int def) {
            try {
                return Integer.parseInt(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dbl(String key, double def) {
            try {
                return Double.parseDouble(str(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public int page() {
            return Math.max(1, num("page", 1));
        }

        public int limit(int def) {
            int l = num("limit", def);
            return l > 0 ? l : def;
        }

        /** Id from the path tail ("order/detail/<id>"). */
        public String tailId() {
            int slash = tail.indexOf('/');
            return slash < 0 ? tail : tail.substring(0, slash);
        }

        /** The logged-in user, or null. */
        public JsonObject userOrNull() {
            return store.userByToken(token);
        }

        /** The logged-in user; refuses with 401 when there is none. */
        public JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw new ApiError(401, "请先登录");
            return u;
        }

        public int uid() {
            return user().get("uid").getAsInt();
        }
    }

    private static MallServer current;
    private static final Gson GSON = new Gson();

    final Store store;
    final Path uploadDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new HashMap<>();
    private HttpServer http;

    public MallServer(Store store) throws IOException {
        this.store = store;
        this.uploadDir = Files.createTempDirectory("mall-uploads");
        SystemHandlers.register(this);
        AccountHandlers.register(this);
        CatalogueHandlers.register(this);
        ShopHandlers.register(this);
        OrderHandlers.register(this);
        SaleHandlers.register(this);
        GroupHandlers.register(this);
        ContentHandlers.register(this);
        MoneyHandlers.register(this);
        MemberHandlers.register(this);
        OrderHandlers.seedOrders(store);
    }

    /** Registers a handler; a path ending in "/*" matches every path below it (see Ctx.tail). */
    public void route(String path, Handler handler) {
        if (path.endsWith("/*")) prefixRoutes.put(path.substring(0, path.length() - 2), handler);
        else routes.put(path, handler);
    }

    public Store store() {
        return store;
    }

    /** Binds 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public int listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "mall-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        int bound = http.getAddress().getPort();
        log("listening on http://127.0.0.1:" + bound + "/");
        return bound;
    }

    public void close() {
        if (http != null) http.stop(0);
    }

    /** Starts a server with fresh data from seed.json on the given port (0 = free port); returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        current = new MallServer(Store.load(null));
        return current.listen(port);
    }

    public static synchronized void stop() {
        if (current != null) current.close();
        current = null;
    }

    /** The server last started with start(port), or null. */
    public static MallServer current() {
        return current;
    }

    /** Usage: java mallserver.MallServer [port (default 8080)] [seed.json]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        current = new MallServer(Store.load(args.length > 1 ? args[1] : null));
        current.listen(port);
    }

    static void log(String line) {
        System.out.println("[mall-server] " + line);
    }

    // ---------------------------------------------------------------- request handling

    private void serve(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
        while (path.startsWith("/")) path = path.substring(1);
        if (path.startsWith("api/")) path = path.substring(4);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
        JsonObject reply;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            List<FilePart> files = new ArrayList<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            readBody(ex, params, files);
            Ctx c = new Ctx(this, path, ex.getRequestMethod(), token(ex, params), base, params, files);
            Handler h = routes.get(path);
            if (h == null) {
                for (String p = path; h == null && p.contains("/"); ) {
                    p = p.substring(0, p.lastIndexOf('/'));
                    h = prefixRoutes.get(p);
                    if (h != null) c.tail = path.substring(p.length() + 1);
                }
            }
            if (h == null) {
                log(ex.getRequestMethod() + " /" + path + " -> no such path");
                send(ex, 404, "application/json; charset=utf-8", envelope(404, "接口不存在", null));
                return;
            }
            Object data;
            synchronized (store) {
                data = h.handle(c);
                // A copy: handlers may hand out stored rows, which must keep their relative paths.
                if (data instanceof JsonElement) data = ((JsonElement) data).deepCopy();
            }
            if (data instanceof Raw) {
                send(ex, 200, ((Raw) data).type, ((Raw) data).body);
                return;
            }
            JsonElement tree = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
            reply = envelope(200, c.msg, absolutize(tree, base));
            log(ex.getRequestMethod() + " /" + path + " " + loggable(params) + " -> 200");
        } catch (ApiError e) {
            reply = envelope(e.status, e.getMessage(), null);
            log(ex.getRequestMethod() + " /" + path + " -> " + e.status + " " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = envelope(500, "服务器错误：" + e, null);
        }
        send(ex, 200, "application/json; charset=utf-8", reply);
    }

    /** The parameters for the log, with passwords left out. */
    private static Map<String, String> loggable(Map<String, String> params) {
        Map<String, String> out = new LinkedHashMap<>(params);
        for (Map.Entry<String, String> e : out.entrySet()) if (e.getKey().contains("password") || e.getKey().contains("pwd")) e.setValue("***");
        return out;
    }

    private static JsonObject envelope(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg == null ? "" : msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static void send(HttpExchange ex, int code, String type, JsonObject body) throws IOException {
        send(ex, code, type, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Image and page paths are kept relative in the data ("/uploads/…"); answers carry them as full URLs. */
    static JsonElement absolutize(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(absolutize(m.getValue(), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolutize(a.get(i), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/uploads/") || s.startsWith("/page/")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    private static String token(HttpExchange ex, Map<String, String> params) {
        String t = null;
        for (String name : new String[]{"Authorization", "Authori-zation", "token"}) {
            if (t == null || t.isEmpty()) t = ex.getRequestHeaders().getFirst(name);
        }
        if (t == null || t.isEmpty()) t = params.get("token");
        if (t == null) return null;
        t = t.trim();
        return t.regionMatches(true, 0, "Bearer ", 0, 7) ? t.substring(7).trim() : t;
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (k.endsWith("[]")) { // a list field (name[]=a&name[]=b) keeps every value, as a JSON array
                JsonArray list = into.containsKey(k) ? JsonParser.parseString(into.get(k)).getAsJsonArray() : new JsonArray();
                list.add(v);
                v = list.toString();
            }
            if (!k.isEmpty()) into.put(k, v);
        }
    }

    private static void readBody(HttpExchange ex, Map<String, String> params, List<FilePart> files) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type, params, files);
        } else if (type.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> m : json.getAsJsonObject().entrySet()) {
                    params.put(m.getKey(), m.getValue().isJsonPrimitive() ? m.getValue().getAsString() : m.getValue().toString());
                }
            }
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> params, List<FilePart> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "");
        if (boundary.contains(";")) boundary = boundary.substring(0, boundary.indexOf(';'));
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - headerEnd - 4)];
            System.arraycopy(body, headerEnd + 4, data, 0, data.length);
            String name = headerValue(headers, "name"), filename = headerValue(headers, "filename");
            if (filename != null) files.add(new FilePart(name, filename, data));
            else if (name != null) params.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = headers.indexOf('"', i) + 1;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Reads seed.json: the given file, else the class-path resource "/seed.json", else stubs/mall-server/seed.json. */
    static Reader openSeed(String file) throws IOException {
        if (file == null) {
            InputStream res = MallServer.class.getResourceAsStream("/seed.json");
            if (res != null) return new InputStreamReader(res, StandardCharsets.UTF_8);
            file = System.getProperty("mallserver.seed", "stubs/mall-server/seed.json");
        }
        return new InputStreamReader(new FileInputStream(new File(file)), StandardCharsets.UTF_8);
    }
}
