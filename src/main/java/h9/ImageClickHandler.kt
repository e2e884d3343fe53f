package h9

import app.data.TemplateModel
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity

/** A tap on one of the creator's templates opens it in the make preview (`startWithTemplateModel`); editing is the long press's. */
class ImageClickHandler(private val activity: CreativeCenterActivity) : (TemplateModel) -> Unit {
    override fun invoke(model: TemplateModel) {
        MakePreviewActivity.startWithTemplateModel(activity, model)
    }
}
