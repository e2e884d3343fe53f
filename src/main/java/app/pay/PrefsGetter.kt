/*
 * Reads a string from the owner's prefs by key, defaulting to empty.
 */
package app.pay

internal class PrefsGetter(private val owner: PayPreferences) : (String) -> String? {
    override fun invoke(key: String): String? {
        return owner.prefs.getString(key, "")
    }
}
