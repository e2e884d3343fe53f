package app.dialog

import android.view.View
import android.widget.Checkable
import app.common.ClickTimeTags

/**
 * Runs [block] on click, ignoring repeated clicks within 300 ms unless the view is [Checkable].
 */
internal inline fun <T : View> T.setOnClick2Listener(crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Checkable views bypass the 300 ms window so every toggle is handled; the time is stored
        // only for accepted clicks.
        if (currentTimeMillis - ClickTimeTags.getLastClickTime(this) > 300L || this is Checkable) {
            ClickTimeTags.setLastClickTime(this, currentTimeMillis)
            block(this)
        }
    }
}
