/*
 * Handles the give-up button. After a 300 ms debounce it shows a confirmation dialog, and on
 * confirm it hands the task id to TrainTaskLoader, whose Result<Boolean> DeleteResultHandler
 * reports.
 */
package fenrodor

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import dialog.ConfirmDialog
import util.ToastUtils

class GiveUpClickListener(private val view: TextView, private val activity: FenroDorMakingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        // Clicks within 300 ms of the last recorded one are dropped; Checkable views always pass,
        // so they are never debounced.
        if ((current - AppContextHolder.getSingleClickTime(view)) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, current)
            // With no trainTaskId nothing happens, not even a dialog.
            activity.trainTaskId?.let {
                val remoteTrainTaskId = it
                val remoteActivity = activity
                val deleteTitle = ToastUtils.getString(R.string.give_up_train_task_dialog_title)
                val deleteDesc = ToastUtils.getString(R.string.give_up_train_task_dialog_desc)
                val bundle = Bundle(0)
                // A null string leaves its key absent from the dialog arguments.
                if (deleteTitle != null) {
                    bundle.putString("param:delete_content", deleteTitle)
                }
                if (deleteDesc != null) {
                    bundle.putString("param:delete_content_desc", deleteDesc)
                }
                // The timestamp tag gives each shown dialog a distinct fragment tag.
                ConfirmDialog().apply {
                    arguments = bundle
                    onConfirm = TrainTaskLoader(remoteActivity, remoteTrainTaskId)
                }.show(remoteActivity.supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
    }
}
