/*
 * Lets a click on a template card through at most once per 300 ms for the card's view. The last
 * accepted time is kept per view through AppContextHolder, and an accepted click calls the model's
 * onItemClick with the model's current uiState.
 */
package template

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.AppContextHolder

class DebouncedClickListener(view: LinearLayoutCompat, val model: BaseTemplateItem,) : View.OnClickListener{
    val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // For example, with a stored time of 1000 ms a click at 1250 is dropped, because 250 is
        // not over 300, and a click at 1301 passes. A Checkable view always passes.
        if (currentTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) { //检测是否为 Checkable 控件
            AppContextHolder.setSingleClickTime(view, currentTime)

            (view as LinearLayoutCompat)
            model?.onItemClick?.invoke(model.uiState)
        }
    }
}
