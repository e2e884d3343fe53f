package app.income

import androidx.fragment.app.FragmentActivity

/** WeChat's authorisation code for a withdrawal: binds the account, then withdraws to it. */
class WithdrawSuccessLambda internal constructor(
    private val host: FragmentActivity,
    private val viewModel: IncomeViewModel,
) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.bindWechatCode(code) { WithdrawCashLauncher(viewModel, host).start() }
    }
}
