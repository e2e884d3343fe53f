/*
 * Deletes a post once the user confirms. It closes the fragment's popup menu and asks the view
 * model's repository to delete the post on the server. On success it removes every feed entry with
 * that id from the view model's state and sets status 9000004, which CommunityStateCollector shows
 * with a success toast. A failure sets 9000005, which the collector shows as an error toast.
 */
package community

import androidx.lifecycle.viewModelScope
import app.sync.asResultState
import result.ResultState
import app.util.DebugFlags
import kotlinx.coroutines.launch
import timber.log.Timber

class ConfirmDeleteAction(
    private val fragment: CommunityListFragment,
    private val post: CommunityItemUiState,
) : () -> Unit {
    override fun invoke() {
        val popupMenu = fragment.popupMenu
        if (popupMenu != null && popupMenu.window.isShowing) {
            popupMenu.window.dismiss()
        }
        val viewModel = fragment.viewModel
        val id = post.communityId
        // The request runs in the view model's scope, so it keeps going if the popup or view goes
        // away and stops only when the view model is cleared.
        viewModel.viewModelScope.launch {
            // The string id must parse as a Long, or the conversion throws.
            val remoteResultFlow = viewModel.repository.deleteCommunity(id.toLong())
            remoteResultFlow.asResultState<String>().collect { remoteResult ->
                if (remoteResult is ResultState.ImageResultSuccess) {
                    val data = remoteResult.data
                    // A success with null data leaves the state unchanged, so nothing is shown.
                    if (data != null) {
                        val flow = viewModel.state
                        var oldState: CommunityUiState
                        // The filtered list is rebuilt from the latest state until compareAndSet
                        // succeeds, so a concurrent update such as a like is not overwritten.
                        do {
                            oldState = flow.value
                            val newList = ArrayList<CommunityItemUiState>()
                            val currentFeed = oldState.feed
                            for (element in currentFeed) {
                                if (element.communityId != id) {
                                    newList.add(element)
                                }
                            }
                        } while (
                            !flow.compareAndSet(
                                expect = oldState,
                                update = oldState.copy(
                                    feed = newList,
                                    state = 9000004,
                                ),
                            )
                        )
                    }
                }
                if (remoteResult is ResultState.ImageResultFailure) {
                    val error = remoteResult.error
                    if (DebugFlags.isEnabled()) {
                        val reason = error?.localizedMessage ?: ""
                        Timber.e(error, "[REFACE_TAG] $reason")
                    }
                    viewModel.setStatus(9000005)
                }
            }
        }
    }
}
