/*
 * Suspends and runs observeConfig with no callback each time the guide activity reaches RESUMED,
 * cancelling that block when the state falls below it.
 */
package app.guide

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.valnonix.ai.camera.ui.guide.GuideActivity

class GuideLifecycleCollector(
    val activity: GuideActivity
) {
    // 每次进入 RESUMED 状态时执行
    suspend fun collect() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.observeConfig(null)
        }
    }
}
