package app.user

import model.InviteInfo

/** Reads the pictures out of the user's info. */
object UserInfoMapper {
    fun getAvatarUrl(info: InviteInfo): String = info.avatar
}
