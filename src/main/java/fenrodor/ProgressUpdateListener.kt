/*
 * Pushes each animated frame's value into the activity's progress display.
 */
package fenrodor

import android.animation.ValueAnimator
import com.valnonix.ai.camera.ui.digitalmake.making.FenroDorMakingActivity

class ProgressUpdateListener(private val activity: FenroDorMakingActivity) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The Int cast holds because UiStateUpdater builds this animator with ofInt.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) = activity.updateProgress(animation.animatedValue as Int)
}
