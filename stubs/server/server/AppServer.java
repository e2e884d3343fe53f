// Stand-in for the app's server: used by the start command and the tests.
// Plain JDK HTTP server on 127.0.0.1 with in-memory state. Routes are "METHOD /path" -> Handler;
// add new endpoint groups by writing a class with a register(AppServer) method (see ReportApi).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppServer {
    /** One endpoint. Throwing IllegalArgumentException answers HTTP 400. */
    public interface Handler {
        void handle(Call call) throws IOException;
    }

    private static final int MAX_LOG = 200;

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<String> requestLog = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        new ReportApi().register(this);
        PayApi pay = new PayApi();
        pay.register(this);
        AccountApi accounts = new AccountApi();
        accounts.register(this);
        new AvatarApi(this, accounts).register(this);
        TemplateApi templates = new TemplateApi(this);
        templates.register(this);
        MakeApi make = new MakeApi(this, accounts, templates);
        make.register(this);
        pay.diamonds = make::giveDiamonds;
        CommunityApi community = new CommunityApi(this, accounts, templates);
        community.register(this);
        new ProfileApi(accounts, community, templates).register(this);
        accounts.wallet = new WalletApi(accounts);
        accounts.wallet.diamonds = make::diamonds;
        accounts.wallet.register(this);
        new ShareApi().register(this);
        new ReviewApi().register(this);
        new NotificationApi(accounts).register(this);
        new CreativeApi(accounts).register(this);
        new PhotoApi(this, accounts).register(this);
        route("GET", "/_test/requests", c -> c.sendJson(200, requests()));
    }

    public static AppServer start(int port) {
        try {
            AppServer s = new AppServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public void route(String method, String path, Handler h) {
        routes.put(method.toUpperCase() + " " + path, h);
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Received requests, oldest first, as "METHOD /path?query" (last MAX_LOG kept). */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    public void clearRequests() {
        synchronized (requestLog) {
            requestLog.clear();
        }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath();
        String raw = ex.getRequestURI().getRawQuery();
        if (!path.startsWith("/_test/")) {
            synchronized (requestLog) {
                requestLog.add(method + " " + path + (raw == null ? "" : "?" + raw));
                if (requestLog.size() > MAX_LOG) requestLog.remove(0);
            }
        }
        Call call = new Call(ex);
        try {
            Handler h = routes.get(method + " " + path);
            if (h == null) {
                call.sendJson(404, Json.obj("code", 404, "msg", "no route " + method + " " + path));
            } else {
                h.handle(call);
            }
        } catch (IllegalArgumentException e) {
            call.sendJson(400, Json.obj("code", 400, "msg", String.valueOf(e.getMessage())));
        } catch (RuntimeException e) {
            e.printStackTrace();
            call.sendJson(500, Json.obj("code", 500, "msg", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** One request: query, body, and reply helpers. */
    public static final class Call {
        public final HttpExchange ex;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        private String body;

        Call(HttpExchange ex) {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = ex.getRequestURI().getPath();
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
        }

        /** Query parameter, or def when absent. */
        public String q(String name, String def) {
            String v = query.get(name);
            return v == null ? def : v;
        }

        public String body() throws IOException {
            if (body == null) {
                try (InputStream in = ex.getRequestBody()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    body = new String(out.toByteArray(), StandardCharsets.UTF_8);
                }
            }
            return body;
        }

        /** Parsed JSON body (Map, List, ...); null for an empty body. */
        public Object json() throws IOException {
            String b = body().trim();
            return b.isEmpty() ? null : Json.parse(b);
        }

        /** JSON object body; empty map for an empty body, 400 if it is not an object. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> jsonObject() throws IOException {
            Object v = json();
            if (v == null) return new LinkedHashMap<>();
            if (!(v instanceof Map)) throw new IllegalArgumentException("body must be a JSON object");
            return (Map<String, Object>) v;
        }

        public void sendJson(int status, Object value) throws IOException {
            byte[] bytes = Json.write(value).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }

        /** HTTP 200 with the report SDK envelope {"ret":ret,"msg":msg,"data":data}. */
        public void sendRet(int ret, String msg, Object data) throws IOException {
            Map<String, Object> env = Json.obj("ret", ret, "msg", msg);
            if (data != null) env.put("data", data);
            sendJson(200, env);
        }

        static Map<String, String> parseQuery(String raw) {
            Map<String, String> m = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return m;
            for (String part : raw.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String k = eq < 0 ? part : part.substring(0, eq);
                String v = eq < 0 ? "" : part.substring(eq + 1);
                m.put(decode(k), decode(v));
            }
            return m;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) { // bad % escape: keep the raw text
                return s;
            }
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("server.port", 8765);
        AppServer s = start(port);
        System.out.println(s.baseUrl());
    }
}
