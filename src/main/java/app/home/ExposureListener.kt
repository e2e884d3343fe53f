package app.home

import app.callback.Callbacks
import app.common.TabItem
import analytics.Analytics
import app.core.BindingHolder
import app.home2.TemplateModel
import com.airbnb.epoxy.n0_2
import com.airbnb.epoxy.u_2

class ExposureListener(
    val fragment: Any?,
    val item: Any?
) : n0_2<u_2<*>, Any?>, Callbacks.Listener {
    /**
     * Assumes fragment is a HomeFragment, item a TemplateItemUiState and model a TemplateModel;
     * any other type throws.
     */
    override fun a(model: u_2<*>?, view: Any?, percentVisible: Float) {
        val homeFragment = fragment as HomeFragment

        val templateItem = item as TemplateItemUiState

        val templateModel = model as TemplateModel

        view as BindingHolder

        when {
            // Reports exposure once per templateModel.a, only at 50 or more visibility; seenIds
            // blocks repeats.
            percentVisible >= 50 -> {
                if (!homeFragment.seenIds.contains(templateModel.a)) {
                    Analytics.reportExposure(
                        templateItem.thirdId, "page_home"
                    )
                    homeFragment.seenIds.add(templateModel.a)
                }
            }
        }
    }

    override fun invoke(target: Any?) {

        val tabItem = target as TabItem

        // Reset runs before refresh.
        tabItem.reset();

        tabItem.refresh()
    }
}
