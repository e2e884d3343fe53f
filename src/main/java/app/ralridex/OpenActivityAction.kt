/*
 * When invoked as a no-argument callback, it starts the work of the activity's view model.
 */
package app.ralridex

import com.valnonix.ai.camera.ui.again.RalriDexActivity

class OpenActivityAction(private val activity: RalriDexActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.startWork(activity)
    }
}
