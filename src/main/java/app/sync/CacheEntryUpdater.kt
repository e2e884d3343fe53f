/*
 * Makes sure a cache row exists for one key. It looks the key up and inserts a new ApiResponse if
 * the key is absent; otherwise it queries pending tasks for that key.
 */
package app.sync

import app.data.entity.ApiResponse
import app.data.DatabaseHolder
import kotlinx.coroutines.CoroutineScope

class CacheEntryUpdater(private val key: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val data = DatabaseHolder.cacheDao.findTask(key)
        // The new row gets flag false and code 257, where CacheEntryCreator uses true and 513. The
        // two timestamps are separate reads.
        if (data == null) {
            // No entry stored for this key yet: insert a fresh one
            val placeholder = ApiResponse(
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                key,
                false,
                257
            )
            DatabaseHolder.cacheDao.saveTask(placeholder)
        } else {
            DatabaseHolder.cacheDao.getPendingTasks(key)
        }
    }
}
