package app.member

import app.util.DebugFlags
import logging.Logger
import app.pay.TokenCallback

/**
 * WeChat OAuth callback implementation bridging WeChat SDK callbacks with
 * the MemberHelper's start/success/error lambdas.
 *
 * onFailure/onTokenReceived log via DebugFlags/Logger when enabled, then delegate
 * to [onError]/[onSuccess]. [onStart] logs when enabled then invokes [onStart].
 */
class WeChatAuthCallback internal constructor(
    private val onStart: () -> Unit,
    private val onSuccess: (String) -> Unit,
    private val onError: (Int, String) -> Unit
) : TokenCallback {

    override fun onFailure(code: Int, message: String) {
        if (DebugFlags.isEnabled()) {
            val msg = "getWeChatAuthCode onError, code: $code message: $message"
            Logger.d("[MemberHelper] $msg")
        }
        // Only logging depends on the debug flag, so onError runs in every case.
        onError.invoke(code, message)
    }

    override fun onTokenReceived(code: String) {
        if (DebugFlags.isEnabled()) {
            val msg = "getWeChatAuthCode onSuccess"
            Logger.d("[MemberHelper] $msg")
        }
        // The received code goes to onSuccess unchanged, whatever the debug flag is.
        onSuccess.invoke(code)
    }

    fun onStart() {
        if (DebugFlags.isEnabled()) {
            Logger.d("[MemberHelper] getWeChatAuthCode onStart")
        }
        // Here onStart means the constructor property, not this method, so the call does not
        // recurse.
        onStart.invoke()
    }
}
