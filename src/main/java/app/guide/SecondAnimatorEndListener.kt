/*
 * Starts lottieThree on the guide activity's binding when the animation it listens to ends, the
 * middle link of the three-step chain.
 */
package app.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.valnonix.ai.camera.ui.guide.GuideActivity

class SecondAnimatorEndListener(
    val activity: GuideActivity
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // The base handler runs before the third step starts.
        super.onAnimationEnd(animation)
        activity.binding.lottieThree.apply {
            // lottieTwo ended: the third step plays.
            playAnimation()
        }
    }
}
