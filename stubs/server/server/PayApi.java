// Stand-in for the app's server: used by the start command and the tests.
// Pay SDK endpoints (client: com.tools.pay.SubscribeApi, app.pay.*). Every call carries the
// device token in the "token" header (HeaderInterceptor). Replies are HTTP 200 with the envelope
// {"message":{"code":200,"errorCode":"","msg":"ok"},"result":...} (api.ApiResponse /
// ApiResultWrapper). A token without a session gets code 300 / errorCode "H3015", on which the
// client's RegisterInterceptor logs in (/api/v1/user/login, header Register:true) and retries.
// A user is VIP only when a paid order made it so; nothing here grants VIP on its own.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayApi {
    static final class User {
        final String id;
        final long createdAt = System.currentTimeMillis();
        /** VIP end time in ms; 0 = never VIP. Set only by a paid order. */
        long vipEndTime;
        boolean lifetime;
        /** An auto-renew contract is signed. */
        boolean signed;

        User(String id) { this.id = id; }

        boolean isVip() { return lifetime || vipEndTime > System.currentTimeMillis(); }
    }

    /** The SKU catalogue: skuId, name, productId, type (1 subscription, 2 one-off), price in cents. */
    static final Object[][] SKUS = {
            {"vip_month", "月度会员", "p_vip_month", 1, 2800},
            {"vip_quarter", "季度会员", "p_vip_quarter", 1, 6800},
            {"vip_year", "年度会员", "p_vip_year", 2, 19800},
    };

    private final Map<String, User> users = new LinkedHashMap<>();
    /** token -> user id; a logout ends the session, the next login makes a new user. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private int nextUser = 1;

    void register(AppServer s) {
        s.route("POST", "/api/v1/user/login", this::login);
        s.route("GET", "/api/v1/user/info", this::info);
        s.route("GET", "/api/v1/user/subscribe/info", this::subscribeInfo);
        s.route("GET", "/api/v1/user/logout", this::logout);
        s.route("POST", "/api/v1/user/logout", this::logout);
        s.route("GET", "/api/v1/sku/config", this::skuConfig);
        s.route("GET", "/api/v1/sku/skuAll", this::skuAll);
        s.route("GET", "/_test/pay/users", c -> c.sendJson(200, listUsers()));
        // A test's own call stands for a paid order: the device's user becomes VIP for N days.
        s.route("POST", "/_test/pay/vip", c -> {
            synchronized (this) {
                String id = sessions.computeIfAbsent(c.q("token", ""), t -> {
                    String n = "u" + (nextUser++);
                    users.put(n, new User(n));
                    return n;
                });
                users.get(id).vipEndTime = System.currentTimeMillis() + Long.parseLong(c.q("days", "30")) * 86_400_000L;
            }
            c.sendJson(200, Json.obj("ok", true));
        });
    }

    static void send(AppServer.Call c, int code, String errorCode, String msg, Object result) throws IOException {
        Map<String, Object> env = Json.obj("message", Json.obj("code", code, "errorCode", errorCode, "msg", msg));
        if (result != null) env.put("result", result);
        c.sendJson(200, env);
    }

    private static String token(AppServer.Call c) {
        String t = c.ex.getRequestHeaders().getFirst("token");
        return t == null || t.trim().isEmpty() ? null : t.trim();
    }

    /** The session's user, or null after answering "not registered" (H3015). */
    private User user(AppServer.Call c) throws IOException {
        String token = token(c);
        String id = token == null ? null : sessions.get(token);
        if (id == null) {
            send(c, 300, "H3015", "not registered", null);
            return null;
        }
        return users.get(id);
    }

    private void login(AppServer.Call c) throws IOException {
        c.body();
        String token = token(c);
        if (token == null) { send(c, 400, "H4000", "missing token header", null); return; }
        User u;
        synchronized (this) {
            String id = sessions.get(token);
            if (id == null) {
                id = "u" + (nextUser++);
                users.put(id, new User(id));
                sessions.put(token, id);
            }
            u = users.get(id);
        }
        send(c, 200, "", "ok", Json.obj("userId", u.id));
    }

    private void logout(AppServer.Call c) throws IOException {
        c.body();
        String token = token(c);
        synchronized (this) {
            if (token != null) sessions.remove(token);
        }
        send(c, 200, "", "ok", null);
    }

    private synchronized void info(AppServer.Call c) throws IOException {
        User u = user(c);
        if (u == null) return;
        send(c, 200, "", "ok", Json.obj("userId", u.id, "isVip", u.isVip(), "isLifetime", u.lifetime,
                "signed", u.signed, "vipExpireTime", u.vipEndTime));
    }

    private synchronized void subscribeInfo(AppServer.Call c) throws IOException {
        User u = user(c);
        if (u == null) return;
        Map<String, Object> r = Json.obj("status", u.signed ? 1 : 0);
        String channel = c.q("payChannel", null);
        if (channel != null) r.put("payChannel", Integer.parseInt(channel));
        send(c, 200, "", "ok", r);
    }

    private synchronized void skuConfig(AppServer.Call c) throws IOException {
        User u = user(c);
        if (u == null) return;
        Map<String, Object> userInfo = Json.obj("userId", u.id, "vip", u.isVip(),
                "vipExpireTime", u.vipEndTime == 0 ? "" : String.valueOf(u.vipEndTime),
                "isForeverVip", u.lifetime);
        send(c, 200, "", "ok", Json.obj("isVip", u.isVip(), "userInfo", userInfo));
    }

    private synchronized void skuAll(AppServer.Call c) throws IOException {
        if (user(c) == null) return;
        List<Object> list = new ArrayList<>();
        for (Object[] s : SKUS) {
            list.add(Json.obj("skuId", s[0], "name", s[1], "productId", s[2], "status", 5,
                    "type", s[3], "price", s[4], "payType", 0));
        }
        send(c, 200, "", "ok", list);
    }

    private synchronized List<Object> listUsers() {
        List<Object> out = new ArrayList<>();
        for (User u : users.values()) {
            out.add(Json.obj("userId", u.id, "isVip", u.isVip(), "signed", u.signed));
        }
        return out;
    }
}
