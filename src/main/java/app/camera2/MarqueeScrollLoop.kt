/*
 * Suspending loop that scrolls a MarqueeView while its coroutine scope stays active: each pass
 * waits the view's delay, shifts the offset left by one step, lets the view wrap it, then asks for
 * a redraw.
 */
package app.camera2

import com.valnonix.ai.camera.ui.view.MarqueeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation

class MarqueeScrollLoop(private val view: MarqueeView, private val completion: Continuation<Unit>? = null) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = scope.scroll()

    suspend fun CoroutineScope.scroll() {
        while (isActive) {
            // A failed step is ignored; the loop goes on while the scope is active
            runCatching {
                delay(view.scrollDelay)
                // Subtracting moves the text left, and the offset keeps shrinking until
                // resetOffsetIfNeeded adjusts it.
                view.offsetX -= view.scrollStep
                MarqueeView.resetOffsetIfNeeded(view)
                // postInvalidate is used rather than invalidate because the loop may run off the
                // main thread.
                view.postInvalidate()
            }
        }
    }

}
