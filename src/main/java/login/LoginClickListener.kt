/*
 * Handles two buttons: the login button checks the rule checkbox, the phone number and the
 * verification code in that order before calling the fragment's login, and the cancel button runs
 * CancelSubscriptionLambda in a coroutine.
 */
package login

import android.text.TextUtils
import android.view.View
import com.tools.pay.ui.SubInfoActivity
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import app.binding.LoginBinding
import kotlinx.coroutines.launch
import app.pay.CancelSubscriptionLambda
import util.ToastUtils

class LoginClickListener(
    private val fragment: LoginDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        val binding: LoginBinding = fragment.binding
        if (!binding.cbRule.isChecked) {
            ToastUtils.showToast(ToastUtils.getString(R.string.login_un_check_rule_tip))
            return
        }
        val phoneStr = binding.etPhone.text.toString().trim()
        // matches() needs the whole trimmed string to fit: one of the listed three-digit prefixes
        // plus exactly eight digits, so "13812345678" passes and "12812345678" fails at the
        // prefix.
        val pattern =
            "^(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}"
        val results = Regex(pattern).matches(phoneStr) //true代表正规手机号
        // The invite code is optional: once phone and code pass, it goes to login trimmed, even
        // when empty.
        if (results) {
            //满足手机号要求
            if (TextUtils.isEmpty(binding.etVerCode.text.toString().trim())) {
                //没有填写验证码
                ToastUtils.showToast(ToastUtils.getString(R.string.login_ver_code_empty_tip))
                return
            }
            //满足手机号，验证码全部填写且对勾选中
            fragment.login(binding.etInviteCode.text.toString().trim())
        } else {
            ToastUtils.showToast(ToastUtils.getString(R.string.login_error_phone_num_tip))
        }
    }
}

/**
 * The other listener R8 merged into LoginClickListener: the cancel button of SubInfoActivity.
 */
class CancelSubscriptionClickListener(private val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
                // target must be a SubInfoActivity; any other object makes this cast throw before
                // a coroutine is launched.
                val activity = target as SubInfoActivity
                AppContextHolder.lifecycleScope(activity).launch { CancelSubscriptionLambda(activity)() }
    }
}
