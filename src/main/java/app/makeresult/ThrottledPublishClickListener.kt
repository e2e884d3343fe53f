/*
 * Opens PublishEditActivity with the task id, third id, name and all result image urls from the
 * current view model state. It launches through the activity's resultLauncher, so the outcome
 * comes back to the result screen. The same per-view 300 ms click throttle applies, bypassed for
 * Checkable views.
 */
package app.makeresult

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.common.getSingleClickTime
import app.common.setSingleClickTime
import com.valnonix.ai.camera.ui.community.publish.PublishEditActivity
import com.valnonix.ai.camera.ui.result.MakeResultActivity

class ThrottledPublishClickListener(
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
                with(activity) {
                    // One snapshot of the state supplies every argument, so they stay consistent
                    // with each other.
                    val value = stateFlow.value
                    PublishEditActivity.Navigator.start(
                        activity,
                        value.imageTaskId,
                        value.thirdId,
                        value.name,
                        ArrayList(value.list.map { it.imgUrl }),
                        resultLauncher
                    )
                }
            }
        }
    }
}
