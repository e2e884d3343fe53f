package transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/** The transform that waited for membership: started once the member page reports a member. */
class PendingTransformTask(private val activity: TransformImageActivity) : Runnable {
    override fun run() {
        activity.transformJob?.start()
    }
}
