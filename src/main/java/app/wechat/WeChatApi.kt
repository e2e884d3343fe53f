package app.wechat

import app.member.MemberHelper
import app.pay.TokenCallback
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.valnonix.ai.camera.app.App

/** The member module's WeChat state: the registered API and the pending auth request. */
object WeChatApi {
    /** Created and registered once, with the first app id asked for. */
    @JvmStatic
    var wxApi: IWXAPI? = null

    /** The registered API; created with the member config's WeChat app id when nothing made it yet. */
    @JvmStatic
    val mWxApi: IWXAPI
        get() = wxApi ?: WXAPIFactory.createWXAPI(App.context, MemberHelper.configBean.wxAppId, false).also {
            it.registerApp(MemberHelper.configBean.wxAppId)
            wxApi = it
        }

    /** The original id of the mini-program that shares open. */
    const val miniProgramUserName = "YOUR_MINI_PROGRAM_ID"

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
