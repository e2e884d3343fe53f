/*
 * Calls getPageByInt with the id and a fixed second argument of 20. It emits the response data, or
 * throws ApiException with the response's code and message.
 */
package app.sync

import app.util.ResponseUtils
import network.ApiException
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun FlowCollector<Any?>.fetchPageByInt(
    repository: ThirdPartyRepository,
    id: Int
) {
    val resp = repository.appApi.getPageByInt(id, 20)
    if (ResponseUtils.isSuccessful(resp)) {
        emit(resp.data)
    } else {
        throw ApiException(ResponseUtils.getCode(resp), ResponseUtils.getMessage(resp))
    }
}
