/*
 * Starts lottieOne on the guide activity's binding when the animation it listens to ends, which
 * closes the chain so the three steps repeat.
 */
package app.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.valnonix.ai.camera.ui.guide.GuideActivity

class ThirdAnimatorEndListener(
    val activity: GuideActivity
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // The base handler runs before the first step starts again.
        super.onAnimationEnd(animation)
        activity.binding.lottieOne.apply {
            // lottieThree ended: the steps play again from the first.
            playAnimation()
        }
    }
}
