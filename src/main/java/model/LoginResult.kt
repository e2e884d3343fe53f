package model

/** The reply to a login: the token the app sends from then on, and the user's id. */
data class LoginResult(
    val token: String? = null,
    val userId: String? = null
)
