/*
 * Rebuilds the home feed's recycler view from a list of template item states, first logging the
 * list as JSON when debug flags are on. Each item becomes one TemplateItemModel keyed by its
 * template id and placed by index parity. Each model gets a click handler that opens the preview,
 * starts a detail fetch in the view model's scope and tracks the click.
 */
package app.feed

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import app.debug.DebugFlags
import app.home.TemplateItemUiState
import app.json.JsonUtils
import app.logging.Logger
import app.format.LogTagFormatter
import com.valnonix.ai.camera.ui.feed.HomeFeedActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import kotlinx.coroutines.launch
import tabs.LogMessageBuilder
import template.TemplateItemModel

internal class FeedsCollector(private val activity: HomeFeedActivity) {

    fun collect(value: List<TemplateItemUiState>) {
        val tag = activity.tag
        // Serializing the whole list is skipped unless debug flags are enabled; a null activity
        // tag falls back to REFACE_TAG.
        if (DebugFlags.isEnabled()) {
            val message = "feeds-" + value.size + ": " + JsonUtils.toJson(value)
            val tree = Logger.tree
            tree.log(
                LogMessageBuilder.concat(
                    LogTagFormatter.withTag(tree, tag ?: "REFACE_TAG", '['),
                    "] ",
                    message
                )
            )
        }
        // Each call replaces the models from the given list, so an empty list leaves no items.
        activity.binding.recyclerView.withModels {
            value.forEachIndexed { index, item ->

                val templateItemModel = TemplateItemModel()

                templateItemModel.id(item.templateId)

                templateItemModel.uiState = item

                // Even indexes go left: indexes 0 and 2 give true, 1 and 3 give false.
                templateItemModel.leftPos = (index % 2 == 0)

                // The preview starts before the fetch is launched, and the fetch runs in the view
                // model's scope rather than the click's.
                templateItemModel.onItemClick = { _ ->
                    MakePreviewActivity.startWithTemplateId(activity, "page_all", item.templateId)
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.fetchDetail(item.templateId)
                    }
                    Analytics.track("page_all", item.thirdId)
                }

                add(templateItemModel)
            }
        }
    }

}
