/*
 * Handles taps on a rounded layout by opening a picture-source dialog and ignoring repeat taps
 * that come within 300 ms. The dialog's first option requests camera and media permissions, and
 * its second requests storage permissions. Once those are granted, a picker hands the chosen
 * images back to the activity.
 */
package app.photo.transform

import android.view.View
import android.widget.Checkable
import app.common.getSingleClickTime
import app.common.setSingleClickTime
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import com.valnonix.ai.widget.radiusview.RadiusLinearLayout
import ui.dialog.PicSelectDialog

/**
 * 布局点击防抖事件监听器
 *
 */
class DebounceLayoutClick(
    layout: RadiusLinearLayout,
    val activity: TransformImageActivity
) : View.OnClickListener {
    val view: View = layout

    /**
     * 点击事件触发
     *
     * @param v 点击的View对象
     */
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        // A tap counts only if more than 300 ms have passed since the last accepted one: 250 ms
        // later it is dropped, and 301 ms later it opens the dialog. A Checkable view skips this
        // check.
        if (time - view.getSingleClickTime() > 300L || view is Checkable) {
            view.setSingleClickTime(time)
            val view = view as RadiusLinearLayout
            val dialog = PicSelectDialog()
            dialog.onFirstOption =
                RequestMediaPermissions(
                    dialog,
                    activity
                )
            dialog.onSecondOption =
                RequestStoragePermissions(
                    dialog,
                    activity
                )
            dialog.show(
                activity.supportFragmentManager,
                PicSelectDialog::class.java.name
            )

        }
    }
}
