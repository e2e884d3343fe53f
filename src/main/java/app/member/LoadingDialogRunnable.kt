/*
 * Builds a loading dialog with null content and stores it on the fragment, so that
 * setLoading(false) can dismiss it later.
 */
package app.member

import app.dialog.LoadingDialog
import androidx.core.os.bundleOf

class LoadingDialogRunnable(private val fragment: LoadingFragment) : Runnable {
    override fun run() {
        fragment.run {
            loadingDialog = LoadingDialog().apply {
                arguments = bundleOf("param:loading_content" to null)
            }
            loadingDialog?.show(
                childFragmentManager,
                System.currentTimeMillis().toString()
            )
        }
    }
}
