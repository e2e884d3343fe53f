package app.photo.transform

import app.photo.model.PhotoItem
import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/**
 * 选图结果交给 TransformImageActivity.onPhotoSelected 处理
 */
class PhotoPickerSelectedReference(val activity: TransformImageActivity) : (MutableList<PhotoItem>) -> Unit {
    /**
     * Passes the picker's result list to the activity unchanged.
     */
    override fun invoke(list: MutableList<PhotoItem>) {
        activity.onPhotoSelected(list)
    }
}
