/*
 * Requests an SMS verification code after a debounced click: it checks the rule checkbox and the
 * phone number, shows the loading view, then runs SendSmsCoroutine on the IO dispatcher and hands
 * its result through LiveData to SendCodeResultHandler, which hides the loading view again.
 */
package login

import app.sync.SendSmsCoroutine
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.lifecycle.asLiveData
import com.xmhl.photoart.baibian.R
import app.common.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import util.ToastUtils

class SendCodeClickListener(
    private val view: TextView,
    private val fragment: LoginDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()

        // 防抖处理：检查时间间隔或可勾选状态
        if (currentTime - AppContextHolder.getSingleClickTime(view) > 300 ||
            view is Checkable) {

            // 更新点击时间记录
            AppContextHolder.setSingleClickTime(view, currentTime)

            // 发送验证码的业务逻辑
            val binding = fragment.binding
            // The click time is already recorded here, so a click rejected for the unchecked box
            // still starts a new 300 ms window.
            if (!binding.cbRule.isChecked) {
                ToastUtils.showToast(ToastUtils.getString(R.string.login_un_check_rule_tip))
                return
            }
            val phoneStr = binding.etPhone.text.toString().trim()
            //判断是否满足手机号正则表达式
            val pattern =
                "^(13[0-9]|14[01456879]|15[0-35-9]|16[2567]|17[0-8]|18[0-9]|19[0-35-9])\\d{8}"
            val results = Regex(pattern).matches(input = phoneStr) //true代表正规手机号
            if (results) {
                //满足手机号  发送验证码
                AppContextHolder.show(fragment.binding.loading)
                //请求验证码接口
                val viewModel = fragment.viewModel
                val phoneNum = fragment.binding.etPhone.text.toString().trim()
                val accountRepository = viewModel.accountRepository
                // Each accepted click builds a new flow and LiveData; observing with
                // viewLifecycleOwner ties delivery to the dialog's view, so no result reaches the
                // handler after that view is destroyed.
                flow(SendSmsCoroutine(phoneNum, accountRepository))
                    .flowOn(Dispatchers.IO)
                    .asLiveData()
                    .observe(
                        fragment.viewLifecycleOwner,
                        ObserverWrapper(SendCodeResultHandler(fragment))
                    )
            } else {
                //提示手机号错误
                ToastUtils.showToast(ToastUtils.getString(R.string.login_phone_num_error_tip))
            }
        }
    }
}
