// Stand-in for the app's server: used by the start command and the tests.
// Digital-avatar and invite endpoints of AppV2Service (client: app.sync.AvatarRepository,
// app.sync.Toaster). Per user, the user being the "token" header; no token answers code 401.
// Replies use the app envelope {"code":200,"message":"ok","data":...}.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AvatarApi {
    static final long RUNNING = 200000L, DONE = 200002L;
    static final int HEADS_PER_TRAINING = 4;

    static final class Training {
        final String trainTaskId;
        final long startedAt = System.currentTimeMillis();
        long code = RUNNING;
        String type = "";
        final List<Map<String, Object>> heads = new ArrayList<>();

        Training(String trainTaskId) { this.trainTaskId = trainTaskId; }

        Map<String, Object> json() {
            long elapsed = (System.currentTimeMillis() - startedAt) / 1000;
            return Json.obj("trainTaskId", trainTaskId, "code", code, "type", type,
                    "duration", code == RUNNING ? Math.max(1, 60 - elapsed) : 0, "progress", code == DONE ? 100 : Math.min(99, elapsed),
                    "rank", 0, "heads", heads);
        }
    }

    static final class User {
        final String inviteCode;
        final List<String> prepared = new ArrayList<>();
        final List<Training> trainings = new ArrayList<>();

        User(String inviteCode) { this.inviteCode = inviteCode; }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextId = 1;
    /** The phone accounts: a logged-in token is its account (kept across logins, its invite code). */
    private final AccountApi accounts;

    AvatarApi(AccountApi accounts) { this.accounts = accounts; }

    void register(AppServer s) {
        s.route("GET", "/api/v2/avatar/train/results", c -> withUser(c, u -> list(u.trainings)));
        s.route("GET", "/api/v2/avatar/train/prepare", c -> withUser(c, u -> {
            List<Object> out = new ArrayList<>();
            for (String id : u.prepared) out.add(Json.obj("prepareTrainTaskId", id));
            return out;
        }));
        s.route("POST", "/api/v2/avatar/train/prepare", c -> withUser(c, u -> {
            String id = "prep-" + (nextId++);
            u.prepared.add(id);
            return Json.obj("prepareTrainTaskId", id);
        }));
        s.route("POST", "/api/v2/avatar/train/submit", c -> {
            Object id = c.jsonObject().get("prepareTrainTaskId");
            withUser(c, u -> {
                if (!u.prepared.remove(String.valueOf(id))) throw new IllegalArgumentException("no prepared training " + id);
                Training t = new Training("train-" + (nextId++));
                u.trainings.add(t);
                return Json.obj("trainTaskId", t.trainTaskId);
            });
        });
        s.route("POST", "/api/v2/avatar/head/default", c -> {
            Map<String, Object> body = c.jsonObject();
            withUser(c, u -> setDefaultHead(u, String.valueOf(body.get("trainTaskId")), String.valueOf(body.get("headPortraitId"))));
        });
        // The training itself is an AI service: tests end it here; its heads are named after it.
        s.route("POST", "/_test/avatar/finish", c -> {
            synchronized (this) {
                Training t = find(user(c.q("token", "")), c.q("trainTaskId", ""));
                t.code = DONE;
                for (int i = 1; i <= HEADS_PER_TRAINING; i++) {
                    t.heads.add(Json.obj("id", t.trainTaskId + "-h" + i, "url",
                            "https://static.example/avatar/" + t.trainTaskId + "/" + i + ".png", "type", ""));
                }
                c.sendJson(200, t.json());
            }
        });
    }

    interface Work { Object run(User u) throws IOException; }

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
        if (a != null) return users.computeIfAbsent(a.userId, k -> new User(a.inviteCode));
        return users.computeIfAbsent(token, t -> new User(String.format("%06d", users.size() + 1)));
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
