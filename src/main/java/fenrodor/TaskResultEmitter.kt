package fenrodor

import androidx.lifecycle.LiveDataScope
import api.ApiResponse
import app.sync.DatabaseHolder

internal class TaskResultEmitter(
    private val taskId: String?
){
    /**
     * A null taskId emits null without querying the cache.
     */
    suspend fun emit(collector: LiveDataScope<ApiResponse?>) = collector.emit(
        taskId?.let {
            DatabaseHolder.cacheDao.findTask(it)
        }
    )
}
