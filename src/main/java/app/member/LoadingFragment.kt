/*
 * Base dialog fragment whose setLoading(true) shows a loading dialog after 100 ms.
 * setLoading(false) cancels a pending show and dismisses a dialog that is already up. Subclasses
 * react through onLoadingStateChanged.
 */
package app.member

import android.os.Handler
import app.base.BaseDialogFragment
import app.contract.StartActivityForResultContract
import app.dialog.LoadingDialog

open class LoadingFragment : BaseDialogFragment() {
    val handler by lazy {
        Handler()
    }

    var loadingDialog: LoadingDialog? = null

    val resultLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this))

    override fun onDestroy() {
        super.onDestroy()
        resultLauncher.unregister()
        // Drops any pending loading runnable, so it cannot show a dialog after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    fun setLoading(loading: Boolean) {
        if (loading) {
            handler.postDelayed(LoadingDialogRunnable(this), 100L)
        } else {
            // A load that ends within 100 ms never shows the dialog, because the queued show is
            // removed here.
            handler.removeCallbacksAndMessages(null)
            loadingDialog?.dismissDialog()
        }
    }

    open fun onLoadingStateChanged(loading: Boolean) {

    }
}
