/*
 * Opens VipManagementActivity when the VIP center layout is clicked, and ignores a click on that
 * layout within 300 ms of the last one unless it is Checkable.
 */
package app.mine

import android.view.View
import android.widget.Checkable
import app.common.AppContextHolder
import com.dravitro.member.vipmanager.VipManagementActivity
import com.valnonix.ai.widget.radiusview.RadiusConstraintLayout

class VipCenterLayoutClickListener(layout: RadiusConstraintLayout, @JvmField val owner: VipFragment) : View.OnClickListener {
    @JvmField
    val layout: View = layout

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - AppContextHolder.getSingleClickTime(layout) > 300L || layout is Checkable) {
            AppContextHolder.setSingleClickTime(layout, currentTimeMillis)
            // VipManagementClickListener opens the same screen from a menu item. The two keep
            // separate click times, because each one is keyed by its own view.
            VipManagementActivity.Starter.start(owner.activity)
        }
    }
}
