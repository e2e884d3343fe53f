package login

import com.xmhl.photoart.baibian.R
import util.ToastUtils

/** The server's refusals of a send-code request, by message, with the tip shown for each. */
enum class ErrorCodeEnum(val msg: String, private val tipRes: Int) {
    PHONE_INVALID("invalid phone number", R.string.login_phone_num_error_tip),
    SEND_TOO_OFTEN("sms code sent too often", R.string.login_ver_code_too_often_tip);

    val tip: String get() = ToastUtils.getString(tipRes)
}
