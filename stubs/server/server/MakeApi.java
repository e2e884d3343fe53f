// Stand-in for the app's server: used by the start command and the tests.
// Make-a-photo endpoints of AppV2Service (clients: app.repository.*, app.sync.NetworkServiceApi,
// app.sync.ImageRepository, app.sync.LocalRepository). Per user, the user being the "token" header
// (its account when logged in); no token answers code 401. Envelope {"code":200,"message":"ok","data":...}.
// The generation itself is an AI service: here a task's result images are named after the user's
// avatar (trainTaskId), the template's material item and the task, drawn by TemplateApi.image, and
// a task is done once it is DONE_AFTER_MS old or has been asked DONE_AFTER_POLLS times.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MakeApi {
    static final int NOT_ENOUGH_DIAMONDS = 4001, TEMPLATE_LOCKED = 4002, NO_TASK = 4004, TASK_FAILED = 4005;
    static final int DOWNLOAD_PRICE = 1, HD_DOWNLOAD_PRICE = 5, IMAGES_PER_TASK = 4;
    static final long DONE_AFTER_MS = 2000;
    static final int DONE_AFTER_POLLS = 2;

    static final class Task {
        final String id, name, trainTaskId, thirdId, materialId, coverUrl;
        long createdAt = System.currentTimeMillis();
        int polls;
        /** The AI service gave up on the task (a test control); a retry runs it again. */
        boolean failed;

        Task(String id, String name, String trainTaskId, String thirdId, String materialId, String coverUrl) {
            this.id = id;
            this.name = name;
            this.trainTaskId = trainTaskId;
            this.thirdId = thirdId;
            this.materialId = materialId;
            this.coverUrl = coverUrl;
        }

        boolean done() {
            return !failed && (polls >= DONE_AFTER_POLLS || System.currentTimeMillis() - createdAt >= DONE_AFTER_MS);
        }
    }

    static final class User {
        long diamonds;
        final Set<String> unlocked = new HashSet<>();
        final Map<String, Task> tasks = new LinkedHashMap<>();
        /** HD task id -> the image it is made from; done after HD_AFTER_POLLS polls. */
        final Map<String, String> hdTasks = new LinkedHashMap<>();
        final Map<String, Integer> hdPolls = new LinkedHashMap<>();
    }

    static final int HD_AFTER_POLLS = 1;

    private final AppServer server;
    private final AccountApi accounts;
    private final TemplateApi templates;
    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextId = 1;

    MakeApi(AppServer server, AccountApi accounts, TemplateApi templates) {
        this.server = server;
        this.accounts = accounts;
        this.templates = templates;
        templates.unlockedBy = (token, thirdId) -> {
            synchronized (this) { return user(token).unlocked.contains(thirdId); }
        };
    }

    /** A user's diamonds (0 for no token). */
    synchronized long diamonds(String token) {
        return token == null || token.isEmpty() ? 0 : user(token).diamonds;
    }

    void register(AppServer s) {
        s.route("GET", "/api/v2/make/balance", c -> withUser(c, this::balance));
        s.route("GET", "/api/v2/make/template", c -> {
            Map<String, Object> t = template(c.q("id", ""));
            withUser(c, u -> detail(u, t));
        });
        s.route("POST", "/api/v2/make/unlock", c -> {
            Map<String, Object> t = template(String.valueOf(c.jsonObject().get("templateId")));
            withUser(c, u -> {
                String thirdId = (String) t.get("thirdId");
                long price = ((Number) t.get("diamondAmount")).longValue();
                if (!u.unlocked.contains(thirdId)) {
                    if (u.diamonds < price) return error(NOT_ENOUGH_DIAMONDS, "not enough diamonds");
                    u.diamonds -= price;
                    u.unlocked.add(thirdId);
                }
                return balance(u);
            });
        });
        s.route("POST", "/api/v2/make/task", c -> {
            Map<String, Object> body = c.jsonObject();
            withUser(c, u -> createTask(u, body));
        });
        s.route("GET", "/api/v2/make/task/result", c -> withUser(c, u -> {
            Task t = u.tasks.get(c.q("imageTaskId", ""));
            if (t == null) return error(NO_TASK, "no image task");
            if (t.failed) return error(TASK_FAILED, "image task failed");
            t.polls++;
            return Json.obj("imageTaskId", t.id, "name", t.name, "leftTime", t.done() ? 0 : 1,
                    "progress", t.done() ? 100 : Math.min(99, t.polls * 100 / (DONE_AFTER_POLLS + 1)), "images", images(t));
        }));
        // The records tab: the user's image tasks, newest first (a running task has no images yet).
        s.route("GET", "/api/v2/make/task/list", c -> withUser(c, u -> {
            List<Object> records = new ArrayList<>();
            for (Task t : u.tasks.values()) {
                records.add(0, Json.obj("task_id", t.id, "name", t.name, "third_id", t.thirdId,
                        "third_material_item_id", t.materialId, "cover_url", t.coverUrl,
                        "create_time", t.createdAt, "image_urls", images(t), "failed", t.failed));
            }
            return records;
        }));
        // A failed task made again: it runs from the start.
        s.route("POST", "/api/v2/make/task/retry", c -> withUser(c, u -> {
            Task t = u.tasks.get(c.q("imageTaskId", ""));
            if (t == null) return error(NO_TASK, "no image task");
            t.failed = false;
            t.polls = 0;
            t.createdAt = System.currentTimeMillis();
            return t.id;
        }));
        // Test control: the AI service fails a task.
        s.route("POST", "/_test/make/fail", c -> {
            synchronized (this) {
                Task t = user(c.q("token", "")).tasks.get(c.q("imageTaskId", ""));
                if (t != null) t.failed = true;
                c.sendJson(200, Json.obj("ok", t != null));
            }
        });
        s.route("POST", "/api/v2/make/task/delete", c -> withUser(c, u ->
                u.tasks.remove(c.q("imageTaskId", "")) == null ? error(NO_TASK, "no image task") : c.q("imageTaskId", "")));
        // Saving a result costs DOWNLOAD_PRICE diamonds (index 0), the HD download HD_DOWNLOAD_PRICE.
        s.route("POST", "/api/v2/make/download", c -> {
            Object index = c.jsonObject().get("index");
            withUser(c, u -> {
                long price = index instanceof Number && ((Number) index).intValue() != 0 ? HD_DOWNLOAD_PRICE : DOWNLOAD_PRICE;
                if (u.diamonds < price) return error(NOT_ENOUGH_DIAMONDS, "not enough diamonds");
                u.diamonds -= price;
                return balance(u);
            });
        });
        // The HD download: an HD task made from one image of the user's image task; its result is
        // the same picture at four times the size (the AI upscaler's stand-in).
        s.route("POST", "/api/v2/make/hd", c -> withUser(c, u -> {
            Task t = u.tasks.get(c.q("imageTaskId", ""));
            if (t == null) return error(NO_TASK, "no image task");
            String imageId = c.q("imageId", "");
            for (Object o : images(t)) {
                Map<?, ?> img = (Map<?, ?>) o;
                if (imageId.equals(img.get("id"))) {
                    String id = "hd-" + (nextId++);
                    String url = (String) img.get("url");
                    u.hdTasks.put(id, url.substring(url.lastIndexOf('/') + 1));
                    return id;
                }
            }
            return error(NO_TASK, "no image " + imageId + " in the task");
        }));
        s.route("GET", "/api/v2/make/hd/result", c -> withUser(c, u -> {
            String id = c.q("hdTaskId", "");
            String name = u.hdTasks.get(id);
            if (name == null) return error(NO_TASK, "no HD task");
            int polls = u.hdPolls.merge(id, 1, Integer::sum);
            List<Object> items = new ArrayList<>();
            if (polls > HD_AFTER_POLLS) {
                String path = "/static/hd/" + name;
                server.route("GET", path, hd -> TemplateApi.image(hd, 4));
                items.add(Json.obj("id", id, "url", server.baseUrl() + path));
            }
            return Json.obj("items", items);
        }));
        // Test control: give a user diamonds, as a paid diamond order would.
        s.route("POST", "/_test/make/diamonds", c -> {
            synchronized (this) {
                User u = user(c.q("token", ""));
                u.diamonds += Long.parseLong(c.q("amount", "0"));
                c.sendJson(200, balance(u));
            }
        });
    }

    /** A paid diamond order of the pay server credits the account (its user id). */
    synchronized void giveDiamonds(String userId, long amount) {
        users.computeIfAbsent(userId, k -> new User()).diamonds += amount;
    }

    private Map<String, Object> template(String id) {
        Map<String, Object> t;
        try {
            t = templates.find(Long.parseLong(id));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("id must be a number");
        }
        if (t == null) throw new IllegalArgumentException("no template " + id);
        return t;
    }

    private Object createTask(User u, Map<String, Object> body) {
        String trainTaskId = String.valueOf(body.getOrDefault("trainTaskId", ""));
        String thirdId = String.valueOf(body.getOrDefault("thirdId", ""));
        String materialId = String.valueOf(body.getOrDefault("thirdMaterialItemId", ""));
        if (trainTaskId.isEmpty()) throw new IllegalArgumentException("trainTaskId (the avatar) is required");
        Map<String, Object> t = null;
        for (long id = 1; t == null && id < 100000; id++) {
            Map<String, Object> c = templates.find(id);
            if (c != null && thirdId.equals(c.get("thirdId"))) t = c;
        }
        if (t == null) throw new IllegalArgumentException("no template " + thirdId);
        if (((Number) t.get("diamondAmount")).longValue() > 0 && !u.unlocked.contains(thirdId))
            return error(TEMPLATE_LOCKED, "template not unlocked");
        Task task = new Task("img-" + (nextId++), (String) t.get("name"), trainTaskId, thirdId, materialId, (String) t.get("url"));
        u.tasks.put(task.id, task);
        return task.id;
    }

    /** A done task's result images (none while it runs). */
    private List<Object> images(Task t) {
        List<Object> images = new ArrayList<>();
        if (t.done()) {
            for (int i = 1; i <= IMAGES_PER_TASK; i++) {
                String path = "/static/result/" + t.trainTaskId + "_" + t.materialId + "_" + t.id + "_" + i + ".png";
                server.route("GET", path, TemplateApi::image);
                images.add(Json.obj("id", t.id + "-" + i, "url", server.baseUrl() + path));
            }
        }
        return images;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> detail(User u, Map<String, Object> t) {
        List<Object> items = new ArrayList<>();
        for (Object o : (List<Object>) t.get("imgUrls")) {
            Map<String, Object> m = (Map<String, Object>) o;
            items.add(Json.obj("thirdMaterialItemId", m.get("thirdMaterialItemId"), "imgUrl", m.get("url")));
        }
        return Json.obj("templateId", t.get("id"), "name", t.get("name"), "url", t.get("url"),
                "thirdId", t.get("thirdId"), "diamondAmount", t.get("diamondAmount"),
                "unlock", u.unlocked.contains((String) t.get("thirdId")) ? 1 : 0,
                "authorName", t.get("authorName"), "authorBizId", templates.authorBizId((String) t.get("authorName")),
                "useNum", t.get("useNum"), "belongMine", 0, "belongOfficial", t.get("belongOfficial"), "items", items);
    }

    private Map<String, Object> balance(User u) {
        return Json.obj("diamond", u.diamonds, "downloadPrice", DOWNLOAD_PRICE, "hdDownloadPrice", HD_DOWNLOAD_PRICE);
    }

    /** A refusal: the envelope's code and message instead of data. */
    private static final class Refusal {
        final int code;
        final String message;

        Refusal(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private static Refusal error(int code, String message) { return new Refusal(code, message); }

    interface Work { Object run(User u) throws IOException; }

    private void withUser(AppServer.Call c, Work w) throws IOException {
        String token = c.ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            c.sendJson(200, Json.obj("code", 401, "message", "not logged in"));
            return;
        }
        Object data;
        synchronized (this) { data = w.run(user(token)); }
        if (data instanceof Refusal) {
            Refusal r = (Refusal) data;
            c.sendJson(200, Json.obj("code", r.code, "message", r.message));
        } else {
            c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", data));
        }
    }

    private User user(String token) {
        AccountApi.Account a = accounts.byToken(token);
        return users.computeIfAbsent(a != null ? a.userId : token, k -> new User());
    }
}
