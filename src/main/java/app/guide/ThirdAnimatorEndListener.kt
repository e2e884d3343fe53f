package app.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.valnonix.ai.camera.ui.guide.GuideActivity

class ThirdAnimatorEndListener(
    val activity: GuideActivity
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.mBinding.animThird.apply {
            // Starts animThird each time the animation this listener watches ends.
            start()
        }
    }
}
