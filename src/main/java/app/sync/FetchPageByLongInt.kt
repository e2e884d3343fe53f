/*
 * Passes both the long id and the int value to getPageByLongInt and emits the response data on
 * success.
 */
package app.sync

import app.util.ResponseUtils
import network.ApiException
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun FlowCollector<Any?>.fetchPageByLongInt(
    repository: AppRepository,
    id: Long,
    value: Int
) {
    val resp = repository.appApi.getPageByLongInt(id, value)
    if (ResponseUtils.isSuccessful(resp)) {
        emit(resp.getData())
    } else {
        // On failure the flow ends with this exception.
        throw ApiException(ResponseUtils.getCode(resp), ResponseUtils.getMessage(resp))
    }
}
