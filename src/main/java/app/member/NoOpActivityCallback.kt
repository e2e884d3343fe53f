package app.member

import android.app.Activity

/**
 * Activity callback that does nothing.
 */
object NoOpActivityCallback : (Activity) -> Unit {
    /**
     * Fills the (Activity) -> Unit type where no action is needed.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") activity: Activity) {
    }
}
