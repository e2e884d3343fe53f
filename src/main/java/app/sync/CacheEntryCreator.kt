/*
 * Makes sure a cache row exists for one key. It looks the key up and inserts a new ApiResponse if
 * the key is absent; otherwise it queries train task ids for that key.
 */
package app.sync

import app.data.entity.ApiResponse
import app.data.DatabaseHolder
import kotlinx.coroutines.CoroutineScope

class CacheEntryCreator(private val key: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val data = DatabaseHolder.cacheDao.findTask(key)
        // The new row gets flag true and code 513, where CacheEntryUpdater uses false and 257.
        // Both timestamps are read separately.
        if (data == null) {
            // No entry stored for this key yet: insert a fresh one
            val placeholder = ApiResponse(
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                key,
                true,
                513
            )
            DatabaseHolder.cacheDao.saveTask(placeholder)
        } else {
            DatabaseHolder.cacheDao.getTrainTaskIds(key)
        }
    }
}
