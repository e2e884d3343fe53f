// Stand-in for the app's server: used by the start command and the tests.
// Template endpoints (client: app.api.AppV2Service): the template feed, paged for real, and one
// template's detail. Envelope {"code":200,"message":"ok","data":...}. The templates come from
// stubs/server/templates.json (system property server.templates overrides the path); their image
// paths are answered as URLs of this server, which draws a small picture for each.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class TemplateApi {
    private final AppServer server;
    private final List<Map<String, Object>> templates = new ArrayList<>();
    /** Times each template's detail was fetched (the app fetches it when a template is tapped). */
    private final Map<Long, Integer> views = new LinkedHashMap<>();
    /** Set by tests: the feed answers a server error / no templates while true. */
    private volatile boolean failing, empty;
    /** Whether the user of a token unlocked a template (by thirdId); MakeApi keeps the unlocks. */
    java.util.function.BiPredicate<String, String> unlockedBy = (token, thirdId) -> false;

    TemplateApi(AppServer server) {
        this.server = server;
        load();
    }

    @SuppressWarnings("unchecked")
    private void load() {
        templates.addAll(Json.readList("server.templates", "stubs/server/templates.json"));
    }

    @SuppressWarnings("unchecked")
    void register(AppServer s) {
        s.route("GET", "/api/v2/template/page", this::page);
        s.route("GET", "/api/v2/template/detail", this::detail);
        // A template by its thirdId (fetched after a photo is made from it): counts a use.
        s.route("GET", "/api/v2/template/third", c -> {
            Map<String, Object> t = template(-1, c.q("thirdId", ""));
            if (t == null) { c.sendJson(200, Json.obj("code", 404, "message", "no template " + c.q("thirdId", ""))); return; }
            synchronized (this) { t.put("useNum", ((Number) t.get("useNum")).intValue() + 1); }
            c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", answer(t, token(c))));
        });
        for (Map<String, Object> t : templates) {
            s.route("GET", (String) t.get("url"), TemplateApi::image);
            for (Object img : (List<Object>) t.getOrDefault("imgUrls", new ArrayList<>()))
                s.route("GET", (String) ((Map<String, Object>) img).get("url"), TemplateApi::image);
        }
        s.route("GET", "/_test/templates/views", c -> {
            synchronized (this) { c.sendJson(200, new LinkedHashMap<>(views)); }
        });
        s.route("POST", "/_test/templates/mode", c -> {
            Map<String, Object> body = c.jsonObject();
            failing = Boolean.TRUE.equals(body.get("failing"));
            empty = Boolean.TRUE.equals(body.get("empty"));
            c.sendJson(200, Json.obj("ok", true));
        });
    }

    /** One template as the feed answers it, or null (for MakeApi). */
    Map<String, Object> find(long id) {
        for (Map<String, Object> t : templates) if (((Number) t.get("id")).longValue() == id) return answer(t);
        return null;
    }

    /** The templates of an author (by name), as the feed answers them. */
    List<Map<String, Object>> byAuthor(String authorName) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : templates) if (authorName.equals(t.get("authorName"))) out.add(answer(t));
        return out;
    }

    /** page from 1; size items per page; a page past the end is empty. */
    private void page(AppServer.Call c) throws IOException {
        if (failing) { c.sendJson(200, Json.obj("code", 500, "message", "template service unavailable")); return; }
        int page = positive(c.q("page", "1"), "page");
        int size = positive(c.q("size", "20"), "size");
        List<Object> data = new ArrayList<>();
        long from = (long) (page - 1) * size;
        int total = empty ? 0 : templates.size();
        for (long i = from; i < Math.min(total, from + size); i++) data.add(answer(templates.get((int) i), token(c)));
        c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", data));
    }

    private void detail(AppServer.Call c) throws IOException {
        long id;
        try {
            id = Long.parseLong(c.q("id", ""));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("id must be a number");
        }
        for (Map<String, Object> t : templates) {
            if (((Number) t.get("id")).longValue() == id) {
                synchronized (this) { views.merge(id, 1, Integer::sum); }
                c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", answer(t, token(c))));
                return;
            }
        }
        c.sendJson(200, Json.obj("code", 404, "message", "no template " + id));
    }

    private static int positive(String v, String name) {
        try {
            int n = Integer.parseInt(v);
            if (n > 0) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new IllegalArgumentException(name + " must be a positive number");
    }

    /** The template authors' ids: 8001 for the first author of the data file, and so on. */
    String authorBizId(String authorName) {
        List<Object> authors = new ArrayList<>();
        for (Map<String, Object> t : templates) if (!authors.contains(t.get("authorName"))) authors.add(t.get("authorName"));
        int i = authors.indexOf(authorName);
        return i < 0 ? "" : String.valueOf(8001 + i);
    }

    /** The template author of a bizId that authorBizId gave, or null. */
    String authorName(int bizId) {
        for (Map<String, Object> t : templates)
            if (String.valueOf(bizId).equals(authorBizId((String) t.get("authorName")))) return (String) t.get("authorName");
        return null;
    }

    private static String token(AppServer.Call c) {
        return c.ex.getRequestHeaders().getFirst("token");
    }

    /**
     * As the user of the token sees it: unlock 1 when that user unlocked it; belongMine 0, as the
     * templates of the data file are none of the users' own.
     */
    private Map<String, Object> answer(Map<String, Object> t, String token) {
        Map<String, Object> out = answer(t);
        out.put("unlock", token != null && unlockedBy.test(token, (String) t.get("thirdId")) ? 1 : 0);
        out.put("belongMine", 0);
        return out;
    }

    /** A copy with the image paths as URLs of this server. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> answer(Map<String, Object> t) {
        Map<String, Object> out = new LinkedHashMap<>(t);
        out.put("url", server.baseUrl() + t.get("url"));
        List<Object> imgs = new ArrayList<>();
        for (Object o : (List<Object>) t.getOrDefault("imgUrls", new ArrayList<>())) {
            Map<String, Object> img = new LinkedHashMap<>((Map<String, Object>) o);
            img.put("url", server.baseUrl() + img.get("url"));
            imgs.add(img);
        }
        out.put("imgUrls", imgs);
        return out;
    }

    /** A template as the data file has it, by id or by thirdId (for CommunityApi); null if none. */
    Map<String, Object> template(long id, String thirdId) {
        for (Map<String, Object> t : templates)
            if (((Number) t.get("id")).longValue() == id || (thirdId != null && thirdId.equals(t.get("thirdId")))) return t;
        return null;
    }

    /** GET /static/template/NAME.png: a small picture whose colour comes from its name. */
    static void image(AppServer.Call c) throws IOException {
        image(c, 1);
    }

    /** The picture at [scale] times its size (the HD result of an image has the same name). */
    static void image(AppServer.Call c, int scale) throws IOException {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        BufferedImage img = new BufferedImage(24 * scale, 32 * scale, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        c.ex.getResponseHeaders().set("Content-Type", "image/png");
        c.ex.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = c.ex.getResponseBody()) {
            bytes.writeTo(out);
        }
    }
}
