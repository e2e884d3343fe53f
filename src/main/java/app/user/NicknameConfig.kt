package app.user

/** The nickname rule the server answers after a change: the longest allowed and the current length. */
data class NicknameConfig(val maxCount: Int = 10, val currentCount: Int = 0)
