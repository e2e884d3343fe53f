// Stand-in for the app's server: used by the start command and the tests.
// Digital-avatar endpoints of AppV2Service (client: app.sync.AvatarRepository). Per user, the user being the "token" header; no token answers code 401.
// Replies use the app envelope {"code":200,"message":"ok","data":...}.
// Uploads (multipart "files", "type", "groupId") go into a prepared training (the group); an upload
// passes (status 1) when it decodes as a picture of at least 256 x 256 pixels with at least 2% skin-
// toned pixels (the rule of the face stand-in). A training runs for TRAIN_SECONDS, its progress and
// remaining time advancing with the clock; its heads are the generation stand-in: the first passed
// upload, cut square and tinted one hue per head.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AvatarApi {
    static final long RUNNING = 200000L, DONE = 200002L;
    static final int HEADS_PER_TRAINING = 4, MIN_TRAIN_PHOTOS = 8, TRAIN_SECONDS = 30;
    static final int CANCELLED = 200044;

    static final class Training {
        final String trainTaskId;
        final long startedAt = System.currentTimeMillis();
        long code = RUNNING;
        String type = "";
        final List<Map<String, Object>> heads = new ArrayList<>();
        /** The passed uploads of the prepared training it was submitted from. */
        final List<byte[]> photos = new ArrayList<>();

        Training(String trainTaskId) { this.trainTaskId = trainTaskId; }

        Map<String, Object> json() {
            long elapsed = (System.currentTimeMillis() - startedAt) / 1000;
            return Json.obj("trainTaskId", trainTaskId, "code", code, "status", code, "type", type,
                    "duration", code == RUNNING ? Math.max(1, TRAIN_SECONDS - elapsed) : 0,
                    "progress", code == DONE ? 100 : Math.min(99, elapsed * 100 / TRAIN_SECONDS),
                    "rank", code == RUNNING ? 1 : 0, "createTime", startedAt, "heads", heads);
        }
    }

    /** A prepared, not yet submitted training: the group its uploads go into. */
    static final class Prepared {
        final String id;
        final List<Map<String, Object>> items = new ArrayList<>();
        final Map<String, byte[]> bytes = new LinkedHashMap<>();

        Prepared(String id) { this.id = id; }

        Map<String, Object> json(int orderNum) {
            List<Object> materials = new ArrayList<>(), trainUrls = new ArrayList<>();
            for (Map<String, Object> i : items) {
                if ("TRAIN_UPLOAD".equals(i.get("type"))) materials.add(i);
                else trainUrls.add(i.get("imageUrl"));
            }
            return Json.obj("prepareTrainTaskId", id, "groupId", id, "items", items, "materials", materials,
                    "min_source_num", MIN_TRAIN_PHOTOS, "orderNum", orderNum, "trainUrls", trainUrls);
        }
    }

    static final class User {
        final Map<String, Prepared> prepared = new LinkedHashMap<>();
        final List<Training> trainings = new ArrayList<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextId = 1;
    private final AppServer server;
    /** The phone accounts: a logged-in token is its account (kept across logins). */
    private final AccountApi accounts;

    AvatarApi(AppServer server, AccountApi accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    void register(AppServer s) {
        s.route("GET", "/api/v2/avatar/train/results", c -> withUser(c, u -> list(u.trainings)));
        s.route("GET", "/api/v2/avatar/train/prepare", c -> withUser(c, u -> {
            List<Object> out = new ArrayList<>();
            for (String id : u.prepared.keySet()) out.add(Json.obj("prepareTrainTaskId", id));
            return out;
        }));
        s.route("POST", "/api/v2/avatar/train/prepare", c -> withUser(c, u -> {
            String id = "prep-" + (nextId++);
            u.prepared.put(id, new Prepared(id));
            return Json.obj("prepareTrainTaskId", id);
        }));
        s.route("POST", "/api/v2/avatar/upload", this::upload);
        s.route("POST", "/api/v2/avatar/train/prepare/task", c -> {
            Object id = c.jsonObject().get("prepareTrainTaskId");
            withUser(c, u -> prepared(u, String.valueOf(id)).json(u.trainings.size() + 1));
        });
        s.route("GET", "/api/v2/avatar/train/prepare/detail", c -> withUser(c, u ->
                prepared(u, c.q("prepareTrainTaskId", "")).json(u.trainings.size() + 1)));
        s.route("POST", "/api/v2/avatar/train/prepare/item/delete", c -> withUser(c, u ->
                prepared(u, c.q("prepareTrainTaskId", "")).items.removeIf(i -> c.q("itemId", "").equals(i.get("itemId")))));
        s.route("POST", "/api/v2/avatar/train/submit", c -> {
            Object id = c.jsonObject().get("prepareTrainTaskId");
            withUser(c, u -> {
                Prepared p = prepared(u, String.valueOf(id));
                u.prepared.remove(p.id);
                Training t = new Training("train-" + (nextId++));
                for (Map<String, Object> i : p.items) if (Integer.valueOf(1).equals(i.get("status"))) t.photos.add(p.bytes.get(i.get("itemId")));
                u.trainings.add(t);
                return Json.obj("trainTaskId", t.trainTaskId);
            });
        });
        s.route("GET", "/api/v2/avatar/train/status", c -> withUser(c, u -> advance(find(u, c.q("trainTaskId", ""))).json()));
        s.route("POST", "/api/v2/avatar/train/cancel", c -> withUser(c, u -> {
            Training t = find(u, c.q("trainTaskId", ""));
            if (t.code == RUNNING) t.code = CANCELLED;
            return true;
        }));
        s.route("POST", "/api/v2/avatar/train/delete", c -> withUser(c, u ->
                u.prepared.remove(c.q("trainTaskId", "")) != null || u.trainings.remove(find(u, c.q("trainTaskId", "")))));
        s.route("POST", "/api/v2/avatar/head/default", c -> {
            Map<String, Object> body = c.jsonObject();
            withUser(c, u -> setDefaultHead(u, String.valueOf(body.get("trainTaskId")), String.valueOf(body.get("headPortraitId"))));
        });
        // The training itself is an AI service: tests end it here; its heads are named after it.
        s.route("POST", "/_test/avatar/finish", c -> {
            synchronized (this) {
                Training t = find(user(c.q("token", "")), c.q("trainTaskId", ""));
                finish(t);
                c.sendJson(200, t.json());
            }
        });
    }

    interface Work { Object run(User u) throws IOException; }

    private static Prepared prepared(User u, String id) {
        Prepared p = u.prepared.get(id);
        if (p == null) throw new IllegalArgumentException("no prepared training " + id);
        return p;
    }

    /** A running training is done once TRAIN_SECONDS have passed. */
    private Training advance(Training t) throws IOException {
        if (t.code == RUNNING && System.currentTimeMillis() - t.startedAt >= TRAIN_SECONDS * 1000L) finish(t);
        return t;
    }

    private void finish(Training t) throws IOException {
        if (t.code == DONE) return;
        t.code = DONE;
        BufferedImage face = t.photos.isEmpty() ? null : ImageIO.read(new ByteArrayInputStream(t.photos.get(0)));
        for (int i = 1; i <= HEADS_PER_TRAINING; i++) {
            String path = "/static/avatar/" + t.trainTaskId + "/" + i + ".png";
            servePng(path, head(face, i));
            t.heads.add(Json.obj("id", t.trainTaskId + "-h" + i, "url", server.baseUrl() + path, "type", ""));
        }
    }

    /** Head [i]: the photo's centre square at 128 x 128, tinted with hue i / HEADS_PER_TRAINING. */
    private static BufferedImage head(BufferedImage face, int i) {
        BufferedImage out = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        if (face != null) {
            int side = Math.min(face.getWidth(), face.getHeight());
            g.drawImage(face, 0, 0, 128, 128, (face.getWidth() - side) / 2, (face.getHeight() - side) / 2,
                    (face.getWidth() + side) / 2, (face.getHeight() + side) / 2, null);
        }
        g.setColor(new Color(Color.HSBtoRGB(i / (float) HEADS_PER_TRAINING, 1f, 1f) & 0x00ffffff | 0x40000000, true));
        g.fillRect(0, 0, 128, 128);
        g.dispose();
        return out;
    }

    private void servePng(String path, BufferedImage img) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        serve(path, png.toByteArray(), "image/png");
    }

    private void serve(String path, byte[] bytes, String type) {
        server.route("GET", path, c -> {
            c.ex.getResponseHeaders().set("Content-Type", type);
            c.ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = c.ex.getResponseBody()) { out.write(bytes); }
        });
    }

    /** Multipart upload: each file part becomes an item of the group, checked as the header says. */
    private void upload(AppServer.Call c) throws IOException {
        String contentType = c.ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body;
        try (InputStream in = c.ex.getRequestBody()) { body = in.readAllBytes(); }
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            String value = part.substring(headEnd + 4, part.length() - 2);
            if (fileName != null) files.put(fileName, value.getBytes(StandardCharsets.ISO_8859_1));
            else if (name != null) fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        withUser(c, u -> {
            String groupId = fields.getOrDefault("groupId", "");
            Prepared p = u.prepared.get(groupId);
            if (p == null) {
                p = new Prepared("prep-" + (nextId++));
                u.prepared.put(p.id, p);
            }
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                String itemId = "item-" + (nextId++);
                String path = "/static/avatar/upload/" + itemId + ".jpg";
                serve(path, f.getValue(), "image/jpeg");
                p.bytes.put(itemId, f.getValue());
                p.items.add(Json.obj("itemId", itemId, "type", fields.getOrDefault("type", ""), "fileName", f.getKey(),
                        "imageUrl", server.baseUrl() + path, "status", passes(f.getValue()) ? 1 : 0));
            }
            return p.json(u.trainings.size() + 1);
        });
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static boolean passes(byte[] bytes) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
        if (img == null || img.getWidth() < 256 || img.getHeight() < 256) return false;
        int skin = 0, n = 0;
        for (int y = 0; y < img.getHeight(); y += 4) for (int x = 0; x < img.getWidth(); x += 4, n++) {
            int p = img.getRGB(x, y), r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
            if (r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15) skin++;
        }
        return skin * 50 >= n;
    }

    private void withUser(AppServer.Call c, Work w) throws IOException {
        String token = c.ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            c.sendJson(200, Json.obj("code", 401, "message", "not logged in"));
            return;
        }
        Object data;
        synchronized (this) { data = w.run(user(token)); }
        c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", data));
    }

    private User user(String token) {
        AccountApi.Account a = accounts.byToken(token);
        return users.computeIfAbsent(a != null ? a.userId : token, k -> new User());
    }

    private static Training find(User u, String trainTaskId) {
        for (Training t : u.trainings) if (t.trainTaskId.equals(trainTaskId)) return t;
        throw new IllegalArgumentException("no training " + trainTaskId);
    }

    /** The head becomes the user's one default head, and its training the default training. */
    private static Object setDefaultHead(User u, String trainTaskId, String headId) {
        Training target = find(u, trainTaskId);
        if (target.code != DONE) throw new IllegalArgumentException("training not finished");
        Map<String, Object> head = null;
        for (Map<String, Object> h : target.heads) if (headId.equals(h.get("id"))) head = h;
        if (head == null) throw new IllegalArgumentException("no head " + headId);
        for (Training t : u.trainings) {
            t.type = "";
            for (Map<String, Object> h : t.heads) h.put("type", "");
        }
        target.type = "USER_DEFAULT";
        head.put("type", "USER_DEFAULT");
        return target.json();
    }

    private static List<Object> list(List<Training> trainings) {
        List<Object> out = new ArrayList<>();
        for (Training t : trainings) out.add(t.json());
        return out;
    }
}
