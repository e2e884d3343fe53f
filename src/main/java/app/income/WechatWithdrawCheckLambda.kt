/*
 * Suspend block that starts WeChat authorization when AppConfig's wallet info lacks an openId or
 * unionId, and otherwise launches WithdrawCashCoroutine with that wallet info.
 */
package app.income

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.member.MemberHelper
import app.util.ToastUtils
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WechatWithdrawCheckLambda internal constructor(
    private val viewModel: IncomeViewModel,
    private val host: FragmentActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val walletInfo = AppConfig.walletInfo
        if (walletInfo.openId.isNullOrEmpty() || walletInfo.unionId.isNullOrEmpty()) {
            MemberHelper.startWeChatAuth(WithdrawSuccessLambda(host, viewModel), WithdrawErrorLambda)
        } else {
            // Launched on viewModelScope, so this call returns before the withdrawal finishes.
            viewModel.viewModelScope.launch(block = WithdrawCashCoroutine(viewModel, walletInfo, host))
        }
    }

    object WithdrawErrorLambda : (Int, String) -> Unit {
        override fun invoke(code: Int, msg: String) {
            ToastUtils.show(ToastUtils.getString(R.string.withdraw_error_tips, msg))
        }
    }
}
