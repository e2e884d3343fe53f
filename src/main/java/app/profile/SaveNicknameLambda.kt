/*
 * Validates and saves an edited nickname, then reports through two callbacks. onSuccess runs after
 * a save or when the name is unchanged. onComplete runs every time, including after a blank name
 * or a failure.
 */
package app.profile

import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.DebugFlags
import util.ToastUtils
import logging.Logger

internal suspend fun ProfileViewModel.checkAndSaveNickname(
    nickname: String,
    onSuccess: () -> Unit,
    onComplete: () -> Unit,
) {
    try {
        // A blank name only shows a toast. The return still passes through finally, so onComplete
        // runs but onSuccess does not.
        if (nickname.isBlank()) {
            ToastUtils.showToast(ToastUtils.getString(R.string.nickname_cannot_be_empty))
            return;
        }

        // An unchanged nickname skips the repository call and still counts as success.
        if (nickname != userProfile.value?.nickname) {
            val config = withContext(Dispatchers.IO) { profileRepository.updateNickname(nickname) }
            // The repository result becomes reviewStatus before the local profile copy takes the
            // new name. A null profile stays null.
            reviewStatus.value = config
            userProfile.value = userProfile.value?.copy(nickname = nickname)
        }
        onSuccess()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The exception's message is preferred over the generic failure text.
        ToastUtils.showToast(e.message ?: ToastUtils.getString(R.string.nickname_update_failed_tips))
        if (DebugFlags.isDebug()) {
            Logger.tag("ProfileViewModel")
            Logger.error(null, "[${Thread.currentThread().name}] getNickNameConfig error: $e")
        }
    } finally {
        onComplete()
    }
}
