package transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/** The delayed loading: shown only while the transform the user asked for still runs. */
class TrainPrepareBean(private val activity: TransformImageActivity) : Runnable {
    override fun run() {
        activity.toggleLoading(activity.viewModel.progressState.value?.first == true)
    }
}
