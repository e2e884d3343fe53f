package avatarmake

import androidx.lifecycle.Observer
import com.valnonix.ai.camera.ui.digitalmake.FenroDorMakeActivity
import tabs.ItemSet

/** Step 1's result changed: the screen chooses its step again. */
class MakeOutputObserver(private val activity: FenroDorMakeActivity) : Observer<ItemSet?> {
    override fun onChanged(value: ItemSet?) {
        activity.showContentFragment()
    }
}
