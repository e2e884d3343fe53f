package app.callbacks

import androidx.lifecycle.viewModelScope
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import community.CollectFeedLambda
import community.CommunityListFragment
import kotlinx.coroutines.launch

/** The community list's pull to refresh: page 1 again, which replaces the list. */
class RefreshListener(val target: Any) : OnRefreshListener {
	override fun onRefresh(it: RefreshLayout) {
		with(target as CommunityListFragment) {
			with(viewModel) {
				// Page size is passed only when positive; zero or negative sends null.
				viewModelScope.launch(block = { CollectFeedLambda(this@with, pageSize.takeIf { it > 0 })() })
			}
		}
	}
}
