package app.user

/** A user's public profile: nickname, avatar URL, the likes their posts got. */
data class UserInfo(
    val gender: Int = 0,
    val nickname: String = "",
    val avatar: String? = null,
    val starCount: Int = 0,
)
