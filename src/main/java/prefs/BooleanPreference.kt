package prefs

import android.content.Context
import android.content.SharedPreferences
import com.valnonix.ai.camera.app.App

/** The app's key-value store (the preferences AppConfig keeps its state in); reset clears it all. */
object BooleanPreference {
    val mmkv: SharedPreferences get() = App.context.getSharedPreferences("app_config", Context.MODE_PRIVATE)
}

fun SharedPreferences.clearAll() = edit().clear().commit()
