package app.ixralor.ui

import androidx.lifecycle.asLiveData
import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import selectresult.SelectResultViewModel
import util.ToastUtils

/** Makes the head picked for [item] (its picture) the user's default on the server, which the app keeps, then lists the avatars again. */
class SetDefaultRunnable(private val activity: IxraLorManagerActivity, private val item: IxraLorUiState) : Runnable {
    override fun run() {
        val head = activity.viewModel.findTrainResult(item.taskId)?.heads?.find { it.url == item.imageUrl } ?: return
        SelectResultViewModel().setDefaultHead(item.taskId, head.id ?: "").flowOn(Dispatchers.IO).asLiveData().observe(activity) {
            it.getOrNull()?.let { bean -> AppConfig.saveUser(bean) }
            if (it.isSuccess) activity.viewModel.refresh() else ToastUtils.showToast(R.string.digital_select_head_failed)
        }
    }
}
