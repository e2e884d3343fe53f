package community

import analytics.Analytics
import android.view.View
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import models.InfoModel_

/**
 * Reports a post as shown. (R8 merged a second lambda into the decompiled class, a
 * `Refreshable.refresh()` call on an event target; that role is not here.)
 */
class CommunityItemExposureCallback(
    private val owner: CommunityListFragment,
    private val item: CommunityItemUiState,
) : OnModelVisibilityChangedListener<InfoModel_, View> {
    override fun onVisibilityChanged(
        model: InfoModel_,
        view: View,
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        heightVisible: Int,
        widthVisible: Int,
    ) {
        // An exposure is reported at most once per model id, when at least half its height is
        // visible. seenIds is held by the fragment.
        if (percentVisibleHeight >= 50f && !owner.seenIds.contains(model.id())) {
            // A bizId of -1 selects the square page label.
            Analytics.reportExposure(item.thirdId, if (owner.bizId != -1) "page_other" else "page_square")
            owner.seenIds.add(model.id())
        }
    }
}
