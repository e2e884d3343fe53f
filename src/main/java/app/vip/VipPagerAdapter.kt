/*
 * Serves the pager pages from the activity's own fragments list.
 */
package app.vip

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravitro.member.vipmanager.VipManagementActivity

class VipPagerAdapter(
    val activity: VipManagementActivity,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // This returns the existing instance from the list instead of creating one. The item count
        // is read from the same list, so positions stay within range.
        return activity.fragments[position]
    }

    override fun getItemCount(): Int {
        return activity.fragments.size
    }
}
