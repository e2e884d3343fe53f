/*
 * Opens the feedback web form from the contact center when its row is tapped, letting through at
 * most one tap per 300 ms.
 */
package app.contact

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.dravitro.common.base.WebViewActivity
import com.valnonix.ai.camera.ui.contact.ContactCenterActivity
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView
import com.xmhl.photoart.baibian.R
import util.ToastUtils

/**
 * 意见反馈: opens the feedback form in the web page screen.
 */
class MineFuncItemNavigator(private val view: MineFuncItemView, private val activity: ContactCenterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // The gate reads and writes the time kept on view, the row given to the constructor, not
        // on v. Checkable rows always pass.
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            WebViewActivity.start(activity, "https://forms.example/share/base/form/feedback", ToastUtils.getString(R.string.user_feedback), "contact_center")
        }
    }
}
