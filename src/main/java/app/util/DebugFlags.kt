package app.util

import android.content.Context
import android.widget.Toast

/** The debug switch: on only in a debug build of the app (the manifest's debuggable flag). */
object DebugFlags {
    var debug: Boolean? = null

    @JvmStatic
    fun isDebug(): Boolean = debug ?: false

    @JvmStatic
    fun isEnabled(): Boolean = isDebug()

    /** The same switch, as the callers that read it as a property write it. */
    val isDebug: Boolean
        @JvmName("isDebugFlag") get() = isDebug()

    fun showToast(context: Context, message: String?) {
        if (isDebug()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
