// Build placeholder: src/main/java/app/media/FrameClickListener.kt is not in the build yet: its non-member path waits for the
// member flow (PayViewModel, PayTracker and LoadingFragment's products callback, issue 9). Here a non-member meets the member page.
package app.media

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import app.common.AppContextHolder
import app.member.MemberHelper
import com.dravitro.member.page.MemberActivity

internal class FrameClickListener internal constructor(private val flNoPay: FrameLayout, private val mFragment: DigitalMultipleFaceDetectFragment) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - AppContextHolder.getSingleClickTime(flNoPay) > 300L || flNoPay is Checkable) {
            AppContextHolder.setSingleClickTime(flNoPay, currentTime)
            if (MemberHelper.configBean.isVip?.invoke() == true) {
                mFragment.submitTrain()
                return
            }
            mFragment.resultLauncher.launch(Intent(mFragment.requireContext(), MemberActivity::class.java))
        }
    }
}
