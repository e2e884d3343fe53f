package selectresult

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.asLiveData
import app.common.AppContextHolder
import avatar.DigitalAvatarSelectResultEvent
import com.valnonix.ai.camera.ui.digitalselect.DigitalSelectResultActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import util.ToastUtils

/**
 * Confirms the chosen head. Opened by the avatar manager (no back dialog), the screen only closes
 * with the head's picture: the manager asks, then makes it the default. Otherwise the server makes
 * it the default, the app keeps the training, the guide is told, and the screen closes with the
 * head's picture, to Main. Taps within 300 ms of the last are dropped.
 */
class BtnConfirmClick(private val view: View, private val activity: DigitalSelectResultActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            val trainTaskId = activity.trainResult.value?.trainTaskId ?: return
            val item = activity.adapterLazy.value.data.find { it.selected } ?: return
            if (!activity.showBackDialog.value) {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("param:select_url", item.url))
                return activity.finish()
            }
            activity.viewModel.setDefaultHead(trainTaskId, item.id).flowOn(Dispatchers.IO).asLiveData().observe(activity) { result ->
                result.onSuccess {
                    it?.let { AppConfig.saveUser(it) }
                    AppContextHolder.postEvent(DigitalAvatarSelectResultEvent())
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("param:select_url", item.url))
                    activity.returnToMain = activity.showBackDialog.value
                    activity.finish()
                }.onFailure { ToastUtils.showToast(it.message ?: ToastUtils.getString(R.string.digital_select_head_failed)) }
            }
        }
    }
}
