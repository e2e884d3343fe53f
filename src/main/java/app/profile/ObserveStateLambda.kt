/*
 * Collects the feed flow for a type and turns each ResultState into an update of the view model's
 * loadingState. observeState hands every emission to ProfileStateCollector, which writes a numeric
 * state code. Only a non-empty success also replaces the feeds list. Each update copies the
 * current state, so any field that is not named keeps its previous value.
 */
package app.profile

import result.ResultState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.util.DebugFlags
import logging.Logger

/**
 * Suspends until the repository flow completes, so it needs its own coroutine, which startObserve
 * supplies.
 */
internal suspend fun ProfileViewModel.observeState(type: Int) {
    profileRepository.loadFeeds(type).collect(ProfileStateCollector(this))
}

class ProfileStateCollector(private val viewModel: ProfileViewModel) :
    FlowCollector<ResultState<List<app.home.TemplateItemUiState>>> {
    override suspend fun emit(value: ResultState<List<app.home.TemplateItemUiState>>) {
        when (value) {
            is ResultState.ImageResultError -> {
                // An error result sets state 300001 and leaves feeds unchanged.
                viewModel.loadingState.update { s ->
                    s.copy(
                        state = 300001
                    )
                }
            }

            is ResultState.ImageResultSuccess -> {
                val photoList = value.data
                // A null or empty page sets state 300003 and keeps whatever feeds were already
                // stored.
                if (photoList.isNullOrEmpty()) {
                    viewModel.loadingState.update { s ->
                        s.copy(
                            state = 300003
                        )
                    }
                } else {
                    // The feeds state gets its own new list, a copy of the page.
                    val tempList = buildList { addAll(photoList.toList()) }
                    // This is the only branch that changes feeds; state becomes 300002.
                    viewModel.loadingState.update { s ->
                        s.copy(
                            feeds = tempList,
                            state = 300002
                        )
                    }
                }
            }

            is ResultState.ImageResultFailure-> {
                // The failure is logged only in debug builds, with an empty message when the
                // exception or its message is null. The state update below runs either way.
                if (DebugFlags.isDebug()) {
                    Logger.tag("REFACE_TAG")
                    Logger.error(
                        value.exception,
                        "[${Thread.currentThread().name}] ${value.exception?.localizedMessage ?: ""}"
                    )
                }

                // A failure result sets state 300004 and leaves feeds unchanged.
                viewModel.loadingState.update { s ->
                    s.copy(
                        state = 300004
                    )
                }
            }
        }
    }
}
