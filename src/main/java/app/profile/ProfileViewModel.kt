package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.home.TemplateUiState
import app.log.Logger
import app.sync.AppRepository
import app.sync.ThirdPartyRepository
import app.user.NicknameConfig
import app.user.UserInfo
import app.util.DebugFlags
import app.util.ToastUtils
import com.valnonix.ai.camera.ui.profile.ProfileRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class ProfileViewModel : ViewModel() {

    val profileRepository = ProfileRepository()

    // 图片上传仓库
    val avatarRepository = AppRepository()

    val uploadRepository = ThirdPartyRepository()


    val reviewStatus = MutableLiveData<NicknameConfig?>(null)

    // 用户资料数据
    val userProfile = MutableLiveData<UserInfo?>(null)

    // 本地头像路径
    val avatarPath = MutableLiveData<String?>(null)

    /**
     * Starts at TemplateUiState(0); scope exposes the same state read-only, so only this class can
     * change it.
     */
    val loadingState = MutableStateFlow(TemplateUiState())
    val scope = loadingState.asStateFlow()

    /**
     * 判断是否为当前登录用户
     */
    fun isCurrentUser(bizid: Int): Boolean {
        return AppConfig.instance.userId == bizid
    }

    /** Loads the first page of a creator's templates into loadingState. */
    fun fetchFirstPage(bizId: Int) {
        startObserve(bizId)
    }

    /** A template of the profile was used: the server counts it (its detail). */
    fun userUseTemplate(templateId: Long) {
        viewModelScope.launch { runCatching { uploadRepository.appApi.getByLong(templateId) } }
    }

    fun loadUserInfo() {
        viewModelScope.launch {
            // Failures are ignored, so userProfile keeps its previous value, which is null until a
            // load first succeeds.
            runCatching { profileRepository.getUserInfo() }
                .onSuccess { userProfile.value = it }
        }
    }

    fun saveNickname(nickname: String, onSuccess: () -> Unit, finally: () -> Unit) {
        // The checks and the update are checkAndSaveNickname's (SaveNicknameLambda): a blank name
        // is refused, an unchanged one skips the server; onSuccess runs only when it is saved,
        // finally runs either way, so callers can hide loading there.
        viewModelScope.launch { checkAndSaveNickname(nickname, onSuccess, `finally`) }
    }

    // 选择图片后：本地预览 -> 内容安全审核 -> 上传 -> 绑定为头像
    fun updateUserAvatar(imgPath: String) {
        viewModelScope.launch {
            // Each step runs only if the one before it succeeded; the preview set first stays even
            // when review or upload throws.
            try {
                // 1) 本地预览
                avatarPath.value = imgPath

                // 2) 内容安全审核
                profileRepository.reviewImage(imgPath)

                // 3) 上传图片
                val file = File(imgPath)
                val url: String = flow {
                    emit(avatarRepository.uploadImageCall(file))
                }.flowOn(Dispatchers.IO).first()

                // 4) 保存为头像
                withContext(Dispatchers.IO) {
                    profileRepository.saveAvatarUrlCall(url)
                }

                // 5) 更新 userProfile LiveData
                userProfile.value = userProfile.value?.copy(avatar = url)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Uses the generic failure text only when the first lookup gives null.
                ToastUtils.showToast(e.message ?: ToastUtils.getString(com.xmhl.photoart.baibian.R.string.avatar_update_failed_tips))
                if (DebugFlags.isDebug()) {
                    val message = "updateUserAvatar error: $e"
                    Logger.d("[ProfileViewModel] $message")
                }
            }
        }
    }
}
