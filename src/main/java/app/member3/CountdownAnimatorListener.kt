package app.member3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.dravitro.member.page.MemberActivity

/** When the opening countdown ends, the countdown hides and the page closes as a normal page. */
internal class CountdownAnimatorListener(private val activity: MemberActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.binding.tvCountDown.visibility = View.GONE
        activity.binding.ivBacks.visibility = View.VISIBLE
        activity.isNormalPage = true
    }
}
