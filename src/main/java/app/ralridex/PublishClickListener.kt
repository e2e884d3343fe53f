/*
 * A debounced tap opens PublishEditActivity with the current task id, third id, name and every
 * image url. The activity's publishLauncher is passed along so the editor's result comes back to
 * RalriDexActivity.
 */
package app.ralridex

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.valnonix.ai.camera.ui.community.publish.PublishEditActivity
import app.common.AppContextHolder

class PublishClickListener(
    private val view: AppCompatTextView,
    private val activity: RalriDexActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTime)
            val viewModel = activity.viewModel
            val flowLauncher = activity.publishLauncher
            // The state is read once, so all the values passed come from the same snapshot.
            val state = viewModel.state.value
            // The urls keep the order of state.images; an empty image list gives an empty
            // ArrayList.
            val stringImages = ArrayList(state.images.map { it.url })

            PublishEditActivity.Navigator.start(activity, state.imageTaskId, state.thirdId, state.name, stringImages, flowLauncher)
        }
    }

}
