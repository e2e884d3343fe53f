/*
 * Creates an image task from templateId and maps each emitted ResultState onto the view model's
 * state code. An error gives 300001, a failure or an empty id gives 300004, and an id gives 300002
 * with the id stored. With an id it starts polling through showMakingTask, posts two events,
 * launches FetchTaskLambda for thirdId and reports a template click. Every state write goes
 * through stateFlow.update, so writes from the polling coroutine are not overwritten.
 */
package app.makeresult

import analytics.Analytics
import androidx.lifecycle.viewModelScope
import app.common.AppContextHolder
import kotlinx.coroutines.launch
import event.ImageTaskEvent
import event.MakeSuccessEvent
import kotlinx.coroutines.flow.update
import logging.Logger
import result.ResultState
import util.DebugFlags

class SubmitTaskLambda(
    private val viewModel: MakeResultViewModel,
    private val templateId: String,
    private val pageSource: String,
    private val thirdId: String,
    private val thirdMaterialItemId: String,
    private val name: String
) {

    suspend operator fun invoke() {

        // collect suspends invoke until the create flow completes, so submitTask returns only
        // after all emissions are handled.
        val repository = viewModel.repository
        (
            repository.createImageTask(
                templateId,
                pageSource,
                thirdId,
                thirdMaterialItemId,
                name
            )
        ).collect { bean ->
            if (bean is ResultState.ImageResultError) {
                viewModel.stateFlow.update {
                    val newValue = it.copy(
                        state = 300001
                    )
                    newValue
                }
            }
            if (bean is ResultState.ImageResultSuccess<*>) {
                (bean.data as String?).let {
                    viewModel.stateFlow.update { current ->
                        val newValue = if (it.isNullOrEmpty()) {
                            current.copy(
                                state = 300004
                            )
                        } else {
                            current.copy(
                                imageTaskId = it,
                                state = 300002
                            )
                        }
                        newValue
                    }
                    // Without a task id there is nothing to poll
                    if (it.isNullOrEmpty()) return@let
                    // Ids, name and cover come from uiState, not from this object's fields, so the
                    // screen keeps the values it already shows.
                    viewModel.showMakingTask(
                        it,
                        viewModel.uiState.value.thirdId,
                        viewModel.uiState.value.thirdMaterialItemId,
                        viewModel.uiState.value.name,
                        viewModel.uiState.value.coverUrl
                    )
                    AppContextHolder.postEvent(
                        MakeSuccessEvent(
                            thirdId
                        )
                    )
                    // The records tab lists the new task.
                    AppContextHolder.postEvent(ImageTaskEvent())
                    // Launched separately in viewModelScope so the fetch does not hold up the rest
                    // of this emission's handling.
                    viewModel.viewModelScope.launch { FetchTaskLambda(viewModel, thirdId).invoke() }

                    // pageSource is "page_result" when this comes from submitTask.
                    Analytics.reportTemplateClick(
                        "page_other",
                        pageSource
                    )
                }

            }
            if (bean is ResultState.ImageResultFailure) {
                bean.exception.let { exception ->
                    if (DebugFlags.isEnabled()) {
                        // exception may be null, and the logged message is then empty.
                        val errorMessage = exception?.localizedMessage.orEmpty()
                        Logger.tag("REFACE_TAG").error(exception, "[${Thread.currentThread().name}] $errorMessage")
                    }
                    // A failure shares 300004 with a success that carried no id.
                    viewModel.stateFlow.update {
                        val newValue = it.copy(
                            state = 300004
                        )
                        newValue
                    }
                }

            }
        }
    }
}
