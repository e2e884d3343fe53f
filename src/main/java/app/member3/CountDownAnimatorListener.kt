/*
 * Animator listener that makes the activity's countdown text visible as soon as the animation
 * starts; end, cancel and repeat do nothing.
 */
package app.member3

import android.animation.Animator
import android.view.View
import com.dravitro.member.page.MemberActivity

internal class CountDownAnimatorListener(
    private val activity: MemberActivity
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        activity.binding.tvCountDown.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
