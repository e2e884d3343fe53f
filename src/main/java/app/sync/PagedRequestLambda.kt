/*
 * Builds the flow body that requests one page of items. On success it emits the response data; on
 * failure it throws ApiException with the response's code and message.
 */
package app.sync

import network.ApiException
import app.util.ResponseUtils
import kotlinx.coroutines.flow.FlowCollector

class PagedRequestLambda(
    private val repository: ItemPagerFactory,
    private val page: Int,
    private val size: Int,
    private val category: Int?
) : suspend (FlowCollector<Any?>) -> Unit {
    /**
     * ItemPagerFactory.createPager always passes size 20, so page 2 asks for the second batch of
     * 20. A null category is passed on unchanged.
     */
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val response = repository.service.getItems(page, size, category)
        // 检查返回结果
        if (ResponseUtils.isSuccess(response)) {
            collector.emit(response.data)
        } else {
            throw ApiException(
                ResponseUtils.getCode(response),
                ResponseUtils.getMessage(response)
            )
        }
    }
}
