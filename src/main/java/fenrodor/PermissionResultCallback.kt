package fenrodor

import androidx.activity.q_2
import callback.PermissionCallback
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import kotlinx.coroutines.launch

class PermissionResultCallback(private val activity: FenroDorMakingActivity) : PermissionCallback {
    override fun onPermissionResult(allGranted: Boolean, grantedList: ArrayList<String>, deniedList: ArrayList<String>) {
        // Partial or denied results do nothing.
        if (allGranted) {
            val viewModel = activity.viewModel
            q_2.d(viewModel).launch(block = NotifyGrantedBlock(viewModel))
        }
    }
}
