/*
 * Runs the optional user-info refresh hook, then publishes resultKey paired with true to the view
 * model.
 */
package app.member

import app.pay.model.Feature

class ConfigLoadCoroutine(
    private val viewModel: MemberViewModel,
    private val resultKey: Feature
) {

    suspend fun run() {
        MemberHelper.configBean.updateUserInfo?.invoke()
        viewModel.payResultLiveData.value = resultKey to true
    }
}
