package app.feed

import androidx.activity.q_2
import app.analytics.Analytics
import app.coroutines.launch
import app.util.DebugFlags
import app.home.TemplateItemUiState
import app.home2.TemplateItemModel
import app.util.JsonUtils
import logging.Logger
import app.format.LogTagFormatter
import com.valnonix.ai.camera.ui.feed.HomeFeedActivity
import com.valnonix.ai.camera.ui.preview.MakePreviewActivity
import tabs.LogMessageBuilder

internal class FeedsCollector(private val activity: HomeFeedActivity) {

    fun collect(value: List<TemplateItemUiState>) {
        val tag = activity.logTag
        // Serializing the whole list costs time in proportion to its size, so it only happens with
        // debug enabled.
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
        activity.binding.recyclerView.withModels {
            value.forEachIndexed { index, item ->

                val templateItemModel = TemplateItemModel()

                // The template id is the model id, so ids are only unique if template ids are.
                templateItemModel.id(item.templateId)

                templateItemModel.item = item

                // Index 0 gives true, 1 false, and so on, by position in this list.
                templateItemModel.isEven = (index % 2 == 0)

                templateItemModel.onClick = { _ ->
                    MakePreviewActivity.Launcher.startWithTemplateId(activity, "page_all", item.templateId)
                    val viewModel = activity.viewModel
                    q_2.d(viewModel).launch {
                        viewModel.fetchDetail(item.templateId)
                    }
                    Analytics.track("page_all", item.thirdId)
                }

                templateItemModel.onLongClick = androidx.camera.lifecycle.a_2(activity, item)

                add(templateItemModel)
            }
        }
    }

}
