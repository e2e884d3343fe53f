package h9

import androidx.lifecycle.Observer
import app.data.TemplateModel
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity
import util.ToastUtils

/** A template was put on or taken off the shelf: the figures and the list load again; a refusal shows its message. */
class UploadResultHandler(private val activity: CreativeCenterActivity) : Observer<Result<TemplateModel?>> {
    override fun onChanged(value: Result<TemplateModel?>) {
        value.onSuccess { activity.loadData() }.onFailure { ToastUtils.show(it.message) }
    }
}
