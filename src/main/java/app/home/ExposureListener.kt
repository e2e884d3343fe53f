package app.home

import analytics.Analytics
import android.view.View
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import template.TemplateItemModel

/**
 * Reports a home template's exposure. (R8 also merged a tab item's reset-and-refresh callback into
 * the decompiled class, over the absent app.common.TabItem; that role is not here.)
 */
class ExposureListener(
    val fragment: Any?,
    val item: Any?
) : OnModelVisibilityChangedListener<TemplateItemModel, View> {
    /**
     * Assumes fragment is a HomeFragment, item a TemplateItemUiState and model a TemplateModel;
     * any other type throws.
     */
    override fun onVisibilityChanged(
        model: TemplateItemModel,
        view: View,
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        heightVisible: Int,
        widthVisible: Int
    ) {
        val homeFragment = fragment as HomeFragment

        val templateItem = item as TemplateItemUiState

        val templateModel = model

        when {
            // Reports exposure once per templateModel.id(), only at 50 or more visibility; seenIds
            // blocks repeats.
            percentVisibleHeight >= 50 -> {
                if (!homeFragment.seenIds.contains(templateModel.id())) {
                    Analytics.trackExposure(
                        templateItem.thirdId, "page_home"
                    )
                    homeFragment.seenIds.add(templateModel.id())
                }
            }
        }
    }
}
