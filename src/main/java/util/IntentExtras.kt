package util

import android.content.Intent

/** Null-safe Intent extra getters and putters. */
object IntentExtras {
    @JvmStatic
    fun getBoolean(intent: Intent?, key: String, default: Boolean): Boolean =
        intent?.getBooleanExtra(key, default) ?: default

    @JvmStatic
    fun getString(intent: Intent?, key: String, default: String): String = intent?.getStringExtra(key) ?: default

    /** Puts [code] under [key] into [intent]; nothing when there is no intent. */
    @JvmStatic
    fun putCode(code: Int, key: String, intent: Intent?) {
        intent?.putExtra(key, code)
    }

    /** The Parcelable under [key], or [default] when there is none (or no intent). */
    @JvmStatic
    fun <T : android.os.Parcelable> getParcelable(intent: Intent?, key: String, default: T): T =
        @Suppress("DEPRECATION") (intent?.getParcelableExtra<T>(key) ?: default)

    /** The int extra [key] of [intent], or [default] when it is absent. */
    @JvmStatic
    fun getIntExtra(default: Int, key: String, intent: Intent?): Int = intent?.getIntExtra(key, default) ?: default

    @JvmStatic
    fun getInt(default: Int, key: String, intent: Intent?): Int = getIntExtra(default, key, intent)
}
