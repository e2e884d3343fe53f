package app.income

import app.util.DebugFlags
import zh.a_2

object WeChatAuthErrorLogger : (Int, String) -> Unit {
    /**
     * code is ignored; only msg is logged, and only when DebugFlags.isDebug is set.
     */
    override fun invoke(code: Int, msg: String) {
        if (DebugFlags.isDebug) {
            val str = "getWeChatAuthCode error, msg:$msg"
            val tree = a_2.a
            tree.l("IncomeViewModel")
            tree.a("[" + Thread.currentThread().name + "] " + str)
        }
    }
}
