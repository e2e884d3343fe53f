/*
 * Completes log lines started by LogTagFormatter.prefix: every finishing method appends the
 * separator and the message to the caller's own prefix builder and returns the whole text, so the
 * builder keeps that text afterwards.
 */
package tabs

import app.format.LogTagFormatter

/** Completes a log line opened by LogTagFormatter: (prefix, "] ", message) gives "[tag] message". */
object LogMessageBuilder {
    /**
     * A null message is written as the text null.
     */
    fun build(prefix: StringBuilder, separator: String, message: Any?): String =
        prefix.append(separator).append(message).toString()
    fun finish(prefix: StringBuilder, separator: String, message: Any?) = build(prefix, separator, message)
    fun concat(prefix: StringBuilder, separator: String, message: Any?) = build(prefix, separator, message)
    fun append(prefix: StringBuilder, separator: String, message: Any?) = build(prefix, separator, message)
    fun begin(logger: Any?, tag: String?, open: Char) = LogTagFormatter.prefix(logger, tag, open)
}
