/*
 * Loads the subscription records and publishes them to VipRecordViewModel.records. The query runs
 * on the IO dispatcher. loadSubscriptionStatus runs before the first emission, and
 * ErrorRecoveryLambda handles any exception from upstream.
 */
package app.vip

import app.member.ErrorRecoveryLambda
import app.member.MemberHelper
import app.member.Result2
import app.member.ResultFlow
import app.member.loadSubscriptionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class LoadRecordsLambda(val viewModel: VipRecordViewModel) {

    suspend fun run() {
        // 数据流处理
        ResultFlow(flow {
            val configBean = MemberHelper.configBean
            // When querySubscribeRecord is null, null is emitted.
            val data = configBean.querySubscribeRecord?.invoke()
            this.emit(data)
        })
            .onStart {
                // 开始加载
                loadSubscriptionStatus()
            }.catch {
                // 发生异常
                ErrorRecoveryLambda()(this, it)
            }.flowOn(Dispatchers.IO)
            .collect {
                // flowOn moves only the upstream to IO, so collect runs in the caller's context,
                // and setting LiveData.value there requires the main thread.
                viewModel.records.value = it
            }
    }
}
