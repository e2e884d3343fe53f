package transform

import com.valnonix.ai.camera.ui.photo.TransformImageActivity

/** Opens the member page when a transform asks for membership. */
class PremiumCheckHandler(private val activity: TransformImageActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            activity.viewModel.shareState.value = false
            activity.launchMember(0, "photo_transform", 0, "page_photo_transform")
        }
    }
}
