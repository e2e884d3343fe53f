// Stand-in for the app's server: used by the start command and the tests.
// Notification endpoints of AppV2Service (client: app.sync.Repository, notification.EditorViewModel):
// the user's notifications, newest first and paged for real, the unread count, and marking them
// read. Per user, the user being the "token" header (its account when logged in); no token answers
// code 401. The messages themselves are sent by the operator: POST /_test/notification/send
// {"token","title","content","link"} sends one to a user; POST /_test/notification/mode
// {"failing":true} makes the page answer a server error.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NotificationApi {
    static final class Notice {
        final long id, createTime = System.currentTimeMillis(), link;
        final String title, content;
        boolean read;

        Notice(long id, String title, String content, long link) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.link = link;
        }
    }

    private final AccountApi accounts;
    /** user key -> notices, newest first. */
    private final Map<String, List<Notice>> byUser = new LinkedHashMap<>();
    private long nextId = 1;
    private volatile boolean failing;

    NotificationApi(AccountApi accounts) { this.accounts = accounts; }

    void register(AppServer s) {
        s.route("GET", "/api/v2/notification/page", c -> withUser(c, list -> {
            if (failing) return null;
            int page = Math.max(1, Integer.parseInt(c.q("page", "1"))), size = Integer.parseInt(c.q("size", "20"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
                Notice n = list.get(i);
                out.add(Json.obj("id", n.id, "title", n.title, "content", n.content, "createTime", n.createTime,
                        "readStatus", n.read ? 1 : 0, "link", n.link));
            }
            return out;
        }));
        s.route("GET", "/api/v2/notification/unread", c -> withUser(c, list -> {
            int unread = 0;
            for (Notice n : list) if (!n.read) unread++;
            return unread;
        }));
        s.route("POST", "/api/v2/notification/read", c -> withUser(c, list -> {
            for (Notice n : list) n.read = true;
            return true;
        }));
        s.route("POST", "/_test/notification/send", c -> {
            Map<String, Object> b = c.jsonObject();
            Object link = b.get("link");
            synchronized (this) {
                notices(String.valueOf(b.get("token"))).add(0, new Notice(nextId++, String.valueOf(b.get("title")),
                        String.valueOf(b.get("content")), link == null ? 0 : ((Number) link).longValue()));
            }
            c.sendJson(200, Json.obj("code", 200, "message", "ok"));
        });
        s.route("POST", "/_test/notification/mode", c -> {
            failing = Boolean.TRUE.equals(c.jsonObject().get("failing"));
            c.sendJson(200, Json.obj("code", 200, "message", "ok"));
        });
    }

    interface Work { Object run(List<Notice> notices) throws IOException; }

    private void withUser(AppServer.Call c, Work w) throws IOException {
        String token = c.ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            c.sendJson(200, Json.obj("code", 401, "message", "not logged in"));
            return;
        }
        Object data;
        synchronized (this) { data = w.run(notices(token)); }
        if (data == null) c.sendJson(200, Json.obj("code", 500, "message", "server error"));
        else c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", data));
    }

    private List<Notice> notices(String token) {
        AccountApi.Account a = accounts.byToken(token);
        return byUser.computeIfAbsent(a != null ? a.userId : token, k -> new ArrayList<>());
    }
}
