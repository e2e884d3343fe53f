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
        /** An auto-renew contract is signed: its SKU and pay channel. */
        boolean signed;
        String signedSku;
        int signedChannel;
        /** When a cancel of the contract was asked (0: none); the channel ends it CANCEL_MS later. */
        long cancelAskedAt;

        User(String id) { this.id = id; }

        boolean isVip() { return lifetime || vipEndTime > System.currentTimeMillis(); }
    }

    /**
     * The member SKUs, for each pay channel (0 WeChat, 1 Alipay): skuId, name, vipType (0 year,
     * 1 quarter, 2 month), renewType (2 auto-renewing), price and discountPrice in cents, days.
     * The one-yuan trial is what the member page's price filter (price > 100) drops.
     */
    static final Object[][] SKUS = {
            {"vip_month", "月度会员", 2, 2, 2800, 1990, 30},
            {"vip_quarter", "季度会员", 1, 2, 6800, 5800, 90},
            {"vip_year", "年度会员", 0, 2, 19800, 16800, 365},
            {"vip_trial", "体验会员", 2, 1, 100, 100, 3},
    };

    /** Diamond packs (businessCode 1): skuId, name, diamonds, price in cents; paid with WeChat Pay. */
    static final Object[][] PACKS = {
            {"diamond_60", "60钻石", 60, 600},
            {"diamond_300", "300钻石", 300, 2800},
            {"diamond_980", "980钻石", 980, 8800},
    };

    /** How long the pay channel takes to end a contract after a cancel is asked. */
    static final long CANCEL_MS = 30_000L;

    /** Credits an app account (user id) with diamonds: MakeApi's balance. */
    java.util.function.BiConsumer<String, Long> diamonds = (user, amount) -> { };

    /** An order of a SKU; paid only by a test's own call (/_test/pay/paid). */
    static final class Order {
        final String id, userId, skuId;
        final int channel;
        final long createdAt = System.currentTimeMillis();
        boolean paid;
        long paidAt;
        /** A paid member order's refund: 3 can be asked, 0 asked (in progress). */
        int refundStatus = 3;
        /** The app account a diamond order is for (its customData's userId). */
        String appUserId;

        Order(String id, String userId, String skuId, int channel) {
            this.id = id; this.userId = userId; this.skuId = skuId; this.channel = channel;
        }
    }

    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Member accounts for the restore by account and password: account -> {password, user id}. */
    private final Map<String, String[]> accounts = new LinkedHashMap<>();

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
        s.route("POST", "/api/v1/sku/payment/pay", this::pay);
        s.route("POST", "/api/v1/user/account/query", this::accountQuery);
        s.route("GET", "/api/v1/sku/coin/list", this::packs);
        s.route("GET", "/api/v1/user/subscribe/records", this::records);
        s.route("GET", "/api/v1/sku/coin/orders", this::coinOrders);
        s.route("POST", "/api/v1/sku/payment/unsubscribe", this::unsubscribe);
        s.route("POST", "/api/v1/sku/payment/refund", this::refund);
        s.route("GET", "/_test/pay/users", c -> c.sendJson(200, listUsers()));
        s.route("GET", "/_test/pay/orders", c -> c.sendJson(200, listOrders()));
        // A test's own call stands for the payment of an order: its SKU's days (and an
        // auto-renewing SKU's contract) go to the order's user.
        s.route("POST", "/_test/pay/paid", this::markPaid);
        // A test's own call makes a member account that has paid for [days] before.
        s.route("POST", "/_test/pay/account", c -> {
            synchronized (this) {
                String n = "u" + (nextUser++);
                User u = new User(n);
                u.vipEndTime = System.currentTimeMillis() + Long.parseLong(c.q("days", "30")) * 86_400_000L;
                users.put(n, u);
                accounts.put(c.q("account", ""), new String[]{c.q("password", ""), n});
            }
            c.sendJson(200, Json.obj("ok", true));
        });
        // A test's own call stands for a paid order: the device's user becomes VIP for N days.
        s.route("POST", "/_test/pay/vip", c -> {
            synchronized (this) {
                String id = sessions.computeIfAbsent(c.q("token", ""), t -> {
                    String n = "u" + (nextUser++);
                    users.put(n, new User(n));
                    return n;
                });
                long days = Long.parseLong(c.q("days", "30"));
                users.get(id).vipEndTime = System.currentTimeMillis() + days * 86_400_000L;
                // No membership at all: no auto-renew contract either.
                if (days == 0) users.get(id).signed = false;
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
        settleCancel(u);
        send(c, 200, "", "ok", Json.obj("userId", u.id, "isVip", u.isVip(), "isLifetime", u.lifetime,
                "signed", u.signed, "vipExpireTime", u.vipEndTime));
    }

    /** Ends the contract once the channel has had CANCEL_MS since its cancel was asked. */
    private static void settleCancel(User u) {
        if (u.cancelAskedAt > 0 && System.currentTimeMillis() - u.cancelAskedAt >= CANCEL_MS) {
            u.signed = false;
            u.cancelAskedAt = 0;
        }
    }

    /** The contract: status 1 while signed, its channel, the next deduction (the VIP end) and its amount. */
    private synchronized void subscribeInfo(AppServer.Call c) throws IOException {
        User u = user(c);
        if (u == null) return;
        settleCancel(u);
        Map<String, Object> r = Json.obj("status", u.signed ? 1 : 0);
        if (u.signed) {
            r.put("payChannel", u.signedChannel);
            r.put("nextPayTime", u.vipEndTime);
            r.put("nextPayAmount", sku(u.signedSku)[5]);
        }
        send(c, 200, "", "ok", r);
    }

    /** Cancels the contract: asked once, it ends CANCEL_MS later; asked again meanwhile, H4041. */
    private synchronized void unsubscribe(AppServer.Call c) throws IOException {
        c.body();
        User u = user(c);
        if (u == null) return;
        settleCancel(u);
        if (!u.signed) { send(c, 400, "H4040", "no auto-renew contract", null); return; }
        if (u.cancelAskedAt > 0) { send(c, 400, "H4041", "cancel in progress", null); return; }
        u.cancelAskedAt = System.currentTimeMillis();
        send(c, 200, "", "ok", null);
    }

    /** Asks the refund of one of the user's paid member orders whose refund can still be asked. */
    private synchronized void refund(AppServer.Call c) throws IOException {
        Map<String, Object> body = c.jsonObject();
        User u = user(c);
        if (u == null) return;
        Order o = orders.get(String.valueOf(body.get("payOrderId")));
        if (o == null || !o.paid || !o.userId.equals(u.id) || sku(o.skuId) == null) {
            send(c, 400, "H4050", "no such order", null);
            return;
        }
        if (o.refundStatus != 3) { send(c, 400, "H4051", "refund already asked", null); return; }
        o.refundStatus = 0;
        send(c, 200, "", "ok", null);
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
        for (int channel = 0; channel < 2; channel++) {
            for (Object[] s : SKUS) {
                list.add(Json.obj("skuId", s[0] + "_" + channel, "name", s[1], "productId", "p_" + s[0], "status", 5,
                        "type", 1, "payType", channel, "channel", channel, "vipType", s[2], "renewType", s[3],
                        "price", s[4], "discountPrice", s[5], "days", s[6], "detail", s[1]));
            }
        }
        send(c, 200, "", "ok", list);
    }

    private static Object[] sku(String skuId) {
        for (Object[] s : SKUS) if (skuId.startsWith(s[0] + "_")) return s;
        return null;
    }

    /** Makes an unpaid order: the WeChat pay request, or the Alipay sign page / order string. */
    private synchronized void pay(AppServer.Call c) throws IOException {
        Map<String, Object> body = c.jsonObject();
        User u = user(c);
        if (u == null) return;
        String skuId = String.valueOf(body.get("skuId"));
        Object[] s = sku(skuId);
        if (s == null && pack(skuId) == null) { send(c, 400, "H4020", "unknown sku", null); return; }
        int channel = skuId.endsWith("_1") ? 1 : 0;
        Order o = new Order("o" + (orders.size() + 1), u.id, skuId, channel);
        if (s == null) {
            Object custom = body.get("customData");
            Object data = custom == null ? null : Json.parse(String.valueOf(custom));
            o.appUserId = data instanceof Map ? String.valueOf(((Map<?, ?>) data).get("userId")) : null;
        }
        orders.put(o.id, o);
        Map<String, Object> r = Json.obj("orderId", o.id);
        if (channel == 0) {
            r.putAll(Json.obj("appId", "wx_stand_in", "partnerId", "p1", "prepayId", o.id, "packageValue", "Sign=WXPay",
                    "nonceStr", o.id, "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", o.id));
        } else {
            // An auto-renewing SKU is signed on Alipay's sign page (payType "0"); others are paid in the app.
            r.put("payType", ((Integer) s[3]) == 2 ? "0" : "1");
            r.put("aliPayParams", "alipays://platformapi/startapp?appId=60000157&orderId=" + o.id);
        }
        send(c, 200, "", "ok", r);
    }

    private synchronized void markPaid(AppServer.Call c) throws IOException {
        Order o = orders.get(c.q("orderId", ""));
        if (o == null) { c.sendJson(404, Json.obj("ok", false)); return; }
        o.paid = true;
        o.paidAt = System.currentTimeMillis();
        Object[] p = pack(o.skuId);
        if (p != null) {
            if (o.appUserId != null) diamonds.accept(o.appUserId, ((Integer) p[2]).longValue());
            c.sendJson(200, Json.obj("ok", true));
            return;
        }
        Object[] s = sku(o.skuId);
        User u = users.get(o.userId);
        u.vipEndTime = Math.max(u.vipEndTime, System.currentTimeMillis()) + ((Integer) s[6]) * 86_400_000L;
        if (((Integer) s[3]) == 2) {
            u.signed = true;
            u.signedSku = o.skuId;
            u.signedChannel = o.channel;
        }
        c.sendJson(200, Json.obj("ok", true));
    }

    private static Object[] pack(String skuId) {
        for (Object[] p : PACKS) if (p[0].equals(skuId)) return p;
        return null;
    }

    private synchronized void packs(AppServer.Call c) throws IOException {
        if (user(c) == null) return;
        List<Object> list = new ArrayList<>();
        for (Object[] p : PACKS) list.add(Json.obj("skuId", p[0], "name", p[1], "diamond", p[2], "price", p[3], "channel", 0));
        send(c, 200, "", "ok", list);
    }

    /** The session user's diamond orders, newest first. */
    private synchronized void coinOrders(AppServer.Call c) throws IOException {
        User u = user(c);
        if (u == null) return;
        List<Object> list = new ArrayList<>();
        for (Order o : orders.values()) {
            Object[] p = pack(o.skuId);
            if (p == null || !o.userId.equals(u.id)) continue;
            list.add(0, Json.obj("orderId", o.id, "name", p[1], "diamond", p[2], "price", p[3], "paid", o.paid, "createTime", o.createdAt));
        }
        send(c, 200, "", "ok", list);
    }

    /** The session user's paid member orders, newest first (SubscribeRecord). */
    private synchronized void records(AppServer.Call c) throws IOException {
        User u = user(c);
        if (u == null) return;
        List<Object> list = new ArrayList<>();
        for (Order o : orders.values()) {
            Object[] s = sku(o.skuId);
            if (s == null || !o.paid || !o.userId.equals(u.id)) continue;
            long end = o.paidAt + ((Integer) s[6]) * 86_400_000L;
            list.add(0, Json.obj("payOrderId", o.id, "payChannel", o.channel, "payTime", o.paidAt, "vipStartTime", o.paidAt,
                    "vipEndTime", end, "appName", s[1], "refundStatus", o.refundStatus, "thirdTransactionId", "t" + o.id));
        }
        send(c, 200, "", "ok", list);
    }

    /** Binds the session to the account's user when the password is right. */
    private synchronized void accountQuery(AppServer.Call c) throws IOException {
        Map<String, Object> body = c.jsonObject();
        if (user(c) == null) return;
        String account = String.valueOf(body.getOrDefault("account", "")).trim();
        String password = String.valueOf(body.getOrDefault("password", ""));
        if (account.isEmpty() || password.isEmpty()) { send(c, 400, "H4011", "请输入账号和密码", null); return; }
        String[] a = accounts.get(account);
        if (a == null || !a[0].equals(password)) { send(c, 400, "H4010", "账号或密码错误", null); return; }
        sessions.put(token(c), a[1]);
        send(c, 200, "", "ok", null);
    }

    private synchronized List<Object> listOrders() {
        List<Object> out = new ArrayList<>();
        for (Order o : orders.values()) out.add(Json.obj("orderId", o.id, "userId", o.userId, "skuId", o.skuId, "paid", o.paid, "refundStatus", o.refundStatus));
        return out;
    }

    private synchronized List<Object> listUsers() {
        List<Object> out = new ArrayList<>();
        for (User u : users.values()) {
            settleCancel(u);
            out.add(Json.obj("userId", u.id, "isVip", u.isVip(), "signed", u.signed, "cancelAsked", u.cancelAskedAt > 0));
        }
        return out;
    }
}
