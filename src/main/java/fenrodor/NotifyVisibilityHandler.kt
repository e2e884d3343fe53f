/*
 * Shows the notify prompt unless the response reports notifications enabled; a null response or a
 * false flag both leave it visible.
 */
package fenrodor

import android.view.View
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity
import model.ApiResponse

class NotifyVisibilityHandler(private val activity: FenroDorMakingActivity) : (ApiResponse?) -> Unit {
    override fun invoke(response: ApiResponse?) {
        activity.binding.tvNotify.visibility =
            if (response?.isNotifyEnabled == true) View.GONE else View.VISIBLE
    }
}
