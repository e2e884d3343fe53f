/*
 * Saves the selected head image to the device when the download button is tapped. Repeated taps
 * are throttled first, then the save coroutine is launched in the activity's view model scope, so
 * it is cancelled if that view model is cleared.
 */
package app.calmevex

import android.view.View
import android.widget.Checkable
import androidx.lifecycle.viewModelScope
import androidx.appcompat.widget.LinearLayoutCompat
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.calmevex.FenroDorHeadSelectActivity
import kotlinx.coroutines.launch

class DownloadClickListener(
    private val view: LinearLayoutCompat,
    private val activity: FenroDorHeadSelectActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // A tap counts only if more than 300 ms have passed since the last accepted tap on this
        // view, or if the view is Checkable; a last tap at 1000 and a tap at 1250 gives 250, which
        // is ignored.
        if (now - AppContextHolder.getSingleClickTime(view) > 300 || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            val imgUrl = activity.selectedHead?.url ?: return
            val viewModel = activity.viewModelDelegate.value
            // launched in the view model's scope
            viewModel.viewModelScope.launch { saveBitmap(imgUrl) }
        }
    }
}
