/*
 * Opens the member page when the member layout is tapped, using the 300 ms per-view debounce. The
 * ConstraintLayout is kept as a plain View.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravitro.member.page.MemberActivity
import app.common.AppContextHolder

/**
 * 会员入口
 */
class MemberClickListener(layout: ConstraintLayout, val fragment: MineNoVipFragment) : View.OnClickListener{
    val view: View = layout

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        val singleClickTimeout = currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L
        if (singleClickTimeout || view is Checkable) {
            AppContextHolder.setSingleClickTime(view,currentTimeMillis)
            val memberLayout = view as ConstraintLayout
            // Two fixed source strings are passed along with the activity, which may be null.
            MemberActivity.start(fragment.activity, "me_z_f", "page_mine")
        }
    }
}
