// Stand-in for the app's server: used by the start command and the tests.
// Community square endpoints (client: app.api.AppV2Service through app.sync.ItemPagerFactory):
// the posts, newest first and paged for real (optionally one author's: category = the author's
// bizId), one post, like / unlike by the user of the "token" header, delete one's own post, and
// publish a post (review.CommunityPublishLambda). Envelope {"code":200,"message":"ok","data":...}.
// The first posts come from stubs/server/community.json (system property server.community
// overrides the path); their image paths are answered as URLs of this server, drawn by TemplateApi.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CommunityApi {
    static final class Post {
        final long id;
        final String desc, authorName, avatar, thirdId;
        final int bizId, official;
        /** The account that published it; null for the posts of the data file. */
        final String ownerId;
        final long templateId;
        final List<String> images;
        /** Likes from before (the data file) and the users that like it now. */
        final int baseLikes;
        final Set<String> likers = new LinkedHashSet<>();
        int useNum;

        Post(long id, String desc, String authorName, String avatar, int bizId, String ownerId,
             long templateId, String thirdId, List<String> images, int baseLikes, int useNum, int official) {
            this.id = id;
            this.desc = desc;
            this.authorName = authorName;
            this.avatar = avatar;
            this.bizId = bizId;
            this.ownerId = ownerId;
            this.templateId = templateId;
            this.thirdId = thirdId;
            this.images = images;
            this.baseLikes = baseLikes;
            this.useNum = useNum;
            this.official = official;
        }

        int likeNum() { return baseLikes + likers.size(); }
    }

    private final AppServer server;
    private final AccountApi accounts;
    private final TemplateApi templates;
    /** Newest first. */
    private final List<Post> posts = new ArrayList<>();
    private long nextId = 1;
    /** Set by tests: the list answers a server error while true. */
    private volatile boolean failing;

    CommunityApi(AppServer server, AccountApi accounts, TemplateApi templates) {
        this.server = server;
        this.accounts = accounts;
        this.templates = templates;
        load();
    }

    @SuppressWarnings("unchecked")
    private void load() {
        for (Map<String, Object> p : Json.readList("server.community", "stubs/server/community.json")) {
            long templateId = num(p.get("templateId"));
            Map<String, Object> t = templates.template(templateId, null);
            List<String> images = new ArrayList<>();
            for (Object img : (List<Object>) p.get("images")) images.add((String) img);
            long id = num(p.get("communityId"));
            posts.add(new Post(id, (String) p.get("desc"), (String) p.get("authorName"), (String) p.get("avatar"),
                    (int) num(p.get("bizId")), null, templateId, t == null ? "" : (String) t.get("thirdId"),
                    images, (int) num(p.get("likeNum")), (int) num(p.get("useNum")), (int) num(p.get("official"))));
            nextId = Math.max(nextId, id + 1);
        }
    }

    void register(AppServer s) {
        s.route("GET", "/api/v2/community/page", this::page);
        s.route("GET", "/api/v2/community/detail", this::detail);
        s.route("POST", "/api/v2/community/like", this::like);
        s.route("POST", "/api/v2/community/delete", this::delete);
        s.route("POST", "/api/v2/community/publish", this::publish);
        synchronized (this) {
            for (Post p : posts) {
                s.route("GET", p.avatar, TemplateApi::image);
                for (String img : p.images) s.route("GET", img, TemplateApi::image);
            }
        }
        s.route("POST", "/_test/community/mode", c -> {
            failing = Boolean.TRUE.equals(c.jsonObject().get("failing"));
            c.sendJson(200, Json.obj("ok", true));
        });
    }

    private static void ok(AppServer.Call c, Object data) throws IOException {
        c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", data));
    }

    private static void refuse(AppServer.Call c, int code, String message) throws IOException {
        c.sendJson(200, Json.obj("code", code, "message", message));
    }

    private AccountApi.Account user(AppServer.Call c) {
        return accounts.byToken(c.ex.getRequestHeaders().getFirst("token"));
    }

    /** page from 1; size posts per page; a page past the end is empty. */
    private void page(AppServer.Call c) throws IOException {
        if (failing) { refuse(c, 500, "community service unavailable"); return; }
        int page = positive(c.q("page", "1"), "page");
        int size = positive(c.q("size", "20"), "size");
        String category = c.q("category", "");
        AccountApi.Account me = user(c);
        List<Object> data = new ArrayList<>();
        synchronized (this) {
            List<Post> shown = new ArrayList<>();
            for (Post p : posts) if (category.isEmpty() || category.equals(String.valueOf(p.bizId))) shown.add(p);
            long from = (long) (page - 1) * size;
            for (long i = from; i < Math.min(shown.size(), from + size); i++) data.add(answer(shown.get((int) i), me));
        }
        ok(c, data);
    }

    private void detail(AppServer.Call c) throws IOException {
        long id = id(c);
        synchronized (this) {
            Post p = find(id);
            if (p == null) { refuse(c, 404, "no post " + id); return; }
            ok(c, answer(p, user(c)));
        }
    }

    /** status 1 likes the post, 0 takes the like back; data is the post's new like count. */
    private void like(AppServer.Call c) throws IOException {
        AccountApi.Account me = user(c);
        if (me == null) { refuse(c, 401, "not logged in"); return; }
        long id = id(c);
        String status = c.q("status", "");
        if (!status.equals("0") && !status.equals("1")) throw new IllegalArgumentException("status must be 0 or 1");
        synchronized (this) {
            Post p = find(id);
            if (p == null) { refuse(c, 404, "no post " + id); return; }
            if (status.equals("1")) p.likers.add(me.userId);
            else p.likers.remove(me.userId);
            ok(c, String.valueOf(p.likeNum()));
        }
    }

    /** Only the user who published a post can delete it; data is the deleted post's id. */
    private void delete(AppServer.Call c) throws IOException {
        AccountApi.Account me = user(c);
        if (me == null) { refuse(c, 401, "not logged in"); return; }
        long id = id(c);
        synchronized (this) {
            Post p = find(id);
            if (p == null) { refuse(c, 404, "no post " + id); return; }
            if (!me.userId.equals(p.ownerId)) { refuse(c, 403, "not your post"); return; }
            posts.remove(p);
        }
        ok(c, String.valueOf(id));
    }

    /** {desc, thirdId, imageTaskId, communityMaterialList: [{url}]}: a new post of the user, first in the list (the text was reviewed before, ReviewApi). */
    @SuppressWarnings("unchecked")
    private void publish(AppServer.Call c) throws IOException {
        AccountApi.Account me = user(c);
        if (me == null) { refuse(c, 401, "not logged in"); return; }
        Map<String, Object> body = c.jsonObject();
        String thirdId = body.get("thirdId") == null ? "" : String.valueOf(body.get("thirdId"));
        List<String> images = new ArrayList<>();
        Object list = body.get("communityMaterialList");
        if (list instanceof List) {
            for (Object m : (List<Object>) list) {
                Object url = m instanceof Map ? ((Map<String, Object>) m).get("url") : null;
                if (url != null && !String.valueOf(url).isEmpty()) images.add(String.valueOf(url));
            }
        }
        if (images.isEmpty()) throw new IllegalArgumentException("communityMaterialList needs at least one url");
        // An edited post (the publish screen's edit of a post) names no template.
        Map<String, Object> t = thirdId.isEmpty() ? null : templates.template(-1, thirdId);
        if (t == null && !thirdId.isEmpty()) { refuse(c, 404, "no template " + thirdId); return; }
        String desc = body.get("desc") == null ? "" : String.valueOf(body.get("desc"));
        synchronized (this) {
            Post p = new Post(nextId++, desc, AccountApi.nickname(me), me.avatar, bizId(me), me.userId,
                    t == null ? 0 : num(t.get("id")), thirdId, images, 0, 0, 0);
            posts.add(0, p);
            ok(c, answer(p, me));
        }
    }

    /** A post author's name and avatar URL and the likes of their posts (for ProfileApi); null if none. */
    synchronized Object[] author(int bizId) {
        String name = null, avatar = "";
        int likes = 0;
        for (Post p : posts) {
            if (p.bizId != bizId) continue;
            if (name == null) { name = p.authorName; avatar = p.avatar.isEmpty() ? "" : url(p.avatar); }
            likes += p.likeNum();
        }
        return name == null ? null : new Object[]{name, avatar, likes};
    }

    private Post find(long id) {
        for (Post p : posts) if (p.id == id) return p;
        return null;
    }

    static int bizId(AccountApi.Account a) {
        return Integer.parseInt(a.userId.replaceAll("\\D", ""));
    }

    /** The post as the app reads it (community.CommunityItemUiState), for the user [me] (null: no user). */
    private Map<String, Object> answer(Post p, AccountApi.Account me) {
        Map<String, Object> t = templates.template(p.templateId, null);
        List<Object> urls = new ArrayList<>();
        for (String img : p.images) urls.add(url(img));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("communityId", String.valueOf(p.id));
        out.put("desc", p.desc);
        out.put("likeNum", p.likeNum());
        out.put("useNum", p.useNum);
        out.put("templateId", p.templateId == 0 ? "" : String.valueOf(p.templateId));
        out.put("templateName", t == null ? "" : t.get("name"));
        out.put("templateAuthorName", t == null ? "" : t.get("authorName"));
        out.put("templateUseStatus", t == null ? 0 : 1);
        out.put("belongOfficial", p.official);
        out.put("belongMine", me != null && me.userId.equals(p.ownerId) ? 1 : 0);
        out.put("thumbnailImageUrl", urls.isEmpty() ? "" : urls.get(0));
        out.put("likeStatus", me != null && p.likers.contains(me.userId) ? 1 : 0);
        out.put("communityAuthorName", p.authorName);
        out.put("communityAvatarUrl", p.avatar.isEmpty() ? "" : url(p.avatar));
        out.put("bizId", p.bizId);
        out.put("thirdId", p.thirdId);
        out.put("imgUrls", urls);
        return out;
    }

    private String url(String path) {
        return path.startsWith("/") ? server.baseUrl() + path : path;
    }

    private static long id(AppServer.Call c) {
        try {
            return Long.parseLong(c.q("id", ""));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("id must be a number");
        }
    }

    private static int positive(String v, String name) {
        try {
            int n = Integer.parseInt(v);
            if (n > 0) return n;
        } catch (NumberFormatException ignored) {
        }
        throw new IllegalArgumentException(name + " must be a positive number");
    }

    private static long num(Object o) {
        return o == null ? 0 : ((Number) o).longValue();
    }
}
