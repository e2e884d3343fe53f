package format

/** A list as text for a log line. */
object ListFormatter {
    fun format(list: List<*>?): String = list.toString()
}
