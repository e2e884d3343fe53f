/*
 * Shows a TemplateHandleDialog for the pressed template and wires its four actions back to the
 * creator center. The dialog gets the model through its arguments, and each action calls the
 * screen for that model. A delete reloads the screen's data once the repository reports success.
 */
package h9

import androidx.lifecycle.asLiveData
import app.data.TemplateModel
import app.dialog.TemplateHandleDialog
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity
import util.ToastUtils

/** A long press on one of the creator's templates offers what its state allows: shelve, unshelve, edit, delete. */
class ImageLongClickHandler(private val activity: CreativeCenterActivity) : (TemplateModel) -> Unit {
    override fun invoke(model: TemplateModel) {
        val dialog = TemplateHandleDialog().apply {
            // The model travels in the dialog's arguments under "param_template_model", which the
            // dialog reads to decide which actions it offers.
            arguments = android.os.Bundle().apply { putParcelable("param_template_model", model) }
        }
        // true puts the template on the shelf; the next line passes false to take it off.
        dialog.onShelfAction = { CreativeCenterActivity.uploadUserTemplate(activity, model, true) }
        dialog.onRemoveShelfAction = { CreativeCenterActivity.uploadUserTemplate(activity, model, false) }
        dialog.onEditAction = { CreativeEditActivity.Launcher.start(activity, model) }
        // The delete flow is observed as LiveData tied to the activity's lifecycle; success
        // reloads the list and figures, and failure toasts the message.
        dialog.onDeleteAction = {
            activity.mViewModel.repository.delete(model).asLiveData().observe(activity) { result ->
                result.onSuccess { activity.loadData() }.onFailure { ToastUtils.show(it.message) }
            }
        }
        // The current time as the tag gives each shown dialog its own tag.
        dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
    }
}
