package app.guide

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.AppContextHolder
import com.dravitro.member.page.MemberActivity
import com.valnonix.ai.camera.ui.guide.GuideActivity
import config.AppConfig

class MemberClickListener(
    val view: ImageView,
    val activity: GuideActivity
) : View.OnClickListener {
    override fun onClick(it: View?) {
        val now = System.currentTimeMillis()
        // 300 ms 内的重复点击不处理（可勾选控件除外）
        if (now - AppContextHolder.recordClickTime(view) <= 300L && view !is Checkable) {
            return
        }
        // Recorded only when the click is accepted.
        AppContextHolder.rememberClickView(view, now)
        if (AppConfig.isLoggedIn) {
            MemberActivity.Launcher.start2(activity, "guide_z_f", "page_guide")
            return
        }
        // When logged out, the member page starts from the observeConfig callback, with the same
        // source arguments as the logged-in path.
        GuideActivity.showDialog(activity) {
            val adManager = GuideActivity.getAdManager(activity)
            adManager.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
            activity.observeConfig {
                GuideActivity.getAdManager(activity).dismissDialog()
                MemberActivity.Launcher.start2(activity, "guide_z_f", "page_guide")
            }
        }
    }
}
