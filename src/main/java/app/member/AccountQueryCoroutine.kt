/*
 * Runs an account query on the IO dispatcher with the view model's SDK, then triggers the
 * configured user-info refresh and posts the result to the live data.
 */
package app.member

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountQueryCoroutine(private val viewModel: PayViewModel, private val key: String, private val value: String) {
    suspend fun run() {
        viewModel.run {
            val sdk = paySdk
            val roleInfoResult = withContext(Dispatchers.IO) {
                sdk.queryAccount(key, value)
            }
            val configBean = MemberHelper.configBean
            configBean.updateUserInfo?.invoke()
            resultLiveData.postValue(roleInfoResult)
        }
    }
}
