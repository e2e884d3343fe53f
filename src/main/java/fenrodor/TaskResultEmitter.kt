/*
 * Emits the cached record for taskId into a LiveData scope, or emits null without a database
 * lookup when taskId is null.
 */
package fenrodor

import androidx.lifecycle.LiveDataScope
import app.data.entity.ApiResponse
import app.data.DatabaseHolder

internal class TaskResultEmitter(
    private val taskId: String?
){
    suspend fun emit(collector: LiveDataScope<ApiResponse?>) = collector.emit(
        taskId?.let {
            DatabaseHolder.cacheDao.findTask(it)
        }
    )
}
