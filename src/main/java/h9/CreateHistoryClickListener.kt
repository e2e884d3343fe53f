package h9

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity


/** "My creations": the creator's templates from the top, loaded again. */
class CreateHistoryClickListener(private val view: View, private val activity: CreativeCenterActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // The same 300 ms gate as the app's other buttons; Checkable views skip it.
        if (now - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, now)
            activity.mBinding.recycler.scrollToPosition(0)
            activity.loadData()
        }
    }
}
