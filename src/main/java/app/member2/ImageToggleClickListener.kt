/*
 * Tap handler that flips the MemberFragment's agreement check on each accepted tap of an image.
 */
package app.member2

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.AppContextHolder

class ImageToggleClickListener(
    imageView: ImageView,
    val fragment: MemberFragment
) : View.OnClickListener {
    val view: View = imageView

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = AppContextHolder.getSingleClickTime(view)
        // Taps within 300 ms of the last accepted tap are dropped unless the view is Checkable.
        // For example, after a tap accepted at 1000 ms, a tap at 1250 is ignored and a tap at 1301
        // passes.
        if (currentClickTime - lastClickTime <= 300 && view !is Checkable) return

        AppContextHolder.setSingleClickTime(view, currentClickTime)
        view as ImageView
        fragment.binding.agreeCheck.isSelected = !fragment.binding.agreeCheck.isSelected
    }
}
