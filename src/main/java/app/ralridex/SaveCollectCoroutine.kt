/*
 * Saves a collection with the given name and ids, and SaveCollectCollector maps each result of
 * that flow into view-model state. A success with a non-empty task id stores the material and task
 * ids, posts events, launches a URL load in the view model's scope and reports analytics. A
 * success with an empty task id sets status 300004 instead. Errors and failures set status codes
 * through updateStatus. Unlike the other requests in this package, the save flow is collected
 * without flowOn.
 */
package app.ralridex

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import android.text.TextUtils
import result.ResultState
import common.DebugFlags
import common.ToastUtils
import logging.Logger
import app.common.AppContextHolder
import event.ImageTaskEvent
import event.MakeSuccessEvent

class SaveCollectCoroutine(
    private val viewModel: RalriDexViewModel,
    private val name: String,
    private val trainTaskId: String,
    private val materialId: String,
    private val thirdId: String,
    private val imageTaskId: String
) {

    suspend operator fun invoke() {
        (
            viewModel.dataSource.saveCollect(
                name = name,
                trainTaskId = trainTaskId,
                materialId = materialId,
                thirdId = thirdId,
                imageTaskId = imageTaskId,
            )
        )
            .collect(
                SaveCollectCollector(
                    viewModel, trainTaskId, materialId
                )
            )
    }

    /**
     * Keeps trainTaskId and materialId from the request because the success branch needs them and
     * the result carries only a task id.
     */
    class SaveCollectCollector(
        private val viewModel: RalriDexViewModel,
        private val trainTaskId: String,
        private val materialId: String
    ) : FlowCollector<ResultState<String>> {

        override suspend fun emit(value: ResultState<String>) {
            if (value is ResultState.ImageResultError) {
                viewModel.updateStatus(300001)
            }

            if (value is ResultState.ImageResultSuccess) {
                val taskId: String? = value.data
                viewModel.state
                    .update {
                        // isEmpty treats both null and empty as missing, so taskId.orEmpty() below
                        // only satisfies the non-null type.
                        if (TextUtils.isEmpty(taskId))
                            it.copy(
                                status = 300004,
                            )
                        else it.copy(
                            thirdMaterialItemId = materialId,
                            imageTaskId = taskId.orEmpty(),
                            status = 1000001,
                        )
                    }

                // The events and the URL load run even when the task id was empty, and they read
                // thirdId from the current state.
                val event = MakeSuccessEvent(viewModel.state.value.thirdId)
                AppContextHolder.postEvent(event)
                // The records tab lists the new task.
                AppContextHolder.postEvent(ImageTaskEvent())
                // launch returns at once, so the URL load runs apart from this collector and the
                // analytics report does not wait for it.
                viewModel.viewModelScope.launch {
                    LoadUrlAction(viewModel, viewModel.state.value.thirdId).run()
                }
                val elementId = "page_other"

                Analytics.report(
                    elementId,
                    trainTaskId,
                )
            }

            if (value is ResultState.ImageResultFailure) {
                val exception: Throwable? = value.exception
                if (DebugFlags.isDebug()) {
                    val msg = exception?.localizedMessage ?: ""
                    val logger = Logger
                    logger.tree.error(
                        exception,
                        "[REFACE_TAG] " + msg,
                    )
                }

                viewModel.updateStatus(300004)
            }
        }

    }
}
