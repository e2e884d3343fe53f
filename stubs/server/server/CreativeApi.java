// Stand-in for the app's server: used by the start command and the tests.
// Creator center endpoints of AppV2Service (client: app.sync.AppRepository, uploadImage): the
// creator's stats and templates, create / edit / shelve / unshelve / delete a template, and image
// uploads (an upload target, then PUT of the file to the address it names; the file is served at
// its fileUrl). Per user, the user being the "token" header (its account when logged in); no token
// answers code 401. A template's templateType: 1 on the shelf, 2 off the shelf; a name and 3 to 5
// images are required, and the price is 0 (free) or more. Envelope {"code":200,"message":"ok","data":...}.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class CreativeApi {
    static final class Template {
        final long id;
        String name;
        int type = 1, pushType, price;
        List<String> urls;
        int useCount;

        Template(long id) { this.id = id; }

        Map<String, Object> json() {
            List<Object> images = new ArrayList<>();
            for (String u : urls) images.add(Json.obj("id", String.valueOf(images.size()), "url", u));
            return Json.obj("templateId", id, "templateType", type, "name", name, "pushType", pushType,
                    "price", price, "useCount", useCount, "images", images);
        }
    }

    private final AppServer server;
    private final AccountApi accounts;
    /** user key -> templates, newest first. */
    private final Map<String, List<Template>> byUser = new LinkedHashMap<>();
    /** Uploaded files by key: the bytes and their content type. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> types = new LinkedHashMap<>();
    private long nextId = 90_001;

    CreativeApi(AppServer server, AccountApi accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    void register(AppServer s) {
        s.route("GET", "/api/v2/creative/stats", c -> withUser(c, list -> {
            int uses = 0, income = 0;
            for (Template t : list) {
                uses += t.useCount;
                income += t.useCount * t.price;
            }
            return Json.obj("balance", income, "price", income, "templateCount", list.size(), "useCount", uses,
                    "description", "Earn from every use of your paid templates");
        }));
        s.route("GET", "/api/v2/creative/templates", c -> withUser(c, list -> {
            List<Object> out = new ArrayList<>();
            for (Template t : list) out.add(t.json());
            return out;
        }));
        s.route("POST", "/api/v2/creative/template/save", c -> {
            Map<String, Object> b = c.jsonObject();
            withUser(c, list -> save(list, b));
        });
        s.route("POST", "/api/v2/creative/template/shelf", c -> {
            Map<String, Object> b = c.jsonObject();
            withUser(c, list -> {
                Template t = find(list, b.get("templateId"));
                if (t == null) return refusal("no such template");
                t.type = Boolean.TRUE.equals(b.get("onShelf")) ? 1 : 2;
                return t.json();
            });
        });
        s.route("POST", "/api/v2/creative/template/delete", c -> {
            Map<String, Object> b = c.jsonObject();
            withUser(c, list -> {
                Template t = find(list, b.get("templateId"));
                if (t == null) return refusal("no such template");
                list.remove(t);
                return true;
            });
        });
        s.route("GET", "/api/v2/upload/target", c -> withUser(c, list -> {
            String key = UUID.randomUUID().toString().replace("-", "") + "-" + c.q("fileName", "file");
            types.put(key, c.q("mime", "application/octet-stream"));
            return Json.obj("uploadUrl", server.baseUrl() + "/upload?key=" + key,
                    "fileUrl", server.baseUrl() + "/files?key=" + key,
                    "headers", List.of(Json.obj("key", "x-upload-key", "value", key)));
        }));
        s.route("PUT", "/upload", c -> {
            String key = c.q("key", "");
            boolean known;
            synchronized (this) { known = types.containsKey(key) && key.equals(c.ex.getRequestHeaders().getFirst("x-upload-key")); }
            if (!known) {
                c.sendJson(403, Json.obj("code", 403, "message", "unknown upload"));
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.ex.getRequestBody()) { in.transferTo(out); }
            synchronized (this) { files.put(key, out.toByteArray()); }
            c.sendJson(200, Json.obj("code", 200, "message", "ok"));
        });
        s.route("GET", "/files", c -> {
            byte[] bytes;
            String type;
            synchronized (this) {
                bytes = files.get(c.q("key", ""));
                type = types.get(c.q("key", ""));
            }
            if (bytes == null) {
                c.sendJson(404, Json.obj("code", 404, "message", "no such file"));
                return;
            }
            c.ex.getResponseHeaders().set("Content-Type", type.contains("*") ? "image/jpeg" : type);
            c.ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream o = c.ex.getResponseBody()) { o.write(bytes); }
        });
    }

    /** Creates a template, or edits one (its name and push type only while it is not on the shelf). */
    @SuppressWarnings("unchecked")
    private Object save(List<Template> list, Map<String, Object> b) {
        String name = b.get("name") == null ? "" : String.valueOf(b.get("name")).trim();
        List<Object> urls = b.get("urls") instanceof List ? (List<Object>) b.get("urls") : new ArrayList<>();
        Object price = b.get("price");
        if (name.isEmpty()) return refusal("the template needs a name");
        if (urls.size() < 3 || urls.size() > 5) return refusal("a template has 3 to 5 images");
        if (!(price instanceof Number) || ((Number) price).intValue() < 0) return refusal("invalid price");
        for (Object u : urls) {
            String url = String.valueOf(u);
            int k = url.indexOf("/files?key=");
            if (k < 0 || !files.containsKey(url.substring(k + "/files?key=".length()))) return refusal("an image was not uploaded");
        }
        Template t;
        if (b.get("templateId") != null && ((Number) b.get("templateId")).longValue() > 0) {
            t = find(list, b.get("templateId"));
            if (t == null) return refusal("no such template");
        } else {
            t = new Template(nextId++);
            list.add(0, t);
        }
        if (t.urls == null || t.type != 1) {
            t.name = name;
            t.pushType = b.get("pushType") instanceof Number ? ((Number) b.get("pushType")).intValue() : 0;
        }
        t.price = ((Number) price).intValue();
        t.urls = new ArrayList<>();
        for (Object u : urls) t.urls.add(String.valueOf(u));
        return t.json();
    }

    private static Template find(List<Template> list, Object id) {
        if (!(id instanceof Number)) return null;
        for (Template t : list) if (t.id == ((Number) id).longValue()) return t;
        return null;
    }

    private static final class Refusal {
        final String message;

        Refusal(String message) { this.message = message; }
    }

    private static Refusal refusal(String message) { return new Refusal(message); }

    interface Work { Object run(List<Template> templates) throws IOException; }

    private void withUser(AppServer.Call c, Work w) throws IOException {
        String token = c.ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            c.sendJson(200, Json.obj("code", 401, "message", "not logged in"));
            return;
        }
        Object data;
        synchronized (this) {
            AccountApi.Account a = accounts.byToken(token);
            data = w.run(byUser.computeIfAbsent(a != null ? a.userId : token, k -> new ArrayList<>()));
        }
        if (data instanceof Refusal) c.sendJson(200, Json.obj("code", 400, "message", ((Refusal) data).message));
        else c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", data));
    }
}
