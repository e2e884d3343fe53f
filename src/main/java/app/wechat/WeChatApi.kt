package app.wechat

import app.pay.TokenCallback
import com.tencent.mm.opensdk.openapi.IWXAPI

/** The member module's WeChat state: the registered API and the pending auth request. */
object WeChatApi {
    /** Created and registered once, with the first app id asked for. */
    @JvmStatic
    var wxApi: IWXAPI? = null

    /** 1 = an auth request from MemberHelper.startWeChatAuth, 0 = a WeChat login. */
    @JvmStatic
    var requestType: Int = 0

    /** Told the outcome of a pending WeChat login (PayViewModel.loginWeChat). */
    @JvmStatic
    var loginCallback: app.pay.CompletionCallback? = null

    /** Receives the auth code when WeChat answers the pending SendAuth request. */
    @JvmStatic
    var authCallback: TokenCallback? = null
}
