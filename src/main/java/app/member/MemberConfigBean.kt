/*
 * Bundles the member module's settings: defaulted app id, agreement page addresses, channel,
 * environment flags and version name, plus caller-supplied device id, token and callbacks for
 * event reporting, granting VIP days, checking VIP state, reading or refreshing user info and
 * querying subscription records.
 */
package app.member

/**
 * androidId, token, loggable and isIbu have no defaults, so every construction must pass them;
 * only isIbu among the callbacks is non-nullable.
 */
data class MemberConfigBean(
    // 微信开放平台 appId
    val wxAppId: String = "YOUR_WX_APP_ID",
    // 会员续费规则
    val memberRenewalRuler: String =
        "https://static.app.example/vip-sub.html",
    // 会员服务协议
    val memberRuler: String =
        "https://static.app.example/vip-ser.html",
    // 用户使用协议
    val userAgreeUrl: String =
        "https://static.app.example/useragreement.html",
    // 用户隐私协议
    val userPrivacyUrl: String =
        "https://static.app.example/privacy.html",
    // 渠道号
    val channel: String = "oppo",
    // 当前环境，是否生产环境
    val isProd: Boolean = true,
    val androidId: String,
    val token: String,
    // 是否商店打包
    val isAppStore: Boolean = false,
    val loggable: Boolean,
    // 应用版本
    val appVersionName: String? = "2.1.0.6",
    val onReport: ((String, Map<String, Any?>) -> Unit)?,
    val onPayReport: ((String) -> Unit)?,
    val addVipDay: (suspend (String, String) -> Pair<Boolean, String>)?,
    val isVip: (() -> Boolean)?,
    val userInfo: (() -> Pair<String, String>)?,
    val updateUserInfo: (suspend () -> Unit)?,
    val querySubscribeRecord: (suspend () -> List<SubscribeRecord>)?,
    val isIbu: () -> Boolean
)
