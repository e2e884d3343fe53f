// Stand-in for the app's server: used by the start command and the tests.
// Report SDK endpoints (client: app.report.*). The client POSTs "{}" as JSON to
// https://report.example/einit?retryCount=N and /ibu?retryCount=N, with the device fields of
// RequestUrlBuilder in the query, and reads {"ret":200,"data":{...}} from an HTTP 200 reply.
// The app's own reports (client: report.ReportHelper, service.report.ReportService) POST a list of
// {"key","extra","type"} to /api/v2/report; they are kept per user (token header).
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReportApi {
    /** Fields InitConfig.fromJson reads from /einit data. */
    static final String[] INIT_FIELDS = {"ma", "channel", "cpid", "aid", "cid", "content"};
    /** Query parameters that identify a device, in order of preference. */
    static final String[] ID_PARAMS = {"anid", "oaid", "imnewmd5", "immd5"};
    static final int MAX_EVENTS = 500;

    static final class Device {
        final String id;
        final long firstSeen = System.currentTimeMillis();
        Map<String, String> params = new LinkedHashMap<>();
        boolean registered;
        int einitCount, ibuCount;
        String lastRetryCount = "";
        Map<String, Object> config = new LinkedHashMap<>();
        final List<Object> events = new ArrayList<>();

        Device(String id) { this.id = id; }
    }

    private final Map<String, Device> devices = new LinkedHashMap<>();
    /** token -> the app's own report events, oldest first. */
    private final Map<String, List<Object>> userEvents = new LinkedHashMap<>();
    /** Attribution set by tests: key "*" applies to all devices, otherwise a device id. */
    private final Map<String, Map<String, Object>> attribution = new LinkedHashMap<>();

    void register(AppServer s) {
        s.route("POST", "/einit", this::einit);
        s.route("POST", "/ibu", this::ibu);
        s.route("POST", "/report", this::report);
        s.route("POST", "/api/v2/report", this::userReport);
        s.route("GET", "/_test/devices", c -> c.sendJson(200, listDevices()));
        s.route("GET", "/_test/reports", c -> {
            synchronized (this) {
                c.sendJson(200, new ArrayList<>(userEvents.getOrDefault(c.q("token", ""), new ArrayList<>())));
            }
        });
        s.route("POST", "/_test/attribution", this::setAttribution);
        s.route("POST", "/_test/reset", c -> {
            synchronized (this) { devices.clear(); attribution.clear(); userEvents.clear(); }
            s.clearRequests();
            c.sendJson(200, Json.obj("ok", true));
        });
    }

    /** First non-empty id parameter; the client writes a null value as the text "null". */
    static String deviceId(Map<String, String> q) {
        for (String k : ID_PARAMS) {
            String v = q.get(k);
            if (v != null && !v.isEmpty() && !"null".equals(v)) return v;
        }
        return null;
    }

    private Device device(AppServer.Call c) {
        String id = deviceId(c.query);
        if (id == null) return null;
        Device d = devices.get(id);
        if (d == null) devices.put(id, d = new Device(id));
        d.params = c.query;
        return d;
    }

    /** Registers the device and returns its init config (InitConfig fields). */
    private void einit(AppServer.Call c) throws IOException {
        c.body();
        Map<String, Object> data;
        synchronized (this) {
            Device d = device(c);
            if (d == null) { c.sendRet(400, "missing device id (anid/oaid/imnewmd5/immd5)", null); return; }
            d.registered = true;
            d.einitCount++;
            d.lastRetryCount = c.q("retryCount", "");
            Map<String, Object> cfg = new LinkedHashMap<>();
            for (String f : INIT_FIELDS) cfg.put(f, "");
            cfg.put("channel", c.q("channel", "unknown"));
            merge(cfg, attribution.get("*"));
            merge(cfg, attribution.get(d.id));
            d.config = cfg;
            data = new LinkedHashMap<>(cfg);
        }
        c.sendRet(200, "ok", data);
    }

    /** result 1 once the device has registered through /einit (0 makes the client retry). */
    private void ibu(AppServer.Call c) throws IOException {
        c.body();
        Map<String, Object> data;
        synchronized (this) {
            Device d = device(c);
            if (d == null) { c.sendRet(400, "missing device id (anid/oaid/imnewmd5/immd5)", null); return; }
            d.ibuCount++;
            int iss = toInt(pick("iss", d.id), 0);
            data = Json.obj("result", d.registered ? 1 : 0, "iss", iss);
        }
        c.sendRet(200, "ok", data);
    }

    /**
     * Event upload: body is one event object or an array of them; stored on the device named by
     * the query (or by an "anid"/"oaid" field of the first event when the query has none).
     */
    @SuppressWarnings("unchecked")
    private void report(AppServer.Call c) throws IOException {
        Object body = c.json();
        List<Object> events = body instanceof List ? (List<Object>) body : new ArrayList<>();
        if (body instanceof Map) events.add(body);
        if (body != null && !(body instanceof List) && !(body instanceof Map)) {
            throw new IllegalArgumentException("body must be an event object or array");
        }
        Map<String, String> q = new LinkedHashMap<>(c.query);
        if (deviceId(q) == null && !events.isEmpty() && events.get(0) instanceof Map) {
            Map<String, Object> first = (Map<String, Object>) events.get(0);
            for (String k : ID_PARAMS) if (first.get(k) != null) q.put(k, String.valueOf(first.get(k)));
        }
        int total;
        synchronized (this) {
            String id = deviceId(q);
            if (id == null) { c.sendRet(400, "missing device id", null); return; }
            Device d = devices.get(id);
            if (d == null) devices.put(id, d = new Device(id));
            long now = System.currentTimeMillis();
            for (Object e : events) {
                Map<String, Object> ev = e instanceof Map ? new LinkedHashMap<>((Map<String, Object>) e)
                        : Json.obj("value", e);
                ev.put("receivedAt", now);
                d.events.add(ev);
            }
            while (d.events.size() > MAX_EVENTS) d.events.remove(0);
            total = d.events.size();
        }
        c.sendRet(200, "ok", Json.obj("accepted", events.size(), "total", total));
    }

    /** The app's reports: a list of {"key","extra","type"}, kept for the user of the token. */
    private void userReport(AppServer.Call c) throws IOException {
        Object body = c.json();
        if (!(body instanceof List)) throw new IllegalArgumentException("body must be a list of events");
        String token = c.ex.getRequestHeaders().getFirst("token");
        int total;
        synchronized (this) {
            List<Object> events = userEvents.computeIfAbsent(token == null ? "" : token, k -> new ArrayList<>());
            events.addAll((List<?>) body);
            while (events.size() > MAX_EVENTS) events.remove(0);
            total = events.size();
        }
        c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", Json.obj("total", total)));
    }

    /** Test hook: body {"id"?: device, "ma","channel","cpid","aid","cid","content","iss"}. */
    private void setAttribution(AppServer.Call c) throws IOException {
        Map<String, Object> body = c.jsonObject();
        Object id = body.remove("id");
        String key = id == null ? c.q("id", "*") : String.valueOf(id);
        synchronized (this) {
            Map<String, Object> a = attribution.get(key);
            if (a == null) attribution.put(key, a = new LinkedHashMap<>());
            a.putAll(body);
        }
        c.sendJson(200, Json.obj("ok", true, "id", key));
    }

    private synchronized List<Object> listDevices() {
        List<Object> out = new ArrayList<>();
        for (Device d : devices.values()) {
            out.add(Json.obj("id", d.id, "registered", d.registered, "firstSeen", d.firstSeen,
                    "einitCount", d.einitCount, "ibuCount", d.ibuCount,
                    "lastRetryCount", d.lastRetryCount, "config", d.config,
                    "params", d.params, "events", new ArrayList<>(d.events)));
        }
        return out;
    }

    private Object pick(String field, String id) {
        Map<String, Object> own = attribution.get(id);
        if (own != null && own.containsKey(field)) return own.get(field);
        Map<String, Object> all = attribution.get("*");
        return all == null ? null : all.get(field);
    }

    /** Copies only the InitConfig fields, as strings (the client reads them with optString). */
    private static void merge(Map<String, Object> cfg, Map<String, Object> src) {
        if (src == null) return;
        for (String f : INIT_FIELDS) if (src.containsKey(f)) cfg.put(f, String.valueOf(src.get(f)));
    }

    private static int toInt(Object v, int def) {
        if (v instanceof Number) return ((Number) v).intValue();
        try { return v == null ? def : Integer.parseInt(String.valueOf(v)); } catch (NumberFormatException e) { return def; }
    }
}
