package app.createedit

import android.view.View
import androidx.lifecycle.Observer
import com.valnonix.ai.camera.ui.createedit.CreativeEditActivity

/**
 * Submit: only a complete template (the button selected by updateSubmitState) is sent, with its
 * photos in their shown order; the result goes to ResultMessageHandler.
 */
class SubmitClickListener(private val target: View, private val activity: CreativeEditActivity) : DebouncedClick(target) {
    override fun onClick() {
        if (!target.isSelected) return
        activity.helper.value.showDialog(activity.supportFragmentManager, System.currentTimeMillis().toString())
        val urls = activity.adapter.items().filterNot { it.isAddButton }.map { it.url }
        activity.viewModel.submit(activity.templateState, urls).observe(activity, Observer(ResultMessageHandler(activity)))
    }
}
