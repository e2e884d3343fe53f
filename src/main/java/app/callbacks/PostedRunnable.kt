package app.callbacks

import android.animation.ValueAnimator
import com.dravitro.common.widget.CompareView

/** kind 1: sweeps the compare view's line across once, so both images are seen. */
class PostedRunnable(private val kind: Int, private val view: CompareView) : Runnable {
    override fun run() {
        if (kind != 1) return
        view.animator = ValueAnimator.ofFloat(0.5f, 0f, 1f, 0.5f).apply {
            duration = 2000L
            addUpdateListener {
                view.split = it.animatedValue as Float
                view.redraw()
            }
            start()
        }
    }
}
