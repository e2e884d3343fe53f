/*
 * Debounced click handler for the title row's image that calls the owning model's onAllClick. A
 * click counts only if more than 300 ms have passed since the time last stored for this view, or
 * if the view is Checkable.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.common.AppContextHolder.Companion.getSingleClickTime
import app.common.AppContextHolder.Companion.setSingleClickTime

class ImageClickListener(
    view: AppCompatImageView,
    owner: TitleItemModel
) : View.OnClickListener {
    private val view: View
    private val owner: TitleItemModel

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Example: last stored time 1000 and a click at 1250 gives 250, so it is dropped without
        // updating the time, and a click at 1310 then passes.
        if ((currentClickTime - getSingleClickTime(
                view
            )) > 300 || view is Checkable
        ) { //防止快速点击事件
            setSingleClickTime(view, currentClickTime)
            owner.onAllClick.invoke()
        }
    }

    init {
        this.view = view as View
        this.owner = owner
    }
}
