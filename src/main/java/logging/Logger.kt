package logging

import android.util.Log

/**
 * The app's log facade. tree, instance, root, shared, printer and INSTANCE all name the one
 * logger; tag(tag) sets the tag for the next lines.
 */
object Logger {
    val tree: Logger get() = this
    val instance: Logger get() = this
    val root: Logger get() = this
    val shared: Logger get() = this
    val printer: Logger get() = this
    val INSTANCE: Logger get() = this

    private var currentTag = "REFACE_TAG"

    fun tag(tag: String): Logger {
        currentTag = tag
        return this
    }

    fun d(message: String?) {
        Log.d(currentTag, message ?: "")
    }

    fun i(message: String?) {
        Log.i(currentTag, message ?: "")
    }

    fun e(t: Throwable?, message: String?) {
        Log.e(currentTag, message ?: "", t)
    }

    fun log(message: String?) = d(message)

    fun debug(message: String?) = d(message)

    fun print(message: String?) = d(message)

    fun error(t: Throwable?, message: String?) = e(t, message)
}
