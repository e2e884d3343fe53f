/*
 * Copies each Float frame of a ValueAnimator into both the X and Y scale of the fragment's
 * scaleView; a non-Float animator fails the cast.
 */
package app.member2

import android.animation.ValueAnimator

class AvatarScaleAnimatorListener(
    val fragment: MemberFinalFragment
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        fragment.binding.scaleView.scaleX = value
        fragment.binding.scaleView.scaleY = value
    }
}
