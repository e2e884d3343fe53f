package app.member

import android.annotation.SuppressLint
import android.content.Context
import app.common.AppContextHolder
import app.pay.AuthLogger
import app.pay.PayHelper
import app.pay.PayPreferences
import app.wechat.WeChatApi as DeviceInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Public VIP/member entry point used by the app UI.
 *
 * Runtime config is supplied by [appContext]/[configBean]; this file mostly adapts those values to the SDK auth
 * and network helpers.
 */
@SuppressLint("StaticFieldLeak")
object MemberHelper {
    /** Host application context. */
    @JvmField
    var appContext: Context? = null

    /** Host-supplied business config, including the WeChat AppID. */
    @JvmStatic
    lateinit var configBean: MemberConfigBean

    /** Starts WeChat authorization and reports the result through the caller-provided callbacks. */
    @JvmStatic
    fun startWeChatAuth(doOnSuccess: (String) -> Unit, doOnError: (Int, String) -> Unit) {
        val wxAppId = configBean.wxAppId
        val callback = WeChatAuthCallback(NoOpStartAction, doOnSuccess, doOnError)
        // This is set on every call, including when the empty appId check fails just below.
        DeviceInfo.requestType = 1
        if (wxAppId.isEmpty()) {
            AuthLogger.log("getWeChatAuthCode wxAppId cannot empty")
            // This fails through the same callback as WeChat errors, so doOnError gets -1 and the
            // start action never runs.
            callback.onFailure(-1, "\u5fae\u4fe1appId\u4e3a\u7a7a")
        } else {
            // Create and register the WeChat API once, then reuse it
            if (DeviceInfo.wxApi == null) {
                // The API is created once and reused, so later calls with a different wxAppId keep
                // the first registration.
                DeviceInfo.wxApi = WXAPIFactory.createWXAPI(PayHelper.context, wxAppId, false).apply {
                    registerApp(wxAppId)
                }
            }
            if (DeviceInfo.wxApi?.isWXAppInstalled == true) {
                callback.onStart()
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "pay_auth"
                DeviceInfo.wxApi?.sendReq(req)
                // Each call replaces any previously stored callback.
                DeviceInfo.authCallback = callback
            } else {
                // The code -10 separates this case from the -1 returned for an empty appId.
                callback.onFailure(-10, "\u5fae\u4fe1\u672a\u5b89\u88c5")
            }
        }
    }

    /** Delegates to the host-supplied check; yields (false, "") when none is set or it returns null. */
    suspend fun checkPayAuth(packageName: String?, signMd5: String?): Pair<Boolean, String> {
        return configBean.addVipDay?.invoke(packageName ?: "", signMd5 ?: "") ?: (false to "")
    }

    /** Fetches the current host user identifier from the latest VIP check result. */
    suspend fun fetchUserToken(): String? {
        val check = PayHelper.fetchSkuConfig()
        return check?.userInfo?.userId
    }

    /**
     * Returns true if VIP is already stored; otherwise fetches and stores the VIP status,
     * posting an event when it became VIP. Returns false when nothing could be fetched.
     */
    suspend fun refreshVipStatus(): Boolean {
        // The store is PayPreferences.isVip, the pay module's VIP state (R8 named it
        // PayPreferences.isVip, which is the member page's agreement tick). A stored true
        // returns early, so this method never fetches again or downgrades the stored status.
        if (PayPreferences.isVip) return true
        // A null fetch result leaves the stored value unchanged.
        val check = PayHelper.fetchSkuConfig() ?: return false
        PayPreferences.isVip = check.isVip
        // Because a stored true returned early above, this event fires only on a false-to-true
        // change.
        if (PayPreferences.isVip) {
            AppContextHolder.postEvent(VipStatusChangedEvent())
        }
        return PayPreferences.isVip
    }
}
