package model

/**
 * The reply to a sent SMS code: the invite code the phone's account was already referred with
 * (null when none), and loginType 1 when that account is a member.
 */
data class SmsCodeResult(
    val shareCode: String? = null,
    val loginType: Int = 0
)
