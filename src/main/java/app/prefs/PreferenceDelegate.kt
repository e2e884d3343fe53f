/*
 * Reads and writes a property through the private "member" preferences. Reads pick the typed
 * getter by the runtime type of the default, and writes pick the setter by the type of the value;
 * any other type is stored and read back as Gson JSON.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.valnonix.ai.camera.app.App
import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property stored in the shared preferences file "member" under [key]. Boolean, Int, Long,
 * Float and String are stored as such; any other type is stored as its JSON.
 */
class PreferenceDelegate<T : Any>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * Looked up on every access rather than cached, so App.context must be set before the first
     * read or write.
     */
    private val prefs: SharedPreferences
        get() = App.context.getSharedPreferences("member", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // The branch follows the default's type, not what is stored. A missing key, a null string
        // or absent JSON returns the default; for example, a default of 0 reads through getInt.
        when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            is String -> getString(key, default) ?: default
            else -> getString(key, null)?.let { Gson().fromJson(it, default.javaClass) } ?: default
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Each write uses a fresh editor, and apply() commits it to disk asynchronously.
        prefs.edit().apply {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                is String -> putString(key, value)
                else -> putString(key, Gson().toJson(value))
            }
        }.apply()
    }
}
