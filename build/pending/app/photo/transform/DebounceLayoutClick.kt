// Build placeholder: src/main/java/app/photo/transform/DebounceLayoutClick.kt (the pick-a-photo dialog) is not in the build yet: it waits on app.media.MediaPicker.
package app.photo.transform

import android.view.View
import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import com.valnonix.ai.widget.radiusview.RadiusLinearLayout

class DebounceLayoutClick(layout: RadiusLinearLayout, val activity: TransformImageActivity) : View.OnClickListener {
    override fun onClick(v: View) {}
}
