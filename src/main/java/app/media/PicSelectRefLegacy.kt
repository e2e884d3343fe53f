/*
 * Does the same forwarding as PicSelectRef, but StoragePermissionResultHandler hands this one to
 * the gallery picker.
 */
package app.media

/**
 * 把图片选择结果交给 [DigitalMultipleFaceDetectFragment.onPicSelect]。
 */
class PicSelectRefLegacy(private val receiver: DigitalMultipleFaceDetectFragment) : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        receiver.onPicSelect(list)
    }
}
