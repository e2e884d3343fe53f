package app.reset

import com.xmhl.photoart.baibian.R
import network.serverMessage
import util.ToastUtils

/** Makes a failed record again on the server, then lists the records again (its own poll starts there). */
class ResetAvatarTask(private val viewModel: AvatarViewModel, private val taskId: String) {
    suspend fun run() {
        runCatching { viewModel.imageRepository.retryRecord(taskId) }
            .onFailure { ToastUtils.show(it.serverMessage() ?: ToastUtils.getString(R.string.state_error)) }
        viewModel.refresh()
    }
}
