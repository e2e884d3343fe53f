package app.member

import android.content.Intent

import app.pay.PayCore
import app.wechat.WeChatApi
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Passes the intent to the WeChat API, which reports results to [IWXAPIEventHandler].
 */
object WxIntentHandler : (Intent, IWXAPIEventHandler) -> Unit {
    override fun invoke(intent: Intent, handler: IWXAPIEventHandler) {
        // The API that sent the request: the pay one (PayCore) or the auth / login one (WeChatApi).
        (PayCore.wxApi ?: WeChatApi.wxApi)?.handleIntent(intent, handler)
    }
}
