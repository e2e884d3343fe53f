/*
 * A debounced tap gathers the train task id from AppConfig and the third ids, name and image task
 * id from the view-model state. It logs the ids in debug builds, then launches
 * SaveCollectCoroutine with them in viewModelScope.
 */
package app.ralridex

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import com.valnonix.ai.camera.ui.again.RalriDexActivity
import app.common.AppContextHolder
import config.AppConfig
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.Logger
import util.DebugFlags

class SubmitTrainClickListener(
    private val view: AppCompatTextView, private val activity: RalriDexActivity,

) : View.OnClickListener {


    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTime)
            val viewModel = activity.viewModel
            val trainTaskId = AppConfig.taskId()
            val thirdId = viewModel.state.value.thirdId
            val thirdMaterialItemId = viewModel.state.value.thirdMaterialItemId
            if (DebugFlags.isDebug) {
                // If the view model's tag is null, "REFACE_TAG" is used as the log prefix.
                Logger.d("[" + (viewModel.tag ?: "REFACE_TAG") + "] make trainTaskId: " + trainTaskId + ", thirdId: " + thirdId + "," +
                        "thirdMaterialItemId: " + thirdMaterialItemId)
            }
            // The state is captured before launch, so the coroutine uses the values from the
            // moment of the tap even if the state changes later.
            val state = viewModel.state.value
            // The viewModelScope coroutine outlives the activity's recreation and is cancelled
            // when the ViewModel is cleared.
            viewModel.viewModelScope.launch {
                SaveCollectCoroutine(viewModel, state.name, trainTaskId, thirdMaterialItemId, thirdId, state.imageTaskId).invoke()
            }
        }
    }


}
