/*
 * Sends report event 800001 with the activity's code, then cancels any pending post of the
 * activity's callback on its handler.
 */
package app.photo.transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class ReportAndStopRunnable(val activity: TransformImageActivity) : Runnable {
    override fun run() {
        activity.report(
            800001, activity.params.code, 0,
            "page_photo_transform"
        )
        activity.handler.removeCallbacks(activity.callback)
    }
}
