package app.callbacks

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import community.CollectFeedLambda
import community.CommunityListFragment
import refresh.LoadMoreCallback

class RefreshListener(val target: Any) : LoadMoreCallback {
	override fun onLoadMore(it: SmartRefreshLayout) {
		with(target as CommunityListFragment) {
			with(viewModel) {
				// Page size is passed only when positive; zero or negative sends null.
				concurrency.Launcher.launch(androidx.activity.q_2.d(this), null, 0, CollectFeedLambda(this, pageSize.takeIf { it > 0 }, null), 3)
			}
		}
	}
}
