/*
 * Writes a string to the owner's prefs with an asynchronous apply().
 */
package app.pay

internal class PrefsSetter(private val owner: PayPreferences) : (String, String?) -> Unit {
    override fun invoke(key: String, value: String?) {
        owner.prefs.edit().putString(key, value).apply()
    }
}
