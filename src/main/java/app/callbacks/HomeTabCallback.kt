package app.callbacks

import android.view.LayoutInflater
import app.binding.HomeTabItemBinding
import app.home.TabTouchListener
import com.valnonix.ai.camera.ui.home.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xmhl.photoart.baibian.R
import community.CommunityListFragment
import community.RefreshFeedLambda
import futures.FutureCallbacks
import listeners.SharedCallback
import refresh.RefreshCallback
import refreshlayout.RefreshContainer
import java.util.concurrent.atomic.AtomicReference

/**
 * One object serves several callback roles; each override casts target to the type its role
 * expects, so a mismatched target throws ClassCastException.
 */
class HomeTabCallback(val target: Any) : FutureCallbacks.Attacher, RefreshCallback,
		TabLayoutMediator.TabConfigurationStrategy, SharedCallback {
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
			tab.view?.update()
			// Each tab's touch listener is given its own position.
			tab.view.setOnTouchListener(TabTouchListener(position))
		}
	}

	override fun onRefresh(it: RefreshContainer) {
		with(target as CommunityListFragment) {
			with(viewModel) {
				concurrency.Launcher.launch(androidx.activity.q_2.d(this), null, 0, RefreshFeedLambda(this, null), 3)
			}
		}
	}

	/**
	 * The callback is stored in the shared reference so a later completion can reach it; the
	 * returned string is a fixed tag.
	 */
	override fun startRecording(callback: FutureCallbacks.Completion): String {
		(target as AtomicReference<FutureCallbacks.Completion?>).set(callback)
		return "startRecording"
	}
}
