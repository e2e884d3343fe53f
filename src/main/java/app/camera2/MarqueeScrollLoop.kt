package app.camera2

import com.valnonix.ai.camera.ui.view.MarqueeView
import com.google.gson.internal.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class MarqueeScrollLoop(private val view: MarqueeView) {

    suspend fun CoroutineScope.scroll() {
        // isActive is checked before each step, so after cancellation the loop stops at its next
        // pass.
        while (isActive) {
            // A failed step is ignored; the loop goes on while the scope is active
            runCatching {
                b_2.d(view.scrollDelay)
                view.offsetX -= view.scrollStep
                MarqueeView.resetOffsetIfNeeded(view)
                // The reset runs before the redraw request, so the redraw uses the offset after
                // any reset. postInvalidate may be called off the main thread.
                view.postInvalidate()
            }
        }
    }

}
