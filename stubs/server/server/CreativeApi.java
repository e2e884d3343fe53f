// Stand-in for the app's server: used by the start command and the tests.
// Creator center endpoints of AppV2Service (client: app.sync.AppRepository, uploadImage): the
// creator's stats and templates, create / edit / shelve / unshelve / delete a template (its images
// are uploaded through ProfileApi's upload target). Per user, the user being the "token" header (its account when logged in); no token
// answers code 401. A template's templateType: 1 on the shelf, 2 off the shelf; a name and 3 to 5
// images are required, and the price is 0 (free) or more. Envelope {"code":200,"message":"ok","data":...}.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    private final AccountApi accounts;
    /** user key -> templates, newest first. */
    private final Map<String, List<Template>> byUser = new LinkedHashMap<>();
    private long nextId = 90_001;

    CreativeApi(AccountApi accounts) {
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
