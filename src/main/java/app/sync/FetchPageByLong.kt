/*
 * Calls getPageByLong with the id and emits the data read through getData, or throws ApiException
 * built from the failed response.
 */
package app.sync

import app.util.ResponseUtils
import network.ApiException
import kotlinx.coroutines.flow.FlowCollector

suspend inline fun FlowCollector<Any?>.fetchPageByLong(
    repository: AppRepository,
    id: Long
) {
    val resp = repository.appApi.getPageByLong(id)
    if (ResponseUtils.isSuccessful(resp)) {
        emit(resp.getData())
    } else {
        throw ApiException(ResponseUtils.getCode(resp), ResponseUtils.getMessage(resp))
    }
}
