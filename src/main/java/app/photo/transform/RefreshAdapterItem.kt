/*
 * Acts as the retry action, asking the activity's list adapter to redraw the row at position.
 */
package app.photo.transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

class RefreshAdapterItem(val activity: TransformImageActivity, val position: Int) : () -> Unit {
    override fun invoke() {
        (activity.binding.recyclerView.adapter as PhotoTransformAdapter).refreshItem(position)
    }
}
