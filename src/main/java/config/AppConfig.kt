package config

import android.content.Context
import android.content.SharedPreferences
import com.valnonix.ai.camera.app.App

/** The app's global user and app state, kept in the app's preferences. */
object AppConfig {
    private val prefs: SharedPreferences
        get() = App.context.getSharedPreferences("app_config", Context.MODE_PRIVATE)

    /** Shown once per process: the guide's task tips. */
    @JvmField
    var SHOW_TASK_TIPS = true

    @JvmStatic
    fun getInstance(): AppConfig = this

    @get:JvmName("instance")
    val instance: AppConfig get() = this

    fun isPrivacyAgreed(): Boolean = prefs.getBoolean("privacy_agreed", false)

    fun setPrivacyAgreed(agreed: Boolean) = prefs.edit().putBoolean("privacy_agreed", agreed).apply()

    fun isAgreed(): Boolean = isPrivacyAgreed()

    fun setAgreed(agreed: Boolean) = setPrivacyAgreed(agreed)

    /** The server token of the logged-in user; empty when logged out. */
    fun token(): String = prefs.getString("token", "") ?: ""

    fun saveToken(token: String?) = prefs.edit().putString("token", token ?: "").apply()

    @get:JvmName("loggedIn")
    val isLoggedIn: Boolean get() = token().isNotEmpty()

    fun isLoggedIn(): Boolean = isLoggedIn

    /** The id of the avatar training task the user started last. */
    fun taskId(): String = prefs.getString("task_id", "") ?: ""
}
