/*
 * Forwards only the animation-end event to a NavigateToResultAction; start, repeat and cancel
 * events are ignored.
 */
package fenrodor

import android.animation.Animator

/**
 * A simple listener customized for onEnd event
 */
class AnimatorEndDelegate(private val listener: NavigateToResultAction) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
    /**
     * Android also calls this after cancel(), so a cancelled animator still runs the action.
     */
    override fun onAnimationEnd(animator: Animator) {
        listener(animator)
    }
}
