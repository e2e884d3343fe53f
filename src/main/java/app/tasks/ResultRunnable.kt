package app.tasks

import app.report.HttpRequest

/**
 * Runnable carrying two captured values; [kind] selects what is done with them.
 */
class ResultRunnable(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            // Reports a failed request to its listener.
            1 -> {
                val request = first as HttpRequest
                val e = second as Exception
                // Code 0 is always sent, and the message may be null.
                request.listener.onError(0, e.message)
            }
        }
    }
}
