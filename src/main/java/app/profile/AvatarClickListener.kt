/*
 * Closes the ModifyUserInfoFragment on click, but drops repeat clicks that come within 300 ms of
 * the last accepted one.
 */
package app.profile

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.getSingleClickTime
import app.common.setSingleClickTime

/**
 * 关闭按钮点击事件，关闭弹窗
 **/
class AvatarClickListener(private val view: ImageView, private val fragment: ModifyUserInfoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // If a click was accepted at 1000 ms, a click at 1250 gives 250, which is not over 300, so
        // it is dropped.
        if (currentTimeMillis - view.getSingleClickTime() > 300L || view is Checkable) {
            view.setSingleClickTime(currentTimeMillis)
            fragment.dismiss()
        }
    }
}
