/*
 * Shows the user feedback web form in the shared web view page when the item is tapped. The tap
 * must first pass the 300 ms per-view debounce check.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import com.dravitro.common.base.WebViewActivity
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import util.ToastUtils

/**
 * 用户反馈点击回调
 */
class FeedbackClickListener(view: MineFuncItemView, val fragment: MineNoVipFragment) : View.OnClickListener{
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        val singleClickTimeout = currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L
        if (singleClickTimeout || view is Checkable) {
            AppContextHolder.setSingleClickTime(view,currentTimeMillis)
            val mineFuncItemView = view as MineFuncItemView
            // Passes the form URL, the user_feedback string as the page title and user_center as
            // the source value, together with the possibly null activity.
            WebViewActivity.Launcher.start(fragment.activity,"https://forms.example/share/base/form/user-feedback", ToastUtils.getString(R.string.user_feedback),"user_center")
        }
    }
}
