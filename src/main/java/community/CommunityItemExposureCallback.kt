package community

import analytics.Analytics
import com.airbnb.epoxy.n0_2
import com.airbnb.epoxy.u_2
import events.EventDispatcher
import tabs.Refreshable

class CommunityItemExposureCallback(
    private val owner: CommunityListFragment,
    private val item: CommunityItemUiState,
) : n0_2, EventDispatcher.Handler {
    override fun a(
        model: u_2,
        view: Any,
        percentVisibleHeight: Float,
    ) {
        // An exposure is reported at most once per model id, when at least half its height is
        // visible. seenIds is held by the fragment.
        if (percentVisibleHeight >= 50f && !owner.seenIds.contains(model.a)) {
            // A bizId of -1 selects the square page label.
            Analytics.reportExposure(item.thirdId, if (owner.bizId != -1) "page_other" else "page_square")
            owner.seenIds.add(model.a)
        }
    }

    override fun invoke(target: Any) {
        (target as Refreshable).refresh()
    }
}
