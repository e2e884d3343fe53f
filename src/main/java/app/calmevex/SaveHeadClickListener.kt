/*
 * Makes the selected head the default portrait for the current training task. After the tap
 * throttle, it checks that both ids exist and shows a loading dialog. It then runs
 * SetDefaultHeadSuspend as a flow on the IO dispatcher. The result is observed on the activity as
 * live data: the dialog is dismissed and a toast is shown.
 */
package app.calmevex

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.common.AppContextHolder
import app.dialog.LoadingDialog
import app.sync.SetDefaultHeadSuspend
import util.ToastUtils
import com.valnonix.ai.camera.ui.calmevex.FenroDorHeadSelectActivity
import com.xmhl.photoart.baibian.R
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SaveHeadClickListener(
    private val view: AppCompatTextView,
    private val activity: FenroDorHeadSelectActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            activity.apply {
                // Because apply is inline, this return leaves onClick itself; both checks run
                // before the dialog appears, so no dialog is left up without a request.
                if (trainResultDelegate.value?.trainTaskId == null) return
                if (selectedHead?.headPortraitId == null) return
                // The dialog is created once and reused on later taps.
                if (loadingDialog == null) loadingDialog = LoadingDialog.create(null)
                loadingDialog!!.show(supportFragmentManager, System.currentTimeMillis().toString())
                val viewModel = viewModelDelegate.value
                val trainTaskId = trainResultDelegate.value?.trainTaskId ?: ""
                val headPortraitId = selectedHead?.headPortraitId ?: ""
                // Each accepted tap builds a new flow and observer. The request runs when the live
                // data becomes active with an active observer, which is tied to the activity's
                // lifecycle.
                val repository = viewModel.bannerModel
                // runs the request on the IO dispatcher and observes it as live data
                flow(SetDefaultHeadSuspend(trainTaskId, headPortraitId, repository)).flowOn(Dispatchers.IO).asLiveData()
                    .observe(this@apply) { result ->
                        loadingDialog?.dismiss()
                        // On success the screen is closed after the toast; on failure it stays
                        // open so the user can try again.
                        if (result.isSuccess) {
                            ToastUtils.showToast(ToastUtils.getString(R.string.set_default_head_success))
                            this@apply.finish()
                        } else if (result.isFailure) {
                            ToastUtils.showToast(ToastUtils.getString(R.string.set_default_head_error))
                        }
                    }
            }
        }
    }
}
