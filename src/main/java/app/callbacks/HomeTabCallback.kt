package app.callbacks

import android.view.LayoutInflater
import app.binding.HomeTabItemBinding
import com.valnonix.ai.camera.ui.home.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xmhl.photoart.baibian.R

/**
 * Builds MainActivity's tab views. (The decompiled class also served the community list's
 * refresh and a camera recording callback: R8 merged those lambdas into it; they are not here.)
 */
class HomeTabCallback(val target: Any) : TabLayoutMediator.TabConfigurationStrategy {
	override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
		with(target as MainActivity) {
			val binding: HomeTabItemBinding = HomeTabItemBinding.bind(LayoutInflater.from(this)
					.inflate(R.layout.layout_home_tab_item, null, false))
			// Positions 0 to 3 are home, record, community and mine; any other position keeps the
			// inflated layout with no icon or title set.
			when (position) {
				0 -> {
					binding.icon.setImageResource(R.drawable.ic_tab_home_selector)
					binding.title.setText(R.string.tab_home)
				}
				1 -> {
					binding.icon.setImageResource(R.drawable.ic_tab_record_selector)
					binding.title.setText(R.string.tab_record)
				}
				2 -> {
					binding.icon.setImageResource(R.drawable.ic_tab_community_selector)
					binding.title.setText(R.string.tab_community)
				}
				3 -> {
					binding.icon.setImageResource(R.drawable.ic_tab_mine_selector)
					binding.title.setText(R.string.tab_mine)
				}
			}
			tab.customView = binding.root
		}
	}
}
