/*
 * Opens the author's profile when clicked, ignoring repeated clicks. Nothing happens when the
 * current state has belongOfficial equal to 1.
 */
package app.makepreview

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import com.valnonix.ai.camera.ui.profile.UserProfileActivity

class ProfileClickListener(textView: AppCompatTextView, private val activity: MakePreviewActivity) : View.OnClickListener {
    private val view: View = textView

    override fun onClick(v: View) {
        val curTime = System.currentTimeMillis()
        if (curTime - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, curTime)
            if (activity.viewModel.uiStateFlow.value.belongOfficial != 1) {
                val authorBizId = activity.viewModel.uiStateFlow.value.authorBizId
                // An empty authorBizId is passed as 0; any other value is parsed as an Int, so
                // "42" becomes 42.
                UserProfileActivity.Navigator.start(
                    activity,
                    if (authorBizId.isEmpty()) 0 else authorBizId.toInt(),
                    1
                )
            }
        }
    }
}
