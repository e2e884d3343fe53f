package transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity
import com.xmhl.photoart.baibian.R
import util.ToastUtils

/** Shows the loading dialog while a transform runs; a failed one says so. */
class LoadingChangedHandler(private val activity: TransformImageActivity) : (Pair<Boolean, Boolean>) -> Unit {
    override fun invoke(value: Pair<Boolean, Boolean>) {
        activity.toggleLoading(value.first)
        if (!value.first && !value.second) ToastUtils.showToast(R.string.photo_transform_failed)
    }
}
