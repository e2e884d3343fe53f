package h9

import app.data.TemplateModel
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity

/** A tap on one of the creator's templates opens it in the edit screen (its type decides what may change). */
class ImageClickHandler(private val activity: CreativeCenterActivity) : (TemplateModel) -> Unit {
    override fun invoke(model: TemplateModel) {
        CreativeEditActivity.Launcher.start(activity, model)
    }
}
