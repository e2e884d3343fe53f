package app.feed

import androidx.activity.q_2
import com.valnonix.ai.camera.ui.feed.HomeFeedActivity

internal class HomeFeedStateCollector(private val activity: HomeFeedActivity) {

    fun collect(value: HomeFeedUiState) {
        activity.apply {
            with(binding) {
                // Branches are tested in order and the first match wins, so the q_2 checks run
                // before the literal 300007 and 300006 comparisons.
                when {
                    q_2.h(value.state) -> {
                        stateView.e()
                    }

                    q_2.f(value.state) -> {
                        stateView.d()
                    }

                    q_2.i(value.state) -> {
                        stateView.c()
                    }

                    value.state == 300007 -> {
                        refreshLayout.i(true)
                    }

                    value.state == 300006 -> {
                        // Each 300006 adds a new listener. It removes itself after one layout and
                        // keeps the page from this emission.
                        stateView.c()
                        // Decide on load-more handling once the new items are laid out
                        recyclerView.addOnLayoutChangeListener(
                            RecyclerBottomScrollListener(
                                value.page,
                                this
                            )
                        )
                    }

                    q_2.g(value.state) -> {
                        stateView.f()
                    }

                    else -> {

                    }
                }
            }
        }
    }

}
