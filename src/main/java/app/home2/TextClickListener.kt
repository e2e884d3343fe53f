/*
 * Debounced click handler for the title row's text that forwards to the owning model's onAllClick.
 * It stores each accepted click's time per view and skips any click that comes 300 ms or less
 * after it, unless the view is Checkable.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.common.AppContextHolder.Companion.getSingleClickTime
import app.common.AppContextHolder.Companion.setSingleClickTime

class TextClickListener(
    view: AppCompatTextView,
    owner: TitleItemModel
) : View.OnClickListener {
    private val view: View
    private val owner: TitleItemModel

    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // The stored time is read for the field view captured at construction, not for the v
        // argument.
        if ((currentClickTime - getSingleClickTime(
                view
            )) > 300 || view is Checkable
        ) { //防止快速点击事件
            setSingleClickTime(view, currentClickTime)
            owner.onAllClick.invoke()
        }
    }

    init {
        this.view = view
        this.owner = owner
    }
}
