/*
 * Launches observeState for a type in viewModelScope, so collection ends when the view model is
 * cleared; each call starts a separate collector.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun ProfileViewModel.startObserve(type: Int) {
    viewModelScope.launch { observeState(type) }
}
