/*
 * Click handler that opens the VIP screen from the guide page. A logged-in user goes there
 * directly; otherwise the login dialog's callback shows a loading dialog, waits for observeConfig,
 * then dismisses it and launches the screen.
 */
package app.guide

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.guide.GuideActivity
import com.valnonix.ai.camera.ui.setting.MineVipActivity
import config.AppConfig

class VipClickListener(
    val view: ImageView,
    val activity: GuideActivity
) : View.OnClickListener {
    override fun onClick(it: View?) {
        val now = System.currentTimeMillis()
        // 300 ms 内的重复点击不处理（可勾选控件除外）
        if (now - AppContextHolder.getSingleClickTime(view) <= 300L && view !is Checkable) {
            return
        }
        // Recorded only for taps that pass the check above.
        AppContextHolder.setSingleClickTime(view, now)
        if (AppConfig.isLoggedIn) {
            MineVipActivity.MineVipLauncher.launch(activity)
            return
        }
        activity.showLoginDialog {
            val adManager = activity.loadingDialog
            // The fragment tag is the current time in milliseconds.
            adManager.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
            // The launch waits for this callback, so the VIP screen opens only after observeConfig
            // reports back.
            activity.observeConfig {
                activity.loadingDialog.dismiss()
                MineVipActivity.MineVipLauncher.launch(activity)
            }
        }
    }
}
