/*
 * Error carrying a numeric code and text; the inherited message stays null.
 */
package app.member

data class MemberException(
    val code: Int,
    val msg: String
) : Exception()
