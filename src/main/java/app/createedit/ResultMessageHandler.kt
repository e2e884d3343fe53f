/*
 * Dismisses the helper dialog and toasts the message either way, but finishes the activity only on
 * success.
 */
package app.createedit

import util.ToastUtils
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

class ResultMessageHandler(
    private val activity: CreativeEditActivity
) : (Pair<Boolean, String>) -> Unit {
    override fun invoke(result: Pair<Boolean, String>) {
        activity.helper.value.dismissDialog()
        ToastUtils.showToast(result.second)
        if (result.first) {
            activity.finish()
        }
    }
}
