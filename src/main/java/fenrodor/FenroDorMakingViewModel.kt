/*
 * Shared holder whose MutableStateFlow is updated directly by the task helpers, while the UI reads
 * the read-only uiStateFlow; the repository is created on first use.
 */
package fenrodor

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.sync.AvatarRepository

class FenroDorMakingViewModel : ViewModel() {
    // 接口请求仓库类
    val repository by lazy {
        AvatarRepository()
    }

    /* 当前 UI 状态 */
    val uiState = MutableStateFlow(FenroDorMakingUiState())
    val uiStateFlow = uiState.asStateFlow()

}
