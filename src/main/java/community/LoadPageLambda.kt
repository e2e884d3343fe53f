/*
 * Calls fetchByLong with the report repository and the timestamp inside a flow, wraps it as
 * ResultState and collects it, discarding every emitted value.
 */
package community

import app.sync.asResultState
import app.sync.fetchByLong
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class LoadPageLambda(private val host: CommunityViewModel, private val timestamp: Long) {
    suspend operator fun invoke() {
        flow { fetchByLong(host.reportRepository, timestamp) }.asResultState<Any>().collect()
    }
}
