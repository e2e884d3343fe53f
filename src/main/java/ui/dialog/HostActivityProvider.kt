package ui.dialog

import android.app.Activity

/** The activity a dialog's action runs in; null once the dialog is detached. */
fun interface HostActivityProvider {
    fun getHostActivity(): Activity?
}
