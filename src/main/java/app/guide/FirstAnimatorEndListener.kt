/*
 * When the animation it listens to ends, this listener starts lottieTwo on the guide activity's
 * binding, as one link in a chain of three such listeners.
 */
package app.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.valnonix.ai.camera.ui.guide.GuideActivity

class FirstAnimatorEndListener(
    val activity: GuideActivity
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // The adapter's base handler runs first, then the next step starts.
        super.onAnimationEnd(animation)
        activity.binding.lottieTwo.apply {
            // lottieOne ended: the second step plays.
            playAnimation()
        }
    }
}
