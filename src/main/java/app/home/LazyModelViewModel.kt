package app.home

import androidx.lifecycle.ViewModel
import app.sync.AvatarRepository
import cache.CacheCleaner
import kotlinx.coroutines.flow.catch

class LazyModelViewModel : ViewModel() {

    /**
     * Built on first access, once per view model instance.
     */
    val lazyModel by lazy {
        AvatarRepository()
    }

    /**
     * MainActivity's refresh on create and on each new intent: reloads the user's avatars and
     * counts the trainings still running; a failure is dropped, the screen keeps what it shows.
     */
    suspend fun refresh() {
        lazyModel.trainResults().catch { }.collect { list ->
            CacheCleaner.cleanResult.postValue(list.count { it.code == 200000L })
        }
    }
}
