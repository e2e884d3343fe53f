/*
 * Debounces taps on a rounded text view. When a tap gets through, it asks the hosting activity's
 * view model to save the transform result.
 */
package app.photo.transform

import android.view.View
import android.widget.Checkable
import app.common.getSingleClickTime
import app.common.setSingleClickTime
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import com.valnonix.ai.widget.radiusview.RadiusTextView

/**
 * 文本点击防抖事件监听器
 *
 */
class DebounceTextClick(
    textView: RadiusTextView
) : View.OnClickListener {
    val view: View = textView

    /**
     * 点击事件触发
     *
     * @param v 点击的View对象
     */
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        // This uses the same 300 ms window as the layout listener. If the view's context is not a
        // TransformImageActivity, an accepted tap does nothing.
        if (time - view.getSingleClickTime() > 300L || view is Checkable) {
            view.setSingleClickTime(time)
            val view = view as RadiusTextView
            // The save button: the transform's result goes to the gallery.
            (view.context as? TransformImageActivity)?.let { it.viewModel.saveResult(it) }
        }
    }
}
