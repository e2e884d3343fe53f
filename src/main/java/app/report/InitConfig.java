/*
 * Holds the attribution fields returned by the init configuration endpoint. fromJson maps the
 * short JSON keys ma, channel, cpid, aid, cid and content onto the fields. optString yields an
 * empty string for any missing key, so fromJson never leaves a field null.
 */
package app.report;

import org.json.JSONObject;

public final class InitConfig {
    public String mediaAccount;
    public String channel;
    public String cpId;
    public String adId;
    public String cId;
    public String content;

    public static InitConfig fromJson(JSONObject json) {
        InitConfig initConfig = new InitConfig();
        initConfig.mediaAccount = json.optString("ma");
        initConfig.channel = json.optString("channel");
        initConfig.cpId = json.optString("cpid");
        initConfig.adId = json.optString("aid");
        initConfig.cId = json.optString("cid");
        initConfig.content = json.optString("content");
        return initConfig;
    }
}
