/*
 * Opens a fixed feedback form page in WebViewActivity when the item view is clicked, and ignores
 * repeat clicks on that view within 300 ms.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.dravitro.common.base.WebViewActivity
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import com.xmhl.photoart.baibian.R
import util.ToastUtils

class FeedbackClickListener2(view: MineFuncItemView, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            // The page title comes from the user_feedback string resource, and "user_center" is
            // passed as the last launcher argument.
            WebViewActivity.Launcher.start(owner.activity, "https://forms.example/share/base/form/feedback", ToastUtils.getString(R.string.user_feedback), "user_center")
        }
    }
}
