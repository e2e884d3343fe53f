// Creator profiles and editing one's own (client: com.valnonix.ai.camera.ui.profile.ProfileRepository,
// app.sync.AppRepository's upload). Envelope {"code":200,"message":"ok","data":...}.
// A creator is known by bizId: a post author of the community (their name, avatar and the likes of
// their posts; their templates are the data file's templates of that author name), a template
// author (TemplateApi.authorBizId, with their templates) or an app user
// (the digits of their user id). GET api/v2/user/info?bizId=, GET api/v2/user/templates?bizId=&page=&size=
// (paged); POST api/v2/user/nickname {"nickname"} (empty is refused), POST api/v2/user/avatar {"avatar"};
// the upload: GET api/v2/upload/target?contentType=&name= answers an uploadUrl on this server that
// takes the PUT bytes, then serves them at the fileUrl; POST api/v2/upload/delete {"url"} deletes one.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ProfileApi {
    private final AccountApi accounts;
    private final CommunityApi community;
    private final TemplateApi templates;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger nextUpload = new AtomicInteger(1);

    ProfileApi(AccountApi accounts, CommunityApi community, TemplateApi templates) {
        this.accounts = accounts;
        this.community = community;
        this.templates = templates;
    }

    void register(AppServer s) {
        s.route("GET", "/api/v2/user/info", this::info);
        s.route("GET", "/api/v2/user/templates", this::userTemplates);
        s.route("POST", "/api/v2/user/nickname", this::nickname);
        s.route("POST", "/api/v2/user/avatar", this::avatar);
        s.route("GET", "/api/v2/upload/target", c -> {
            String path = "/upload/" + nextUpload.getAndIncrement() + "-" + c.q("name", "file").replaceAll("[^A-Za-z0-9._-]", "_");
            s.route("PUT", path, put -> {
                try (InputStream in = put.ex.getRequestBody()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    uploads.put(path, out.toByteArray());
                }
                put.ex.sendResponseHeaders(200, -1);
            });
            s.route("GET", path, get -> {
                byte[] bytes = uploads.get(path);
                if (bytes == null) { get.sendJson(404, Json.obj("code", 404, "message", "not uploaded")); return; }
                get.ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = get.ex.getResponseBody()) { out.write(bytes); }
            });
            ok(c, Json.obj("uploadUrl", s.baseUrl() + path, "fileUrl", s.baseUrl() + path,
                    "headers", List.of(Json.obj("key", "Content-Type", "value", c.q("contentType", "image/*")))));
        });
        // A template photo taken out on the edit screen: {"url": its address}; false when no such file.
        s.route("POST", "/api/v2/upload/delete", c -> {
            String url = String.valueOf(c.jsonObject().get("url"));
            ok(c, uploads.remove(url.startsWith(s.baseUrl()) ? url.substring(s.baseUrl().length()) : url) != null);
        });
    }

    private static void ok(AppServer.Call c, Object data) throws IOException {
        c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", data));
    }

    private static int bizId(AppServer.Call c) {
        try {
            return Integer.parseInt(c.q("bizId", ""));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bizId must be a number");
        }
    }

    private AccountApi.Account me(AppServer.Call c) {
        return accounts.byToken(c.ex.getRequestHeaders().getFirst("token"));
    }

    private void info(AppServer.Call c) throws IOException {
        int bizId = bizId(c);
        Object[] author = creator(bizId);
        AccountApi.Account user = accounts.byBizId(bizId);
        if (author == null && user == null) { c.sendJson(200, Json.obj("code", 404, "message", "no user " + bizId)); return; }
        String name = user != null ? AccountApi.nickname(user) : (String) author[0];
        String avatar = user != null ? user.avatar : (String) author[1];
        ok(c, Json.obj("nickname", name, "avatar", avatar, "starCount", author == null ? 0 : author[2], "gender", 0));
    }

    private void userTemplates(AppServer.Call c) throws IOException {
        int bizId = bizId(c);
        int page = Math.max(1, Integer.parseInt(c.q("page", "1")));
        int size = Math.max(1, Integer.parseInt(c.q("size", "20")));
        Object[] author = creator(bizId);
        List<Map<String, Object>> all = author == null ? new ArrayList<>() : templates.byAuthor((String) author[0]);
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) data.add(all.get(i));
        ok(c, data);
    }

    /** A post author (name, avatar, likes), else a template author (as the make preview names them), else null. */
    private Object[] creator(int bizId) {
        Object[] author = community.author(bizId);
        String name = templates.authorName(bizId);
        return author != null || name == null ? author : new Object[]{name, "", 0};
    }

    private void nickname(AppServer.Call c) throws IOException {
        AccountApi.Account me = me(c);
        if (me == null) { c.sendJson(200, Json.obj("code", 401, "message", "not logged in")); return; }
        Object nickname = c.jsonObject().get("nickname");
        String name = nickname == null ? "" : String.valueOf(nickname).trim();
        if (name.isEmpty()) { c.sendJson(200, Json.obj("code", 400, "message", "nickname cannot be empty")); return; }
        if (name.length() > 10) { c.sendJson(200, Json.obj("code", 400, "message", "nickname is too long")); return; }
        synchronized (accounts) { me.nickname = name; }
        ok(c, Json.obj("maxCount", 10, "currentCount", name.length()));
    }

    private void avatar(AppServer.Call c) throws IOException {
        AccountApi.Account me = me(c);
        if (me == null) { c.sendJson(200, Json.obj("code", 401, "message", "not logged in")); return; }
        Object avatar = c.jsonObject().get("avatar");
        if (avatar == null || String.valueOf(avatar).isEmpty()) throw new IllegalArgumentException("avatar is required");
        synchronized (accounts) { me.avatar = String.valueOf(avatar); }
        ok(c, String.valueOf(avatar));
    }
}
