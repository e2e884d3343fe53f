package network

/** A server reply that does not count as success: the envelope's code and message. */
class ApiException(val code: Int?, override val message: String?) : Exception(message)
