package errors

import com.xmhl.photoart.baibian.R
import util.ToastUtils

/** The server's refusals of a login, by error key, with the message shown for each. */
enum class ShareErrorEnum(val key: String, private val messageRes: Int) {
    PHONE_INVALID("H4001", R.string.login_error_phone_num_tip),
    CODE_WRONG("H4002", R.string.login_error_ver_code),
    CODE_EXPIRED("H4003", R.string.login_error_ver_code_expired),
    SHARE_CODE_UNKNOWN("H4007", R.string.login_share_code_error_content),
    SHARE_CODE_OWN("H4008", R.string.login_error_own_share_code);

    val message: String get() = ToastUtils.getString(messageRes)
}
