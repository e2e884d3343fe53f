package app.callbacks

import android.view.LayoutInflater
import androidx.lifecycle.viewModelScope
import app.binding.HomeTabItemBinding
import com.valnonix.ai.camera.ui.home.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.xmhl.photoart.baibian.R
import community.CommunityListFragment
import community.RefreshFeedLambda
import kotlinx.coroutines.launch

/**
 * Builds MainActivity's tab views, and loads the community list's next page (each role casts
 * target to the type it expects). (R8 also merged a camera recording callback into the decompiled
 * class; that role is not here.)
 */
class HomeTabCallback(val target: Any) : TabLayoutMediator.TabConfigurationStrategy, OnLoadMoreListener {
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

	override fun onLoadMore(it: RefreshLayout) {
		with(target as CommunityListFragment) {
			with(viewModel) {
				viewModelScope.launch(block = { RefreshFeedLambda(this@with)() })
			}
		}
	}
}
