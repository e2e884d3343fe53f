/*
 * Resets the task through TaskResetter only when every requested permission is granted; any denial
 * does nothing.
 */
package fenrodor

import androidx.lifecycle.viewModelScope
import com.permissionx.guolindev.callback.RequestCallback
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import kotlinx.coroutines.launch

class PermissionResultCallback(private val activity: FenroDorMakingActivity) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        if (allGranted) {
            val viewModel = activity.viewModel
            // In viewModelScope the reset runs until the ViewModel is cleared, not just while this
            // activity is alive.
            viewModel.viewModelScope.launch { TaskResetter(viewModel).reset() }
        }
    }
}
