/*
 * Stub server: a small stand-in for the app's backend, which can't be had. It answers the
 * form-POST API that api/IApiService declares with the {code,msg,data} envelope, over its own
 * SQL store (Store, seeded from stub-seed.sql). Tests start it in-process; the README's start
 * command starts it before the app; `main` runs it alone.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    /** The port the app's assets/config.properties points at. */
    public static final int PORT = 18080;

    /** One API endpoint: the request's form fields in, the envelope's data out. */
    public interface Endpoint {
        JsonElement handle(Request req) throws Exception;
    }

    /** A request's form fields (query string and urlencoded body) and the caller's UserID. */
    public static class Request {
        public final Map<String, String> params;
        public final Store store;

        Request(Map<String, String> params, Store store) {
            this.params = params;
            this.store = store;
        }

        /** A field, "" when absent. */
        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public Integer getInt(String name) {
            String v = get(name).trim();
            return v.isEmpty() ? null : (int) Double.parseDouble(v);
        }

        public double getDouble(String name) {
            String v = get(name).trim();
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        }

        public String userId() {
            return get("UserID");
        }
    }

    /**
     * An endpoint that answers in its own format instead of the envelope: it gets the exchange
     * (path, query, headers) and the unparsed body, and returns the whole reply.
     */
    public interface RawEndpoint {
        Reply handle(HttpExchange ex, byte[] body) throws Exception;
    }

    /** A reply sent as it is: status, content type and body. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StubServer running;

    private final HttpServer http;
    private final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, RawEndpoint> rawEndpoints = new HashMap<>();

    public StubServer(int port) throws Exception {
        store = new Store();
        AccountApi.register(this);
        UploadApi.register(this);
        EntryApi.register(this);
        ContentApi.register(this);
        PersonalApi.register(this);
        HomeApi.register(this);
        CourseApi.register(this);
        PersonalWorksApi.register(this);
        PersonalLiveApi.register(this);
        store.reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /**
     * Starts the shared server once per process; later calls return it. It takes PORT, or a free
     * port when another process holds PORT (tests then point the app at port()).
     */
    public static synchronized StubServer startShared() throws Exception {
        if (running == null) {
            try {
                running = new StubServer(PORT);
            } catch (java.net.BindException e) {
                running = new StubServer(0);
            }
            running.http.start();
        }
        return running;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A raw endpoint for path and everything under path + "/"; checked before the envelope endpoints. */
    public void onRaw(String path, RawEndpoint endpoint) {
        rawEndpoints.put(path, endpoint);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        for (Map.Entry<String, RawEndpoint> raw : rawEndpoints.entrySet()) {
            if (path.equals(raw.getKey()) || path.startsWith(raw.getKey() + "/")) {
                Reply reply;
                try {
                    reply = raw.getValue().handle(ex, readAll(ex.getRequestBody()));
                } catch (Exception e) {
                    e.printStackTrace();
                    JsonObject error = new JsonObject();
                    error.addProperty("error", "服务器错误");
                    reply = Reply.json(500, error);
                }
                send(ex, reply);
                return;
            }
        }
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            JsonElement data = dispatch(path, new Request(params, store));
            if (data == null) {
                status = 404;
                envelope.addProperty("code", 404);
                envelope.addProperty("msg", "没有这个接口：" + path);
                envelope.addProperty("data", "");
            } else {
                envelope.addProperty("code", 0);
                envelope.addProperty("msg", "");
                envelope.add("data", data);
            }
        } catch (ApiError e) {
            envelope.addProperty("code", 1);
            envelope.addProperty("msg", e.getMessage());
            envelope.addProperty("data", "");
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", "服务器错误");
            envelope.addProperty("data", "");
        }
        send(ex, Reply.json(status, envelope));
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private JsonElement dispatch(String path, Request req) throws Exception {
        Endpoint e = endpoints.get(path);
        if (e != null) {
            return e.handle(req);
        }
        String[] parts = path.split("/");
        if (parts.length == 4 && parts[1].equals("BO")) {
            String table = parts[2];
            switch (parts[3]) {
                case "Query":
                    return store.boQuery(table, req.params.get("where"), req.getInt("pagesize"), req.getInt("pageindex"));
                case "Add":
                    return store.boAdd(table, req.get("data"), req.userId());
                case "Modify":
                    return store.boModify(table, req.get("data"));
                case "GetData":
                    JsonObject row = store.one("SELECT * FROM \"" + table + "\" WHERE \"" + store.keyOf(table) + "\" = ?", req.get("id"));
                    return row == null ? new JsonPrimitive("") : row;
                default:
                    return null;
            }
        }
        return null;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception ignored) {
                // a malformed pair is left out
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        startShared();
        System.out.println("Stub server on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }
}
