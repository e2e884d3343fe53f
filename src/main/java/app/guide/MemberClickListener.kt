/*
 * Click handler that opens the member flow from the guide page with fixed arguments. Logged-in
 * users open it at once; others first pass the login dialog, then see a loading dialog until
 * observeConfig calls back.
 */
package app.guide

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.guide.GuideActivity
import config.AppConfig

class MemberClickListener(
    val view: ImageView,
    val activity: GuideActivity
) : View.OnClickListener {
    override fun onClick(it: View?) {
        val now = System.currentTimeMillis()
        // 300 ms 内的重复点击不处理（可勾选控件除外）
        if (now - AppContextHolder.getSingleClickTime(view) <= 300L && view !is Checkable) {
            return
        }
        AppContextHolder.setSingleClickTime(view, now)
        if (AppConfig.isLoggedIn) {
            // The same fixed arguments are passed here and in the post-login path below, so both
            // must change together.
            activity.launchMember(800001, "guide_z_f", 0, "page_guide")
            return
        }
        activity.showLoginDialog {
            val adManager = activity.loadingDialog
            // The loading dialog stays up until the observeConfig callback dismisses it.
            adManager.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
            activity.observeConfig {
                activity.loadingDialog.dismiss()
                activity.launchMember(800001, "guide_z_f", 0, "page_guide")
            }
        }
    }
}
