/*
 * Submits a new make task on click. It reads the third id, material item id, name and cover url
 * from the current view model state, gets the task id from AppConfig, and calls submitTask in the
 * view model's scope. Clicks within 300 ms of the last accepted one are ignored unless the view is
 * Checkable.
 */
package app.makeresult

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import app.common.getSingleClickTime
import app.common.setSingleClickTime
import app.config.AppConfig
import com.valnonix.ai.camera.ui.result.MakeResultActivity
import kotlinx.coroutines.launch

class ThrottledTextClickListener(
    private val view: View,
    private val activity: MakeResultActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = view.getSingleClickTime()
        val isCheckable = view is Checkable
        // Ignore repeated clicks within 300 ms
        if (currentTime - lastClickTime > 300 || isCheckable) {
            view.setSingleClickTime(currentTime)
            val textView = view as AppCompatTextView

            with(activity.viewModel) {
                // The values are read before launch, so the task uses the state as of the click
                // rather than when the coroutine runs.
                val id = AppConfig.taskId()
                val thirdId = stateFlow.value.thirdId
                val thirdMaterialItemId = stateFlow.value.thirdMaterialItemId
                val name = stateFlow.value.name
                val coverUrl = stateFlow.value.coverUrl
                // Running in viewModelScope ties the submit to the view model's life, not the
                // activity's.
                viewModelScope.launch {
                    this@with.submitTask(
                        id,
                        thirdId,
                        thirdMaterialItemId,
                        name,
                        coverUrl
                    )
                }
            }
        }
    }
}
