package h9

import androidx.lifecycle.Observer
import app.data.TemplateModel
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity
import util.ToastUtils

/** The creator's templates arrived: the list shows them; a failure shows its message. */
class ProfileResultHandler(private val activity: CreativeCenterActivity) : Observer<Result<List<TemplateModel>>> {
    override fun onChanged(value: Result<List<TemplateModel>>) {
        value.onSuccess { activity.adapter.setData(it) }.onFailure { ToastUtils.show(it.message) }
    }
}
