/*
 * Toggles the collected state of the current item by reading collectId from the view model's
 * state. When collectId is -1, it creates a collection from the cover URL, the image URLs and the
 * ids held in that state; otherwise it deletes the collection with that id. Either request's flow
 * runs upstream on Dispatchers.IO. CreateCollectCollector or DeleteCollectCollector collects it
 * and writes the outcome back into the view model.
 */
package app.ralridex

import common.DebugFlags
import config.AppConfig
import json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import logging.Logger

class CollectActionCoroutine(
    private val viewModel: RalriDexViewModel
) {

    suspend operator fun invoke() {
        val collectId: Long = viewModel.state.value.collectId
        val tag: String? = viewModel.tag
        if (DebugFlags.isDebug()) {
            val msg: String = "collect collectId: " + collectId + "------------"
            val logger = Logger
            logger.tree.debug("[" + (tag ?: "REFACE_TAG") + "] " + msg)
        }

        // -1 means no collection exists. DeleteCollectCollector writes -1 back after a successful
        // delete, so calling this again after a delete takes the create branch.
        if (collectId == -1L) {
            val value = viewModel.state.value
            val url: String = value.cover.url
            // Only the URL of each image is sent, and an empty images list gives an empty imgUrls.
            val imgUrls = value.images.map { item -> item.url }

            // trainTaskId comes from AppConfig rather than from the view model's state.
            val taskId = AppConfig.taskId()
            val addTag: String? = viewModel.tag
            if (DebugFlags.isDebug()) {
                val msg =
                    "addCollect name: " + value.name + ", url: " + url + ", imgUrls: " + imgUrls
                val logger = Logger
                logger.tree.debug("[" + (addTag ?: "REFACE_TAG") + "] " + msg)
            }

            (
                viewModel.dataSource.createCollect(
                    imageTaskId = value.imageTaskId,
                    thirdId = value.thirdId,
                    thirdMaterialItemId = value.thirdMaterialItemId,
                    name = value.name,
                    thirdMaterialItemUrl = value.thirdMaterialItemUrl,
                    trainTaskId = taskId,
                    imgUrl = url,
                    imgUrls = imgUrls,
                )
                    .flowOn(Dispatchers.IO)
            )
                .collect(CreateCollectCollector(viewModel, url))
        } else {
            val deleteTag: String? = viewModel.tag
            if (DebugFlags.isDebug()) {
                val msg: String = "deleteCollect collectId: " + collectId
                val logger = Logger
                logger.tree.debug("[" + (deleteTag ?: "REFACE_TAG") + "] " + msg)
            }

            (
                viewModel.dataSource.deleteCollect(
                    id = collectId
                )
                    .flowOn(Dispatchers.IO)
            )
                .collect(DeleteCollectCollector(viewModel))
        }
    }
}
