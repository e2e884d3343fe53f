/*
 * Restarts processing by calling startProcessing on the activity's view model, with the activity
 * as context.
 */
package app.ralridex

import com.valnonix.ai.camera.ui.again.RalriDexActivity

class RetryLambda(
    private val activity: RalriDexActivity
) : Function0<Unit> {

    override fun invoke() {
        val viewModel: RalriDexViewModel = activity.viewModel
        viewModel.startProcessing(
            context = activity,
        )
    }
}
