/*
 * Shows the activity's network-error toast view by fading it in over 300 ms and hiding it again
 * after 2 s.
 */
package app.member3

import android.view.View
import com.dravitro.member.page.MemberActivity

internal class NetErrorToastShower(private val activity: MemberActivity) : (Long) -> Unit {

    override fun invoke(duration: Long) {
        activity.binding.netErrorToast.let { toast ->
            toast.alpha = 0f
            toast.visibility = View.VISIBLE
            toast.animate()
                .alpha(1f)
                .setDuration(300)
                .start()
            // The 2000 ms is counted from the start of the fade, so the toast stays fully opaque
            // for about 1.7 s.
            toast.postDelayed({
                toast.visibility = View.GONE
            }, 2000)
        }
    }
}
