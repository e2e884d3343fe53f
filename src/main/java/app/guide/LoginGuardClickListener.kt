/*
 * Click handler that continues the guide with the ad flag set. A logged-in user goes straight on;
 * otherwise the login dialog's callback shows a loading dialog, waits for observeConfig to call
 * back, then dismisses it and continues.
 */
package app.guide

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.guide.GuideActivity
import config.AppConfig

class LoginGuardClickListener(
    val view: TextView,
    val activity: GuideActivity
) : View.OnClickListener {
    override fun onClick(it: View?) {
        val now = System.currentTimeMillis()
        // 300 ms 内的重复点击不处理（可勾选控件除外）
        if (now - AppContextHolder.getSingleClickTime(view) <= 300L && view !is Checkable) {
            return
        }
        // Only accepted taps update the stored time, so a burst of dropped taps cannot push the
        // window forward.
        AppContextHolder.setSingleClickTime(view, now)
        if (AppConfig.isLoggedIn) {
            activity.routeToNextPage(isAd = true)
            return
        }
        activity.showLoginDialog {
            val adManager = activity.loadingDialog
            // The current time in milliseconds serves as the fragment tag.
            adManager.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
            activity.observeConfig {
                activity.loadingDialog.dismiss()
                activity.routeToNextPage(isAd = true)
            }
        }
    }
}
