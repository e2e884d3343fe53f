/*
 * Holds the home screen state in a MutableStateFlow that the feed collector and the update methods
 * rewrite, exposed read-only as state. Network work runs in viewModelScope through the top-level
 * loadFeeds and refreshFeed functions, which use this model's repository.
 */
package app.home

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.sync.ThirdPartyRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {
    /**
     * Starts with state code 0 and the defaults of TemplateUiState for every other field.
     */
    val stateFlow: MutableStateFlow<TemplateUiState> = MutableStateFlow(TemplateUiState(state = 0))
    val state: StateFlow<TemplateUiState> = stateFlow.asStateFlow()
    val repository = ThirdPartyRepository()

    /** Loads page 1 of the template feed into the state (on view creation and on retry). */
    fun loadFeeds() {
        viewModelScope.launch { loadFeeds(this@HomeViewModel) }
    }

    /** Fetches the tapped template's detail (the server counts the view). */
    fun refreshFeed(templateId: Long) {
        viewModelScope.launch { refreshFeed(this@HomeViewModel, templateId) }
    }

    /**
     * 生成成功后增加对应模板的生成次数
     */
    fun updateMakeSuccess(thirdId: String) {
        stateFlow.update { uiState ->
            uiState.copy(
                feeds = uiState.feeds.map { if (it.thirdId == thirdId) it.copy(useNum = it.useNum + 1) else it },
                state = 90000001
            )
        }
    }

    /**
     * 解锁后标记对应模板为已解锁
     */
    fun updateTemplateUnlock(templateId: Long) {
        stateFlow.update { uiState ->
            uiState.copy(
                feeds = uiState.feeds.map { if (it.id == templateId) it.copy(unlock = 1) else it },
                state = 90000002
            )
        }
    }
}
