/*
 * Drives an image task's result screen through one MutableStateFlow of MakeResultUiState.
 * SubmitTaskLambda writes it when submitTask makes a new task, and so does the polling coroutine
 * that showMakingTask launches. showMakingTask first shows four empty slots with state 1000002,
 * then every 5 seconds asks repository for the task result and records queue time and progress.
 * When images arrive it stores them with state 1000003 and stops; null data or any exception sets
 * 1000005 and stops. The loop runs on Dispatchers.IO in viewModelScope, and each call launches its
 * own loop.
 */
package app.makeresult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.AppContextHolder
import json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.sync.NetworkServiceApi
import app.sync.ThirdPartyRepository
import util.DebugFlags

class MakeResultViewModel : ViewModel() {
    /** Make again from the result: a new task of the same template item for the user's avatar. */
    suspend fun submitTask(trainTaskId: String, thirdId: String, thirdMaterialItemId: String, name: String, coverUrl: String) =
        SubmitTaskLambda(this, trainTaskId, "page_result", thirdId, thirdMaterialItemId, name).invoke()

    /**
     * simpleName is nullable, which is why every log call falls back to a fixed tag.
     */
    val tag = MakeResultViewModel::class.simpleName

    /**
     * repository creates tasks and polls results; resultRepository is used only by FetchTaskLambda
     * to fetch third-party info.
     */
    val repository = NetworkServiceApi()
    val resultRepository = ThirdPartyRepository()
    /**
     * Public and writable because SubmitTaskLambda updates it directly; uiState is the read-only
     * view of the same flow.
     */
    val stateFlow = MutableStateFlow(MakeResultUiState())
    val uiState = stateFlow.asStateFlow()

    // The same state and calls under the names that the result screen gives them.
    val logTag get() = tag
    val mutableUiState get() = stateFlow
    /**
     * Reads the current list once and does not follow later updates.
     */
    val displayList get() = uiState.value.list
    fun loadImageTask(imageTaskId: String, thirdId: String, thirdMaterialItemId: String, name: String, coverUrl: String) =
        showMakingTask(imageTaskId, thirdId, thirdMaterialItemId, name, coverUrl)

    /**
     * Returns at once. The passed name and coverUrl show until images arrive, and then name
     * becomes data.name or empty.
     */
    fun showMakingTask(
        imageTaskId: String,
        thirdId: String,
        thirdMaterialItemId: String,
        name: String,
        coverUrl: String
    ) {
        if (DebugFlags.isEnabled()) {
            Logger.tag(tag ?: "REFACE_TAG")
            Logger.debug(
                "[${Thread.currentThread().name}] "
                        + "------------showMakingTask, imageTaskId: $imageTaskId, "
                        + "thirdId: $thirdId, thirdMaterialItemId: $thirdMaterialItemId, "
                        + "name: $name, coverUrl: $coverUrl"
            )
        }
        // Poll the task result every 5 seconds until images arrive or a request fails
        viewModelScope.launch(Dispatchers.IO) {
            if (DebugFlags.isEnabled()) {
                Logger.tag(tag ?: "REFACE_TAG")
                Logger.debug("[${Thread.currentThread().name}] showMakingTask loading")
            }
            // copy keeps leftTime and progress from the prior state, so a leftTime above 0 left
            // from an earlier task blocks the queue-time update below.
            stateFlow.update {
                val list = listOf(
                    ResultItemState("1", ""),
                    ResultItemState("2", ""),
                    ResultItemState("3", ""),
                    ResultItemState("4", ""),
                )

                val newValue = it.copy(
                    name = name,
                    coverUrl = coverUrl,
                    thirdId = thirdId,
                    thirdMaterialItemId = thirdMaterialItemId,
                    list = list,
                    state = 1000002
                )
                newValue
            }
            while (true) {
                // The wait comes before each request, so the first poll is 5 seconds after launch;
                // because it is outside the try, cancellation here ends the loop without an error
                // state.
                delay(5000L)
                try {
                    // 1. 发起请求
                    repository.getTaskResult(imageTaskId).let {
                        // Null data is thrown into the catch below, so it ends polling as an
                        // error.
                        val data = it.data ?: throw Exception("showMakingTask result data is null")
                        //   如果还有第一次排队时间间隔
                        data.leftTime?.let { leftTime ->
                            if (stateFlow.value.leftTime <= 0) {
                                // Only the first queue time is kept: reports of 30 then 25 leave
                                // leftTime at 30, and state becomes 1000004.
                                stateFlow.update {
                                    it.copy(
                                        state = 1000004,
                                        leftTime = leftTime.toLong()
                                    )
                                }
                            }
                        }
                        // Progress updates on every poll, even while images are still empty and
                        // the loop goes on.
                        data.progress?.let { progress -> stateFlow.update { it.copy(progress = progress) } }
                        // 2. 明确无结果时继续重试
                        if (data.images.isEmpty()) return@let

                        // 3. 处理有效数据
                        if (DebugFlags.isEnabled()) {
                            Logger.tag(tag ?: "REFACE_TAG")
                            Logger.debug("[${Thread.currentThread().name}] showMakingTask success: ${JsonUtils.toJson(data)}")
                        }
                        stateFlow.update {
                            if (data.images.isNotEmpty()) {
                                // leftTime is reset to the reported value or 0, and progress is
                                // forced to 100.
                                val newValue = it.copy(
                                    name = data.name ?: "",
                                    list = AppContextHolder.toPairList(data.images),
                                    imageTaskId = data.imageTaskId,
                                    state = 1000003,
                                    leftTime = data.leftTime?.toLong() ?: 0,
                                    progress = 100
                                )
                                newValue
                            } else {
                                // 无新数据时保持原列表
                                val newValue = it.copy(
                                    state = 1000002
                                )
                                newValue
                            }
                        }

                        // Ends the coroutine, whereas an empty image list leaves only the let
                        // block and the loop waits again.
                        return@launch
                    }
                } catch (e: Exception) {
                    if (DebugFlags.isEnabled()) {
                        Logger.tag(tag ?: "REFACE_TAG")
                        Logger.debug("[${Thread.currentThread().name}] showMakingTask error: ${e.message}")
                    }
                    // There is no retry: one failed poll sets 1000005 and stops.
                    stateFlow.update {
                        val newValue = it.copy(
                            state = 1000005
                        )
                        newValue
                    }
                    return@launch
                }
            }
        }
    }
}
