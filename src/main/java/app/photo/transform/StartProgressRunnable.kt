/*
 * Posts the activity's callback to run after 100 ms, then starts the activity's transform job if
 * there is one.
 */
package app.photo.transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class StartProgressRunnable(val activity: TransformImageActivity) : Runnable {
    override fun run() {
        activity.handler.postDelayed(
            activity.callback,
            100L
        )
        activity.transformJob?.start()
    }
}
