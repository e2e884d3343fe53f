package app.member

import app.dialog.LoadingDialog
import com.google.gson.internal.e_2

class LoadingDialogRunnable(private val fragment: LoadingFragment) : Runnable {
    override fun run() {
        fragment.run {
            loadingDialog = LoadingDialog().apply {
                arguments = e_2.c("param:loading_content" to null)
            }
            loadingDialog?.show(
                childFragmentManager,
                System.currentTimeMillis().toString()
            )
        }
    }
}
