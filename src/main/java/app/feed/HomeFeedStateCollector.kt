/*
 * Turns each home feed state code into calls on the screen's state view and refresh layout.
 */
package app.feed

import app.home.PageStates
import com.valnonix.ai.camera.ui.feed.HomeFeedActivity

internal class HomeFeedStateCollector(private val activity: HomeFeedActivity) {

    fun collect(value: HomeFeedUiState) {
        activity.apply {
            with(binding) {
                // Branches are tested in order and the first match wins.
                when {
                    // The PageStates checks run before the literal codes, so a code one of them
                    // accepts never reaches the numeric branches below.
                    PageStates.isLoading(value.state) -> {
                        stateView.showLoading()
                    }

                    PageStates.isEmpty(value.state) -> {
                        // A running refresh is ended before the empty view shows.
                        refreshLayout.finishRefresh()
                        stateView.showEmpty()
                    }

                    PageStates.isSuccess(value.state) -> {
                        stateView.showContent()
                    }

                    value.state == 300007 -> {
                        // Load-more ends as a success here, and 300008 ends it with no more data.
                        refreshLayout.finishLoadMore(true)
                    }

                    value.state == 300008 -> {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }

                    value.state == 300005 -> {
                        // Load-more ends as failed.
                        refreshLayout.finishLoadMore(false)
                    }

                    // Content shows now, and the load-more setup waits for a
                    // RecyclerBottomScrollListener with this page, which runs on a later layout
                    // that has children.
                    value.state == 300006 -> {
                        stateView.showContent()
                        // Decide on load-more handling once the new items are laid out
                        recyclerView.addOnLayoutChangeListener(
                            RecyclerBottomScrollListener(
                                value.page,
                                this
                            )
                        )
                    }

                    // Errors end the refresh as failed and show the retry view, whose button
                    // RetryStateViewListener wires to a page 1 fetch; codes matched by no branch
                    // change nothing.
                    PageStates.isError(value.state) -> {
                        refreshLayout.finishRefresh(false)
                        stateView.showRetry()
                    }

                    else -> {

                    }
                }
            }
        }
    }

}
