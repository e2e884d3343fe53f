package transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/** A non-member's transform: asks for membership (the member page opens). */
class DelayedTransformTask(private val activity: TransformImageActivity) : Runnable {
    override fun run() {
        activity.viewModel.shareState.value = true
    }
}
