/*
 * Reacts to the outcome of a code request: it always hides the loading view first, then on success
 * stores the login type and any share code, disables the get-code button and starts a countdown,
 * and on failure shows a toast chosen from the error.
 */
package login

import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import exception.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.SmsCodeResult
import util.ToastUtils

class SendCodeResultHandler(
    private val fragment: LoginDialog
) : (Result<SmsCodeResult?>) -> Unit {

    /**
     * Handles the result of sending a code.
     *
     * @param result The result of sending the code.
     * @return Unit
     */
    override fun invoke(result: Result<SmsCodeResult?>) {
        AppContextHolder.hide(fragment.binding.loading)
        if (result.isSuccess) {
            val uiData = result.getOrNull()
            if (uiData != null) {
                ToastUtils.showToast(ToastUtils.getString(R.string.login_ver_code_send_success_tip))
                val shareCode = uiData.shareCode
                fragment.loginType = uiData.loginType
                // A returned share code becomes serverShareCode and replaces whatever the user
                // typed in the invite field; a null one leaves both unchanged.
                if (shareCode != null) {
                    fragment.serverShareCode = shareCode
                    fragment.binding.etInviteCode.setText(shareCode)
                }
                fragment.binding.tvGetVerCode.isEnabled = false
                // Cancelling the previous job keeps a single countdown running when codes are
                // requested again; the new job is stored so the next send can cancel it.
                fragment.countdownJob?.cancel()
                val countdownTotal = fragment.countdownTotal
                val scope = AppContextHolder.lifecycleScope(fragment)
                fragment.countdownJob =
                    flow { countdownCoroutine(countdownTotal, 1000L) }
                        .onEach { countdownTickCoroutine(it, fragment) }
                        .flowOn(Dispatchers.Main)
                        .launchIn(scope)
            } else {
                ToastUtils.showToast(ToastUtils.getString(R.string.login_ver_code_send_fail_tip))
            }
        } else if (result.isFailure) {
            val exception = result.exceptionOrNull()
            // Only ApiException messages are looked up: the first ErrorCodeEnum whose msg equals
            // errorMsg supplies the tip, and an unmatched message or any other exception falls
            // back to the generic failure text.
            val message = if (exception is ApiException) {
                val errorMsg = exception.errorMsg ?: ""
                // 按错误信息匹配对应的错误枚举，取其提示文案
                val errorCodeEnum =
                    ErrorCodeEnum.entries.firstOrNull { it.msg == errorMsg }
                errorCodeEnum?.tip
                    ?: ToastUtils.getString(R.string.login_ver_code_send_fail_tip)
            } else {
                ToastUtils.getString(R.string.login_ver_code_send_fail_tip)
            }
            ToastUtils.showToast(message)
        }
    }
}
