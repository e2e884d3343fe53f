/*
 * Selects the matching tab in the activity's tab layout whenever the pager settles on a page.
 */
package app.vip

import androidx.viewpager2.widget.ViewPager2
import com.dravitro.member.vipmanager.VipManagementActivity

class VipPageChangeCallback(val activity: VipManagementActivity) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // getTabAt returns null for a position with no tab, and then nothing is selected.
        activity.binding.tabLayout.getTabAt(position)?.select()
    }
}
