/*
 * Calls getConfig once and emits the response data to the collector. An unsuccessful response
 * throws ApiException instead, so nothing is emitted.
 */
package app.sync

import app.util.ResponseUtils
import network.ApiException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取配置
 */
suspend inline fun FlowCollector<Any?>.fetchConfig(
    repository: ConfigRepository
) {
    val resp = repository.appApi.getConfig()
    if (ResponseUtils.isSuccessful(resp)) {
        emit(resp.getData())
    } else {
        throw ApiException(ResponseUtils.getCode(resp), ResponseUtils.getMessage(resp))
    }
}
