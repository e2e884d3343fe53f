package app.format

/** Opens a log line with its tag: X(logger, tag, '[') gives "[tag", completed by LogMessageBuilder. */
object LogTagFormatter {
    fun prefix(logger: Any?, tag: String?, open: Char): StringBuilder = StringBuilder().append(open).append(tag)
    fun format(logger: Any?, tag: String?, open: Char) = prefix(logger, tag, open)
    fun begin(logger: Any?, tag: String?, open: Char) = prefix(logger, tag, open)
    fun start(logger: Any?, tag: String?, open: Char) = prefix(logger, tag, open)
    fun openTag(logger: Any?, tag: String?, open: Char) = prefix(logger, tag, open)
    fun withTag(logger: Any?, tag: String?, open: Char) = prefix(logger, tag, open)
}
