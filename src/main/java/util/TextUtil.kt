/*
 * Tells whether text has at least one character; null counts as empty.
 */
package util

object TextUtil {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
