/*
 * Stand-in for the app's REST server, which can't be had: a small working replacement that runs in-process
 * (JDK HttpServer + Gson) on this machine's loopback address. State is kept in memory, seeded from
 * stubs/data/stub-data.json, and every endpoint works on that state. Answers use the app's envelope
 * {ver, code, message, errors, data}, code 0 meaning success. The logged-in user is known by a session cookie.
 * Endpoints are registered by the *Endpoints classes beside this one, one class per area.
 */
package com.lorverio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** One endpoint: gets the request, answers with the data of a success or throws {@link Failure}. */
    public interface Endpoint {
        JsonElement handle(Request request) throws Failure;
    }

    /** An answer with a non-zero code (a refused request), or a plain page when code is 0. */
    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A parsed request: query and form parameters together, the body, and the session. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final Session session;

        Request(String method, String path, Map<String, String> params, byte[] body, Session session) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.session = session;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public long longParam(String name, long fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value.trim());
        }

        public String required(String name) throws Failure {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new Failure(1, "缺少参数 " + name);
            return value;
        }

        /** The logged-in account, or a refusal with code 401 when nobody is logged in. */
        public JsonObject account(Store store) throws Failure {
            if (session.userId == 0) throw new Failure(401, "请先登录");
            JsonObject account = store.find("accounts", "account_id", session.accountId);
            if (account == null) throw new Failure(402, "请选择账号");
            return account;
        }

        public JsonObject user(Store store) throws Failure {
            if (session.userId == 0) throw new Failure(401, "请先登录");
            return store.find("users", "user_id", session.userId);
        }
    }

    /** What the server keeps for one cookie. */
    public static class Session {
        public long userId;
        public long accountId;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer server;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public StubServer(int port) throws IOException {
        store = Store.load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        for (Map.Entry<String, JsonElement> file : store.root.getAsJsonObject("files").entrySet()) {
            files.put(file.getKey(), readAll(StubServer.class.getResourceAsStream("/" + file.getValue().getAsString())));
        }
        UserEndpoints.register(this);
        SystemEndpoints.register(this);
        MainEndpoints.register(this);
        FeedEndpoints.register(this);
        AccountEndpoints.register(this);
        NoticeEndpoints.register(this);
        SearchEndpoints.register(this);
        StudentEndpoints.register(this);
        AttendanceEndpoints.register(this);
        RecipeEndpoints.register(this);
        GrowEndpoints.register(this);
        DiscoverEndpoints.register(this);
        HabitEndpoints.register(this);
        MailboxEndpoints.register(this);
        PublishEndpoints.register(this);
    }

    /** Starts a server on a free port (port 0) or the given one. */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address to give the app, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Files uploaded through the UpYun stand-in, by save-key. */
    public Map<String, byte[]> files() {
        return files;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            if (path.equals("/upyun/upload")) {
                files.put(params.get("save-key").replaceFirst("^/", ""), body);
                send(exchange, 200, "application/json", "{\"code\":200,\"message\":\"ok\",\"url\":\"/" + params.get("save-key").replaceFirst("^/", "") + "\"}");
                return;
            }
            if (path.startsWith("/upyun/")) {
                String key = path.substring("/upyun/".length()).replaceFirst("!.*$", "");
                byte[] file = files.get(key);
                if (file == null) send(exchange, 404, "text/plain", "not found");
                else sendBytes(exchange, 200, key.endsWith(".mp4") ? "video/mp4" : key.endsWith(".mp3") ? "audio/mpeg" : "image/jpeg", file);
                return;
            }
            Session session = session(exchange);
            Endpoint endpoint = routes.get(path);
            // A page route ends with "/" and takes the rest of the path; it answers a refusal as an HTTP error.
            boolean page = endpoint == null && (endpoint = routes.get(path.substring(0, path.lastIndexOf('/') + 1))) != null;
            if (endpoint == null) {
                send(exchange, 404, "application/json", envelope(404, "接口不存在: " + path, null));
                return;
            }
            String answer;
            try {
                JsonElement data = endpoint.handle(new Request(exchange.getRequestMethod(), path, params, body, session));
                if (data != null && data.isJsonPrimitive() && data.getAsString().startsWith("<html")) {
                    send(exchange, 200, "text/html; charset=utf-8", data.getAsString());
                    return;
                }
                answer = envelope(0, "ok", data);
            } catch (Failure failure) {
                if (page) {
                    send(exchange, failure.code, "text/plain; charset=utf-8", failure.getMessage());
                    return;
                }
                answer = envelope(failure.code, failure.getMessage(), null);
            }
            send(exchange, 200, "application/json; charset=utf-8", answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json", envelope(500, String.valueOf(e), null));
        }
    }

    /** Lets an endpoint choose the message of a success (some screens show or compare it). */
    public static JsonElement withMessage(JsonElement data, String message) {
        JsonObject marked = new JsonObject();
        marked.add("__data", data);
        marked.addProperty("__message", message);
        return marked;
    }

    static String envelope(int code, String message, JsonElement data) {
        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("__message")) {
            message = data.getAsJsonObject().get("__message").getAsString();
            data = data.getAsJsonObject().get("__data");
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("ver", "1.0");
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.addProperty("errors", code == 0 ? "" : message);
        envelope.add("data", data == null ? new JsonObject() : data);
        return GSON.toJson(envelope);
    }

    private Session session(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("SID") && sessions.containsKey(pair[1])) {
                    return sessions.get(pair[1]);
                }
            }
        }
        String id = UUID.randomUUID().toString();
        Session session = new Session();
        sessions.put(id, session);
        exchange.getResponseHeaders().add("Set-Cookie", "SID=" + id + "; Path=/");
        return session;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        sendBytes(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The server's state: the seed data file as a JSON tree, changed in place by the endpoints. */
    public static class Store {
        public final JsonObject root;
        private long nextId = 100000;

        Store(JsonObject root) {
            this.root = root;
        }

        static Store load() {
            InputStream in = StubServer.class.getResourceAsStream("/stub-data.json");
            return new Store(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }

        public JsonArray list(String name) {
            if (!root.has(name)) root.add(name, new JsonArray());
            return root.getAsJsonArray(name);
        }

        public JsonObject find(String list, String key, long id) {
            for (JsonElement element : list(list)) {
                JsonObject item = element.getAsJsonObject();
                if (item.has(key) && !item.get(key).isJsonNull() && item.get(key).getAsLong() == id) return item;
            }
            return null;
        }

        public JsonObject find(String list, String key, String value) {
            for (JsonElement element : list(list)) {
                JsonObject item = element.getAsJsonObject();
                if (item.has(key) && item.get(key).getAsString().equals(value)) return item;
            }
            return null;
        }

        public synchronized long newId() {
            return ++nextId;
        }
    }
}
