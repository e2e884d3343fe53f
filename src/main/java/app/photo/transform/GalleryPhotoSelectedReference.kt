/*
 * Adapts the gallery picker's list-of-paths callback into a call on the activity, passing the list
 * unchanged.
 */
package app.photo.transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/**
 * 相册选图结果交给 TransformImageActivity.onImagesSelected 处理
 */
class GalleryPhotoSelectedReference(val activity: TransformImageActivity) : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
        activity.onImagesSelected(list)
    }
}
