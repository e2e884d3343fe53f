package app.member

import android.content.Intent

import com.bumptech.glide.manager.WxApiHolder
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * Passes the intent to the WeChat API, which reports results to [IWXAPIEventHandler].
 */
object WxIntentHandler : (Intent, IWXAPIEventHandler) -> Unit {
    override fun invoke(intent: Intent, handler: IWXAPIEventHandler) {
        // Requires WxApiHolder.mWxApi to be initialised before any intent reaches this handler.
        WxApiHolder.mWxApi.handleIntent(intent, handler)
    }
}
