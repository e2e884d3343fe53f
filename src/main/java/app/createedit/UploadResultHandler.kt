/*
 * Always dismisses the helper dialog first. On success it passes the string to
 * CreativeEditActivity.toggleItem with true; on failure it toasts the string.
 */
package app.createedit

import util.ToastUtils
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

class UploadResultHandler(
    private val activity: CreativeEditActivity
) : (Pair<Boolean, String>) -> Unit {
    override fun invoke(result: Pair<Boolean, String>) {
        activity.helper.value.dismissDialog()
        if (result.first) {
            CreativeEditActivity.toggleItem(activity, result.second, true)
        } else {
            ToastUtils.showToast(result.second)
        }
    }
}
