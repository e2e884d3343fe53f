package h9

import androidx.lifecycle.Observer
import c8.CreativeStats
import com.valnonix.ai.camera.ui.creative.CreativeCenterActivity
import util.ToastUtils

/** The figures arrived: kept and shown; a failure shows its message and keeps the last figures. */
class StatsResultHandler(private val activity: CreativeCenterActivity) : Observer<Result<CreativeStats?>> {
    override fun onChanged(value: Result<CreativeStats?>) {
        value.onSuccess {
            activity.stats = it
            CreativeCenterActivity.updateStats(activity)
        }.onFailure { ToastUtils.show(it.message) }
    }
}
