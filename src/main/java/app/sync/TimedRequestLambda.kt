/*
 * Builds the flow body that requests items with a timeout and a count. It emits the data on
 * success and throws ApiException otherwise.
 */
package app.sync

import network.ApiException
import app.util.ResponseUtils
import kotlinx.coroutines.flow.FlowCollector

class TimedRequestLambda(
    private val repository: ItemPagerFactory,
    private val timeout: Long,
    private val count: Int
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val response = repository.service.getTimedItems(timeout, count)
        // 检查返回结果
        if (ResponseUtils.isSuccess(response)) {
            collector.emit(response.data)
        } else {
            // The throw ends the flow; the collector, or any catch operator further down, receives
            // it.
            throw ApiException(
                ResponseUtils.getCode(response),
                ResponseUtils.getMessage(response)
            )
        }
    }
}
