package app.user

import model.InviteInfo

/** Reads the pictures out of the user's info. */
object UserInfoMapper {
    fun getAvatarUrl(info: InviteInfo): String = info.avatar

    /** The avatar to show for a profile ("" when it has none). */
    fun toAvatarUrl(info: UserInfo): String = info.avatar.orEmpty()

    /** The avatar the edit dialog starts from; null when the profile has none. */
    fun toAvatarPath(info: UserInfo): String? = info.avatar?.ifEmpty { null }
}
