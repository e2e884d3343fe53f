package app.makepreview

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import config.AppConfig
import logging.Logger
import app.repository.DownloadRepository
import app.repository.PollRepository
import app.repository.TemplateRepository
import app.repository.UnlockRepository
import app.result.ResultState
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
    private val className = MakePreviewViewModel::class.simpleName

    private val _uiState = MutableStateFlow(MakePreviewUiState())
    val uiStateFlow: StateFlow<MakePreviewUiState> = _uiState.asStateFlow()

    /**
     * Each call starts a new collection; a result from an earlier call that is still running can
     * overwrite a newer one.
     */
    fun fetchTemplate(templateId: Long) {
        viewModelScope.launch {
            downloadRepository.getTemplate(templateId)
                .collect {
                    if (it is ResultState.ImageResultError) {
                        updateState(NETWORK_SUCCESS_STATE)
                    }
                    if (it is ResultState.ImageResultSuccess) {
                        // The template must have at least one item: items[0] throws on an empty
                        // list. The first item is both the selected one and thirdMaterialItemId.
                        it.data?.let { task ->
                            _uiState.update { ui -> ui.copy(
                                templateId = task.templateId,
                                name = task.name,
                                state = NETWORK_LOADING_STATE,
                                url = task.url,
                                thirdId = task.thirdId,
                                thirdMaterialItemId = task.items[0].thirdMaterialItemId,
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
                            // A success without data is treated as a timeout.
                            updateState(NETWORK_TIMEOUT_STATE)
                        }
                    }
                    if (it is ResultState.ImageResultFailure) {
                        // The error is logged only in debug builds; the timeout state is set in
                        // every build.
                        if (DebugFlags.isDebug()) {
                            Logger.e(
                                it.throwable,
                                "[REFACE_TAG] ${it.throwable?.localizedMessage ?: ""}"
                            )
                        }
                        updateState(NETWORK_TIMEOUT_STATE)
                    }
                }
        }
    }

    private fun updateState(state: Int) {
        // update keeps all other fields and retries if another writer changed the value first.
        _uiState.update { ui ->
            ui.copy(
                state = state
            )
        }
    }

    companion object {

        /**
         * The collector matches these by equality, so every value must stay distinct.
         */
        const val NONE_STATE = 30_0000
        const val NETWORK_SUCCESS_STATE = 30_0001
        const val NETWORK_LOADING_STATE = 30_0002
        const val NETWORK_TIMEOUT_STATE = 30_0004
        const val TIMEOUT_STATE = 100_0001
        const val UNLOCK_SUCCESS_STATE = 100_0002
        const val UNLOCK_FAILURE_STATE = 100_0003
    }
}
