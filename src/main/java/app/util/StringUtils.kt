/*
 * Joins two strings, the first then the second, with nothing between them.
 */
package app.util

object StringUtils {
    fun concat(first: String, second: String): String = first + second
}
