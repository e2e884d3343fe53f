/*
 * Keeps the preview screen's state in a single StateFlow and moves it through numeric state codes
 * as a template is loaded, handed in, repriced, unlocked or used to make an image. fetchTemplate
 * and fetchBalanceInfo launch their own coroutines, while makePicByTaskId and unlockTemplate
 * suspend in the caller's coroutine. Every step writes through update on the same flow, so the
 * collector sees each change as one new state. Because unlockTemplate reads the templateId held in
 * state, a template has to be loaded or handed in before it is called.
 */
package app.makepreview

import androidx.lifecycle.viewModelScope
import app.home.PageStates
import app.data.TemplateModel
import event.ImageTaskEvent
import app.common.AppContextHolder
import app.base.BaseViewModel
import config.AppConfig
import logging.Logger
import app.repository.DownloadRepository
import app.repository.PollRepository
import app.repository.TemplateRepository
import app.repository.UnlockRepository
import result.ResultState
import util.ToastUtils
import app.util.DebugFlags
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MakePreviewViewModel : BaseViewModel() {

    private val pollRepository = PollRepository()
    private val unlockRepository = UnlockRepository()
    private val downloadRepository = DownloadRepository()
    private val templateRepository = TemplateRepository()
    val className = MakePreviewViewModel::class.simpleName

    /**
     * This flow is also public, so state can be written from outside this class. uiStateFlow is a
     * read-only view of the same flow.
     */
    val mutableUiState = MutableStateFlow(MakePreviewUiState())
    private val _uiState get() = mutableUiState
    val uiStateFlow: StateFlow<MakePreviewUiState> = mutableUiState.asStateFlow()

    fun fetchTemplate(templateId: Long) {
        viewModelScope.launch {
            downloadRepository.getTemplate(templateId)
                .collect {
                    // An ImageResultError changes only the state code, and all other fields keep
                    // what they held.
                    if (it is ResultState.ImageResultError) {
                        updateState(NETWORK_SUCCESS_STATE)
                    }
                    if (it is ResultState.ImageResultSuccess) {
                        // The first item becomes the selected one and supplies the material id and
                        // URL. For example, three items get the selection flags true, false,
                        // false.
                        it.data?.let { task ->
                            _uiState.update { ui -> ui.copy(
                                templateId = task.templateId,
                                name = task.name,
                                state = NETWORK_LOADING_STATE,
                                url = task.url,
                                thirdId = task.thirdId,
                                thirdMaterialItemId = task.items[0].thirdMaterialItemId,
                                thirdMaterialItemUrl = task.items[0].imgUrl,
                                diamondAmount = task.diamondAmount,
                                totalDiamondAmount = AppConfig.getInstance().totalDiamondAmount,
                                unlock = task.unlock,
                                authorName = task.authorName,
                                authorBizId = task.authorBizId,
                                useNum = task.useNum,
                                belongMine = task.belongMine,
                                belongOfficial = task.belongOfficial,
                                items = task.items.mapIndexed { index, item ->
                                    MakePreviewItemUiState(
                                        item.thirdMaterialItemId, item.imgUrl, index == 0
                                    )
                                }
                            ) }
                        } ?: kotlin.run {
                            // A success that carries no data is handled the same way as a failure.
                            updateState(NETWORK_TIMEOUT_STATE)
                        }
                    }
                    if (it is ResultState.ImageResultFailure) {
                        if (DebugFlags.isDebug()) {
                            Logger.e(
                                it.error,
                                "[REFACE_TAG] ${it.error?.localizedMessage ?: ""}"
                            )
                        }
                        updateState(NETWORK_TIMEOUT_STATE)
                    }
                }
        }
    }

    /** A template of the user's own that is not on the shelf, shown as it was handed in (the server has no page of it). */
    fun applyUserTemplateModel(model: TemplateModel) {
        // Null fields fall back to empty or zero, so with no images the url is empty and the item
        // list is empty. Fields this method does not set, such as thirdId and authorName, keep
        // their earlier values, and belongMine is always 1.
        val images = model.images.orEmpty()
        _uiState.update { ui -> ui.copy(
            templateId = model.templateId ?: 0L,
            name = model.name.orEmpty(),
            state = NETWORK_LOADING_STATE,
            url = images.firstOrNull()?.url.orEmpty(),
            thirdMaterialItemId = images.firstOrNull()?.id.orEmpty(),
            thirdMaterialItemUrl = images.firstOrNull()?.url.orEmpty(),
            diamondAmount = model.price ?: 0,
            totalDiamondAmount = AppConfig.getInstance().totalDiamondAmount,
            unlock = model.unlock ?: 0,
            useNum = model.useCount ?: 0,
            belongMine = 1,
            items = images.mapIndexed { index, item -> MakePreviewItemUiState(item.id, item.url, index == 0) }
        ) }
    }

    /** The diamonds are fetched again on every resume; a shown template is shown again with them. */
    fun fetchBalanceInfo() {
        // StateFlow skips values equal to the current one. So if the balance is unchanged and the
        // screen is already in NETWORK_LOADING_STATE, nothing is emitted.
        viewModelScope.launch {
            // If the balance fetch fails, the failure is dropped silently and the state stays as
            // it was.
            runCatching { pollRepository.fetchBalance() }.onSuccess { info ->
                AppConfig.saveBalanceInfo(info)
                // No state of its own: a template not yet shown reads the saved balance when it
                // arrives, and a running load or unlock keeps its one loading state.
                _uiState.update { ui ->
                    if (ui.templateId == -1L || PageStates.isLoading(ui.state)) ui
                    else ui.copy(totalDiamondAmount = info.diamond, state = NETWORK_LOADING_STATE)
                }
            }
        }
    }

    /** Creates the image task of the selected item for the user's avatar; TIMEOUT_STATE opens the result. */
    suspend fun makePicByTaskId(
        trainTaskId: String,
        thirdId: String,
        thirdMaterialItemId: String,
        materialCategoryName: String,
        thirdMaterialItemUrl: String
    ) {
        // The code is set before the request, so the collector reacts to the start of the call
        // before any result arrives.
        updateState(NETWORK_SUCCESS_STATE)
        runCatching {
            templateRepository.makePic(trainTaskId, thirdId, thirdMaterialItemId, materialCategoryName, thirdMaterialItemUrl)
        }.onSuccess { imageTaskId ->
            // The records tab lists the new task.
            AppContextHolder.postEvent(ImageTaskEvent())
            // A null task id becomes an empty string, and TIMEOUT_STATE makes the collector open
            // the result screen.
            _uiState.update { it.copy(imageTaskId = imageTaskId.orEmpty(), state = TIMEOUT_STATE) }
        }.onFailure {
            ToastUtils.show(it.message)
            updateState(NETWORK_TIMEOUT_STATE)
        }
    }

    /**
     * Ends in either UNLOCK_SUCCESS_STATE or UNLOCK_FAILURE_STATE, which the collector answers
     * with a report or a reload.
     */
    suspend fun unlockTemplate() {
        updateState(NETWORK_SUCCESS_STATE)
        // Uses the templateId held in state, so a screen with nothing loaded sends -1, the default
        // state's value.
        runCatching { unlockRepository.unlock(_uiState.value.templateId) }
            .onSuccess { info ->
                info?.let { AppConfig.saveBalanceInfo(it) }
                // Marks the template unlocked whatever info holds. For example, a balance of 120
                // becomes 80 when info.diamond is 80, and stays 120 when info is null.
                _uiState.update {
                    it.copy(
                        unlock = 1,
                        totalDiamondAmount = info?.diamond ?: it.totalDiamondAmount,
                        state = UNLOCK_SUCCESS_STATE
                    )
                }
            }
            .onFailure { updateState(UNLOCK_FAILURE_STATE) }
    }

    private fun updateState(state: Int) {
        // Changes only the code. Because StateFlow drops equal values, setting the code it already
        // holds emits nothing.
        _uiState.update { ui ->
            ui.copy(
                state = state
            )
        }
    }

    /**
     * These codes are compared by equality in this class and in the collector. NONE_STATE is the
     * code of the default state.
     */
    companion object {

        const val NONE_STATE = 30_0000
        const val NETWORK_SUCCESS_STATE = 30_0001
        const val NETWORK_LOADING_STATE = 30_0002
        const val NETWORK_TIMEOUT_STATE = 30_0004
        const val TIMEOUT_STATE = 100_0001
        const val UNLOCK_SUCCESS_STATE = 100_0002
        const val UNLOCK_FAILURE_STATE = 100_0003
    }
}
