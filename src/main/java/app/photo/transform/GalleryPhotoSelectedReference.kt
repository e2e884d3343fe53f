package app.photo.transform

import app.photo.model.PhotoItem
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/**
 * 相册选图结果交给 TransformImageActivity.onPhotoSelected 处理
 */
class GalleryPhotoSelectedReference(val activity: TransformImageActivity) : (List<PhotoItem>) -> Unit {
    /**
     * Hands the gallery selection to the activity as is.
     */
    override fun invoke(list: List<PhotoItem>) {
        activity.onPhotoSelected(list)
    }
}
