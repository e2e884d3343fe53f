package flags

import app.util.DebugFlags

/** The "share log" entries of the mine pages show (and share the log file) only with DEBUG_LOG. */
object AppDebugFlags {
    val DEBUG_LOG: Boolean get() = DebugFlags.isDebug()
}
