/*
 * Loads profile data into the view model's userProfile and then derives avatarPath from it. Any
 * exception is swallowed and logged only in debug builds.
 */
package app.profile

import app.user.UserInfo
import app.user.UserInfoMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.DebugFlags
import logging.Logger

suspend fun ProfileViewModel.getUserInfo(type: Int) {
    try {
        // For the current user, the account info is fetched on the IO dispatcher and mapped into a
        // UserInfo, with a null nickname replaced by an empty string.
        if (isCurrentUser(type)) {
            val userInfo = withContext(Dispatchers.IO) { profileRepository.getAccountInfo() }
            userProfile.value = UserInfo(
                gender = userInfo.gender,
                nickname = userInfo.nickname.orEmpty(),
                avatar = userInfo.avatar
            )
        } else {
            // For other types the repository result is stored as is. If it leaves userProfile
            // null, avatarPath is set to null as well.
            userProfile.value = withContext(Dispatchers.IO) { profileRepository.getUserInfo(type) }
        }

        // Derive the avatar path from the user info that was just set.
        avatarPath.value = userProfile.value?.let {
            UserInfoMapper.toAvatarPath(it)
        }
    }catch (e:Exception){
        // On failure, userProfile and avatarPath keep whatever values they had before the failing
        // step.
        if (DebugFlags.isDebug()){
            Logger.tag("ProfileViewModel")
            Logger.error(null, "[${Thread.currentThread().name}] getUserInfo error: $e")
        }
    }
}
