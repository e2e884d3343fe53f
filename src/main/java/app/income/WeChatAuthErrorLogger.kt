/*
 * Error callback that ignores the code and logs the message only when DebugFlags.isDebug is set.
 */
package app.income

import app.util.DebugFlags
import timber.log.Timber

object WeChatAuthErrorLogger : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        if (DebugFlags.isDebug) {
            val str = "getWeChatAuthCode error, msg:$msg"
            Timber.tag("IncomeViewModel").d("[" + Thread.currentThread().name + "] " + str)
        }
    }
}
