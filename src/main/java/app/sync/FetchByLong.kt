/*
 * Calls getByLong with the id and emits the response data into the collector.
 */
package app.sync

import app.util.ResponseUtils
import network.ApiException
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun FlowCollector<Any?>.fetchByLong(
    repository: ThirdPartyRepository,
    id: Long
) {
    val resp = repository.appApi.getByLong(id)
    if (ResponseUtils.isSuccessful(resp)) {
        emit(resp.data)
    } else {
        // Any unsuccessful response throws ApiException with its code and message, and nothing is
        // emitted.
        throw ApiException(ResponseUtils.getCode(resp), ResponseUtils.getMessage(resp))
    }
}
