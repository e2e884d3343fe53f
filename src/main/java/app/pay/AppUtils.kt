package app.pay

import java.math.BigInteger
import java.security.MessageDigest

/** Small helpers of the pay module. */
object AppUtils {
    /** The app's version name, read once. */
    @JvmStatic
    var versionName: String? = null

    /** MD5 of [text] as 32 hex digits. */
    @JvmStatic
    fun hash(text: String): String =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())))
}
