/*
 * Publishes the post when the button is tapped. It reads the text, shows a loading dialog, and
 * runs `CommunityPublishLambda` in the activity's lifecycle scope. On success it posts an event
 * and finishes with a result, and every path ends by dismissing the dialog.
 */
package review

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.common.AppContextHolder
import app.dialog.LoadingDialog
import com.valnonix.ai.camera.ui.community.publish.PublishEditActivity
import com.xmhl.photoart.baibian.R
import events.PublishCommunityEvent
import kotlinx.coroutines.launch
import network.ApiException
import util.ToastUtils

/**
 * Publishes the text and the images in their shown order: the text is reviewed first
 * (CommunityPublishLambda). On success the community tab is told (PublishCommunityEvent) and the
 * screen closes with "result_param_publish_success"; a refusal shows its message.
 */
class PublishClickListener(private val view: View, private val activity: PublishEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // The same 300 ms gate as the other buttons, with Checkable views exempt, so a double tap
        // does not publish twice.
        if (currentTime - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTime)
            val desc = activity.findViewById<EditText>(R.id.content_edit).text.toString()
            // The dialog is created once and kept on the activity, so later taps reuse the same
            // instance.
            val loading = activity.pendingLauncherResult ?: LoadingDialog().also { activity.pendingLauncherResult = it }
            loading.show(activity.supportFragmentManager, "publish_loading")
            activity.lifecycleScope.launch {
                try {
                    // The image list is copied, so drags made while the upload runs do not change
                    // what gets published.
                    val detail = CommunityPublishLambda(
                        desc, activity.viewModel.repository, ArrayList(activity.imageAdapter.items),
                        activity.thirdId, activity.imageTaskId
                    )()
                    // A missing detail sends `communityId` 0 and a null third id.
                    AppContextHolder.postEvent(PublishCommunityEvent(detail?.communityId?.toLong() ?: 0L, detail?.thirdId))
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("result_param_publish_success", true))
                    activity.finish()
                } catch (e: ApiException) {
                    // Only `ApiException` is caught here, and its message is shown as a toast.
                    ToastUtils.show(e.message)
                } finally {
                    // Runs after both success and failure, so the dialog never stays open once the
                    // coroutine ends.
                    loading.dismissDialog()
                }
            }
        }
    }
}
