package app.pay

import logging.Logger

/** The pay module's log: written only when PayConfig.logEnable is on. */
object AuthLogger {
    @JvmStatic
    fun log(message: String) {
        val enabled = runCatching { PayHelper.getPayConfig().logEnable }.getOrDefault(false)
        if (enabled) Logger.tag("PaySdk").d(message)
    }
}
