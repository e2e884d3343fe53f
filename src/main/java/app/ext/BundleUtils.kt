package app.ext

import android.os.Bundle

/** Reads fragment arguments with a default for a missing bundle or key. */
object BundleUtils {
    fun getInt(bundle: Bundle?, key: String, defaultValue: Int): Int = bundle?.getInt(key, defaultValue) ?: defaultValue
}
