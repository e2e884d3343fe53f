// Stand-in for the app's server: used by the start command and the tests.
// Welfare wallet endpoints of AppV2Service (clients: wallet.WalletRepository, app.repository.IncomeRepository,
// app.repository.FeedRepository). A phone account (AccountApi) earns REWARD yuan for each account that logged in
// with its invite code, and BONUS more when that friend is a member; the balance is what was earned less what was
// withdrawn. Withdrawals go to the WeChat account bound after WeChat's authorisation (the code the app gets from
// WeChat stands for one WeChat user here); one is frozen until WeChat pays it out (POST /_test/wallet/payout?token=).
// The profile (AccountApi) carries the wallet's figures: cash, cashFrozen, withdrawable.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WalletApi {
    static final double REWARD = 2, BONUS = 3;

    static final class Withdrawal {
        final int amount;
        final long createTime = System.currentTimeMillis();
        boolean paid;

        Withdrawal(int amount) { this.amount = amount; }
    }

    static final class Wallet {
        String openId, unionId;
        final List<Withdrawal> withdrawals = new ArrayList<>();
    }

    private final AccountApi accounts;
    private final Map<String, Wallet> wallets = new HashMap<>();
    /** The WeChat accounts that an authorisation code was exchanged for: openId -> unionId. */
    private final Map<String, String> authorised = new HashMap<>();

    WalletApi(AccountApi accounts) { this.accounts = accounts; }

    /** The diamonds of the user of a token (MakeApi keeps them); the invite info answers them too. */
    java.util.function.ToLongFunction<String> diamonds = token -> 0;

    interface Work { Object run(AccountApi.Account a, Wallet w) throws IOException; }

    void register(AppServer s) {
        s.route("GET", "/api/v2/invite/info", c -> withUser(c, (a, w) -> {
            Map<String, Object> f = figures(a, w);
            return Json.obj("inviteCode", a.inviteCode, "inviteCount", f.get("inviteCount"), "cashAmount", f.get("cashAmount"),
                    "bonusAmount", f.get("bonusAmount"), "pendingAmount", f.get("withdrawable"),
                    "diamond", diamonds.applyAsLong(c.ex.getRequestHeaders().getFirst("token")));
        }));
        s.route("GET", "/api/v2/invite/records", c -> withUser(c, (a, w) -> {
            Map<String, Object> f = figures(a, w);
            return Json.obj("records", page(c, rewards(a)), "count", f.get("inviteCount"),
                    "amount", (double) f.get("cashAmount") + (double) f.get("bonusAmount"));
        }));
        s.route("GET", "/api/v2/wallet/income", c -> withUser(c, (a, w) -> {
            List<Map<String, Object>> items = rewards(a);
            for (Withdrawal d : w.withdrawals) items.add(Json.obj("title", "Withdrawn to WeChat", "amount", -d.amount, "createTime", d.createTime));
            items.sort(Comparator.comparing(m -> -((Number) m.get("createTime")).longValue()));
            return Json.obj("items", page(c, items));
        }));
        s.route("GET", "/api/v2/wallet/withdraw/records", c -> withUser(c, (a, w) -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = w.withdrawals.size() - 1; i >= 0; i--) {
                Withdrawal d = w.withdrawals.get(i);
                items.add(Json.obj("title", d.paid ? "Paid to WeChat" : "Being paid to WeChat", "amount", -d.amount, "createTime", d.createTime));
            }
            return Json.obj("items", page(c, items));
        }));
        s.route("GET", "/api/v2/wallet/wechat/auth", c -> withUser(c, (a, w) -> {
            String code = c.q("code", "");
            if (code.isEmpty()) return refusal("no WeChat authorisation code");
            String openId = "o" + hash(code), unionId = "u" + hash(openId);
            authorised.put(openId, unionId);
            return Json.obj("openId", openId, "unionId", unionId, "accessToken", hash(code + System.nanoTime()),
                    "nickname", "WeChat" + openId.substring(1, 5));
        }));
        s.route("POST", "/api/v2/wallet/wechat", c -> {
            Map<String, Object> body = c.jsonObject();
            withUser(c, (a, w) -> {
                String openId = String.valueOf(body.get("openId")), unionId = String.valueOf(body.get("unionId"));
                if (!unionId.equals(authorised.get(openId))) return refusal("WeChat authorisation is not valid");
                w.openId = openId;
                w.unionId = unionId;
                return true;
            });
        });
        s.route("POST", "/api/v2/wallet/withdraw", c -> {
            Map<String, Object> body = c.jsonObject();
            withUser(c, (a, w) -> {
                if (w.openId == null || !w.openId.equals(body.get("openId")) || !w.unionId.equals(body.get("unionId"))) {
                    return refusal("Bind WeChat before withdrawing");
                }
                Object value = body.get("amount");
                int amount = value instanceof Number ? ((Number) value).intValue() : 0;
                if (amount <= 0) return refusal("Invalid amount");
                double balance = (double) figures(a, w).get("withdrawable");
                if (amount > balance) return refusal("Not enough balance: " + java.math.BigDecimal.valueOf(balance).stripTrailingZeros().toPlainString() + " yuan can be withdrawn");
                w.withdrawals.add(new Withdrawal(amount));
                return Json.obj("amount", amount);
            });
        });
        s.route("POST", "/_test/wallet/payout", c -> {
            AccountApi.Account a = accounts.byToken(c.q("token", ""));
            synchronized (this) { for (Withdrawal d : wallet(a).withdrawals) d.paid = true; }
            c.sendJson(200, Json.obj("code", 200));
        });
    }

    /** The wallet's figures of an account (yuan); the profile carries cash, cashFrozen and withdrawable. */
    Map<String, Object> figures(AccountApi.Account a) {
        synchronized (this) { return figures(a, wallet(a)); }
    }

    private Map<String, Object> figures(AccountApi.Account a, Wallet w) {
        List<AccountApi.Account> friends = accounts.referredBy(a.inviteCode);
        double cash = REWARD * friends.size(), bonus = 0, withdrawn = 0, frozen = 0;
        for (AccountApi.Account f : friends) if (f.vip) bonus += BONUS;
        for (Withdrawal d : w.withdrawals) {
            withdrawn += d.amount;
            if (!d.paid) frozen += d.amount;
        }
        return Json.obj("inviteCount", friends.size(), "cashAmount", cash, "bonusAmount", bonus,
                "cash", cash + bonus - withdrawn, "cashFrozen", frozen, "withdrawable", cash + bonus - withdrawn);
    }

    /** One row per invited friend, newest first: the friend's name and what the friend earned the user. */
    private List<Map<String, Object>> rewards(AccountApi.Account a) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (AccountApi.Account f : accounts.referredBy(a.inviteCode)) {
            rows.add(0, Json.obj("title", AccountApi.nickname(f), "amount", REWARD + (f.vip ? BONUS : 0), "createTime", f.createdAt));
        }
        return rows;
    }

    private static List<Map<String, Object>> page(AppServer.Call c, List<Map<String, Object>> all) {
        int page = Integer.parseInt(c.q("page", "1")), size = Integer.parseInt(c.q("size", "20"));
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A refused call: code 400 and the message the app shows. */
    static final class Refusal {
        final String message;

        Refusal(String message) { this.message = message; }
    }

    private static Refusal refusal(String message) { return new Refusal(message); }

    private Wallet wallet(AccountApi.Account a) {
        if (a == null) throw new IllegalArgumentException("unknown token");
        return wallets.computeIfAbsent(a.userId, k -> new Wallet());
    }

    private void withUser(AppServer.Call c, Work work) throws IOException {
        AccountApi.Account a = accounts.byToken(c.ex.getRequestHeaders().getFirst("token"));
        if (a == null) {
            c.sendJson(200, Json.obj("code", 401, "message", "not logged in"));
            return;
        }
        Object data;
        synchronized (this) { data = work.run(a, wallet(a)); }
        if (data instanceof Refusal) c.sendJson(200, Json.obj("code", 400, "message", ((Refusal) data).message));
        else c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", data));
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) sb.append(String.format("%02x", d[i]));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
