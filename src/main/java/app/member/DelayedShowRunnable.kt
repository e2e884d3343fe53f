/*
 * Shows a new loading dialog and stores it on the activity so that toggleLoading(false) can later
 * dismiss it.
 */
package app.member

import app.dialog.LoadingDialog

class DelayedShowRunnable(private val activity: MemberHostActivity) : Runnable {
    override fun run() {
        val loadingDialog = LoadingDialog.create(null)
        activity.dialog = loadingDialog
        loadingDialog.show(
            activity.supportFragmentManager,
            System.currentTimeMillis().toString()
        )
    }
}
