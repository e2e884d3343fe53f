// Stand-in for the app's server: used by the start command and the tests.
// Account endpoints of AppV2Service (client: app.sync.AccountRepository, login.LoginDialog):
// SMS code, login with phone + code (+ optional invite code), profile, log off (delete the account). Users are known by phone;
// a login issues the token the app then sends in the "token" header. Replies use the app envelope
// {"code":200,"message":"ok","data":...}; a refusal has code 400 and names its key in "errorCode"
// (the app's ShareErrorEnum keys for login, ErrorCodeEnum messages for the SMS code).
// AvatarApi keeps a logged-in user's data by this account (byToken), so it outlives the token and
// shares the account's invite code. The pay SDK (PayApi) keeps its own users by device: a phone
// account only records the membership the app reports at login (isVip), and answers it back as
// loginType 1 with the next SMS code.
package server;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

final class AccountApi {
    /** The phone numbers the app accepts (LoginClickListener, SendCodeClickListener). */
    static final Pattern PHONE = Pattern.compile(
            "^(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}");
    static final long RESEND_MS = 60_000L, CODE_TTL_MS = 5 * 60_000L;

    static final class Account {
        final String userId, phone, inviteCode;
        /** The invite code this account was referred with; null when none. */
        String referredBy;
        boolean vip;
        /** Set by the user (ProfileApi); null until then. */
        String nickname, avatar = "";

        final long createdAt = System.currentTimeMillis();

        Account(String userId, String phone, String inviteCode) {
            this.userId = userId;
            this.phone = phone;
            this.inviteCode = inviteCode;
        }
    }

    static final class SmsCode {
        final String code;
        final long sentAt = System.currentTimeMillis();

        SmsCode(String code) { this.code = code; }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, SmsCode> codes = new LinkedHashMap<>();
    /** token -> phone; each login issues a new token. */
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private int nextUser = 1;
    /** The wallet whose figures the profile carries. */
    WalletApi wallet;

    void register(AppServer s) {
        s.route("POST", "/api/v2/user/sms/send", this::sendCode);
        s.route("POST", "/api/v2/user/sms/login", this::login);
        s.route("GET", "/api/v2/user/profile", this::profile);
        s.route("POST", "/api/v2/user/logoff", this::logoff);

        // App reset (log out): the account's remote status; its token stops being accepted.
        s.route("POST", "/api/v2/user/reset", c -> {
            Account a;
            synchronized (this) {
                String token = c.ex.getRequestHeaders().getFirst("token");
                a = byToken(token);
                if (a != null) tokens.remove(token);
            }
            if (a == null) c.sendJson(200, Json.obj("code", 401, "message", "not logged in"));
            else ok(c, Json.obj("userId", a.userId, "isVip", a.vip));
        });
        // The SMS itself goes to a phone: tests read the code sent last to a phone here.
        s.route("GET", "/_test/sms", c -> {
            SmsCode code;
            synchronized (this) { code = codes.get(c.q("phone", "")); }
            if (code == null) c.sendJson(404, Json.obj("code", 404, "message", "no code sent"));
            else c.sendJson(200, Json.obj("phone", c.q("phone", ""), "code", code.code));
        });
    }

    private static void ok(AppServer.Call c, Object data) throws IOException {
        c.sendJson(200, Json.obj("code", 200, "message", "ok", "data", data));
    }

    private static void refuse(AppServer.Call c, String errorCode, String message) throws IOException {
        c.sendJson(200, Json.obj("code", 400, "message", message, "errorCode", errorCode));
    }

    private static String str(Map<String, Object> body, String key) {
        Object v = body.get(key);
        return v == null ? "" : String.valueOf(v).trim();
    }

    private void sendCode(AppServer.Call c) throws IOException {
        String phone = str(c.jsonObject(), "phone");
        if (!PHONE.matcher(phone).matches()) { refuse(c, "H4001", "invalid phone number"); return; }
        Map<String, Object> data;
        synchronized (this) {
            SmsCode last = codes.get(phone);
            if (last != null && System.currentTimeMillis() - last.sentAt < RESEND_MS) {
                refuse(c, "H4010", "sms code sent too often");
                return;
            }
            codes.put(phone, new SmsCode(String.format("%06d", random.nextInt(1_000_000))));
            Account a = accounts.get(phone);
            data = Json.obj("shareCode", a == null ? null : a.referredBy,
                    "loginType", a != null && a.vip ? 1 : 0);
        }
        ok(c, data);
    }

    private void login(AppServer.Call c) throws IOException {
        Map<String, Object> body = c.jsonObject();
        String phone = str(body, "phone"), code = str(body, "code"), refer = str(body, "referShareCode");
        Map<String, Object> data;
        synchronized (this) {
            if (!PHONE.matcher(phone).matches()) { refuse(c, "H4001", "invalid phone number"); return; }
            SmsCode sent = codes.get(phone);
            if (sent == null || !sent.code.equals(code)) { refuse(c, "H4002", "wrong verification code"); return; }
            if (System.currentTimeMillis() - sent.sentAt > CODE_TTL_MS) {
                refuse(c, "H4003", "verification code expired");
                return;
            }
            Account a = accounts.get(phone);
            if (!refer.isEmpty() && (a == null || a.referredBy == null)) {
                Account referrer = byInviteCode(refer);
                if (referrer == null) { refuse(c, "H4007", "invite code does not exist"); return; }
                if (referrer == a) { refuse(c, "H4008", "own invite code"); return; }
            }
            codes.remove(phone);
            if (a == null) {
                a = new Account("u" + (nextUser++), phone, newInviteCode());
                accounts.put(phone, a);
            }
            if (!refer.isEmpty() && a.referredBy == null) a.referredBy = refer;
            if ("1".equals(str(body, "isVip"))) a.vip = true;
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, phone);
            data = Json.obj("token", token, "userId", a.userId);
        }
        ok(c, data);
    }

    private void profile(AppServer.Call c) throws IOException {
        String token = c.ex.getRequestHeaders().getFirst("token");
        Map<String, Object> data = null;
        synchronized (this) {
            Account a = byToken(token);
            if (a != null) {
                data = Json.obj("userId", a.userId, "id", a.userId, "nickname", nickname(a), "name", nickname(a), "avatar", a.avatar, "phone", a.phone,
                        "inviteCode", a.inviteCode, "isVip", a.vip, "createTime", a.createdAt);
            }
        }
        if (data == null) c.sendJson(200, Json.obj("code", 401, "message", "not logged in"));
        else {
            Map<String, Object> figures = wallet.figures(byToken(token));
            for (String k : new String[]{"cash", "cashFrozen", "withdrawable"}) data.put(k, figures.get(k));
            data.put("diamond", wallet.diamonds.applyAsLong(token));
            ok(c, data);
        }
    }

    /**
     * Deletes the token's account (log off): its tokens end, and a later login with its phone makes a
     * new account, with a new user id and none of the old data.
     */
    private void logoff(AppServer.Call c) throws IOException {
        String token = c.ex.getRequestHeaders().getFirst("token");
        synchronized (this) {
            Account a = byToken(token);
            if (a == null) {
                c.sendJson(200, Json.obj("code", 401, "message", "not logged in"));
                return;
            }
            accounts.remove(a.phone);
            tokens.values().removeIf(a.phone::equals);
        }
        ok(c, null);
    }

    /** The name others see: "User" and the phone's last four digits. */
    static String nickname(Account a) {
        if (a.nickname != null) return a.nickname;
        return "User" + a.phone.substring(a.phone.length() - 4);
    }

    /** The account a token was issued to; null for an unknown token. */
    synchronized Account byToken(String token) {
        return token == null ? null : accounts.get(tokens.get(token));
    }

    /** The accounts that logged in with this invite code, oldest first. */
    synchronized java.util.List<Account> referredBy(String code) {
        java.util.List<Account> list = new java.util.ArrayList<>();
        for (Account a : accounts.values()) if (code.equalsIgnoreCase(a.referredBy)) list.add(a);
        return list;
    }

    /** The account whose user id has these digits (CommunityApi.bizId); null if none. */
    synchronized Account byBizId(int bizId) {
        for (Account a : accounts.values()) if (CommunityApi.bizId(a) == bizId) return a;
        return null;
    }

    private Account byInviteCode(String code) {
        for (Account a : accounts.values()) if (a.inviteCode.equalsIgnoreCase(code)) return a;
        return null;
    }

    private String newInviteCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            if (byInviteCode(sb.toString()) == null) return sb.toString();
        }
    }
}
