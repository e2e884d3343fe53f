/*
 * On a debounced click, requests the notification permission through PermissionX and passes the
 * outcome to PermissionResultCallback.
 */
package fenrodor

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import app.common.AppContextHolder
import com.permissionx.guolindev.PermissionX

class NotifyPermissionClickListener(private val view: AppCompatTextView, private val activity: FenroDorMakingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        // Uses the same 300 ms debounce as the give-up button; Checkable views skip it.
        if ((current - AppContextHolder.getSingleClickTime(view)) > 300 || view is Checkable) {
            // The click time is recorded before the request, so a quick second tap does not start
            // another request.
            AppContextHolder.setSingleClickTime(view, current)
            val remoteActivity = activity
            val request = PermissionX.init(remoteActivity)
                .permissions("android.permission.POST_NOTIFICATIONS")
            request.request(PermissionResultCallback(activity))
        }
    }
}
