package app.util

import logging.Logger

/** Debug log whose message is built only when debug logging is on. */
object LogUtils {
    fun d(tag: String, message: () -> String) {
        if (DebugFlags.isDebug()) Logger.tag(tag).d(message())
    }
}
