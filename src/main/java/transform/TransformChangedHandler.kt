/*
 * When a result bitmap arrives, hides the plain photo, shows the compare view and posts
 * ResultRunnable with the bitmap to the activity's handler.
 */
package transform

import android.graphics.Bitmap
import android.view.View
import app.callbacks.ResultRunnable
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/** Shows the result beside the original in the compare view. */
class TransformChangedHandler(private val activity: TransformImageActivity) : (Bitmap) -> Unit {
    override fun invoke(value: Bitmap) {
        activity.binding.ivPhoto.visibility = View.INVISIBLE
        activity.binding.compareView.visibility = View.VISIBLE
        activity.handler.post(ResultRunnable(1, activity, value))
    }
}
