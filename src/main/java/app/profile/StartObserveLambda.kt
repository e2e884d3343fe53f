package app.profile

import androidx.activity.q_2
import kotlinx.coroutines.launch

private suspend fun ProfileViewModel.startObserve(type: Int) {
    // This returns as soon as the coroutine is launched, without waiting for collection.
    q_2.d(this).launch { observeState(type) }
}
