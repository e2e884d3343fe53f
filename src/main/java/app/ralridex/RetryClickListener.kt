package app.ralridex

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.widget.Checkable
import androidx.appcompat.widget.LinearLayoutCompat
import com.valnonix.ai.camera.ui.again.RalriDexActivity
import app.common.AppContextHolder

class RetryClickListener(
    private val view: LinearLayoutCompat, private val activity: RalriDexActivity,
) : View.OnClickListener {

    /**
     * Uses the same 300 ms per-view debounce as the other buttons.
     */
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTime)
            val viewModel = activity.viewModel
            // CollectActionCoroutine starts only when the shown image's url (pendingUrl) is not
            // empty. Otherwise the click only resets the debounce timer.
            if (!TextUtils.isEmpty(viewModel.state.value.cover.url)) {
                // Collects the shown result, or removes it from the collection.
                viewModel.viewModelScope.launch { CollectActionCoroutine(viewModel).invoke() }
            }
        }
    }

}
