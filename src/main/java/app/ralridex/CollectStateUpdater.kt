/*
 * Sets the activity's collect icon from a collect id, choosing the collected drawable for every id
 * except -1.
 */
package app.ralridex

import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.xmhl.photoart.baibian.R

class CollectStateUpdater(val activity: RalriDexActivity) {
    fun update(collectedId: Long) {
        // -1 means the work has not been collected
        val isCollected = collectedId != -1L
        activity.binding.ivCollect.setImageResource(
            if (isCollected) R.drawable.ic_collect else R.drawable.ic_uncollect
        )
    }
}
