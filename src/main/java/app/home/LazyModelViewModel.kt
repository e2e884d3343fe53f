package app.home

import androidx.lifecycle.ViewModel
import app.sync.AvatarRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class LazyModelViewModel : ViewModel() {

    /**
     * Built on first access, once per view model instance.
     */
    val lazyModel by lazy {
        AvatarRepository()
    }

    /**
     * MainActivity's refresh on create and on each new intent: reloads the user's avatars; a
     * failure is dropped, the screen keeps what it shows.
     */
    suspend fun refresh() {
        lazyModel.loadUser().catch { }.collect()
    }
}
