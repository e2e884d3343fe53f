package app.member3

import android.animation.ValueAnimator
import com.dravitro.member.page.MemberActivity

/** Mode 0: the member page's opening countdown shows the animator's current second. */
internal class AnimatorUpdateDispatcher(private val mode: Int, private val target: Any) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> (target as MemberActivity).binding.tvCountDown.text = animation.animatedValue.toString()
        }
    }
}
