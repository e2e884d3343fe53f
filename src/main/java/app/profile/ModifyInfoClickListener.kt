/*
 * Opens the fragment's image-source picker through showEditDialog. A click counts only if more
 * than 300 ms have passed since the last accepted one, or if the view is Checkable.
 */
package app.profile

import android.view.View
import android.widget.Checkable
import com.valnonix.ai.widget.radiusview.RadiusTextView
import app.common.getSingleClickTime
import app.common.setSingleClickTime

/**
 * 编辑按钮点击监听器
 */
class ModifyInfoClickListener(private val view: RadiusTextView, private val fragment: ModifyUserInfoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - view.getSingleClickTime() > 300L || view is Checkable) {
            // The time is stored first, so a fast second tap is measured against this click.
            view.setSingleClickTime(currentTimeMillis)
            fragment.showEditDialog()
        }
    }
}
