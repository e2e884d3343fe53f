package transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/** An image to crop goes to the crop page. */
class CropChangedHandler(private val activity: TransformImageActivity) : (String) -> Unit {
    override fun invoke(value: String) {
        activity.onImagesSelected(listOf(value))
    }
}
