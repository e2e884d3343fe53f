package network

/**
 * A server reply that does not count as success: the envelope's code and message, and the
 * server's error key (e.g. "H4007") when the reply names one.
 */
class ApiException(val code: Int?, override val message: String?, val errorCode: String? = null) : Exception(message) {
    val errorMsg: String? get() = message
}

/** The message to show for a failed call: the server's own for an [ApiException], else null. */
fun Throwable.serverMessage(): String? = (this as? ApiException)?.message
