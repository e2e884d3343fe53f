/*
 * Shows or hides the member activity's loading dialog according to a loading flag.
 */
package app.member3

import app.dialog.LoadingDialog
import com.dravitro.member.page.MemberActivity

internal class LoadingStateHandler(private val activity: MemberActivity) : (Boolean) -> Unit {

    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            // Showing waits 100 ms, so a load that ends sooner never puts the dialog on screen.
            activity.handler.postDelayed({
                activity.loadingDialog = LoadingDialog.create(null)
                activity.loadingDialog?.show(
                    activity.supportFragmentManager,
                    System.currentTimeMillis().toString()
                )
            }, 100)
        } else {
            // Clears every pending message on activity.handler, including a show that has not run
            // yet, before dismissing any dialog already shown.
            activity.handler.removeCallbacksAndMessages(null)
            activity.loadingDialog?.dismissDialog()
        }
    }
}
