/*
 * Opens VipManagementActivity when the mine page's item view is clicked, and drops repeat clicks
 * on that view within 300 ms.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.dravitro.member.vipmanager.VipManagementActivity
import com.valnonix.ai.camera.ui.mine.view.MineFuncItemView

class VipManagementClickListener(view: MineFuncItemView, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val view: View = view

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // The time is stored as soon as the click passes, so the next 300 ms window is counted
        // from this click.
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(view) > 300L || view is Checkable) {
            AppContextHolder.setSingleClickTime(view, currentTimeMillis)
            VipManagementActivity.Starter.start(owner.activity)
        }
    }
}
