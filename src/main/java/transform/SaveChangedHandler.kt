package transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import com.xmhl.photoart.baibian.R
import util.ToastUtils

/** Tells whether the result was saved to the gallery. */
class SaveChangedHandler(private val activity: TransformImageActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        ToastUtils.showToast(if (value) R.string.photo_saved else R.string.photo_save_failed)
    }
}
