package community

import androidx.activity.o_2
import androidx.activity.q_2
import androidx.fragment.app.s0_2
import app.base.BaseViewModel
import app.result.ResultState
import app.sync.ItemPagerFactory
import app.sync.ThirdPartyRepository
import app.util.DebugFlags
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * All feed changes go through compare-and-set on state, so concurrent updates are not lost.
 */
class CommunityViewModel(
    val pageSize: Int,
) : BaseViewModel() {

    val state = MutableStateFlow(CommunityUiState())
    val stateFlow: StateFlow<CommunityUiState> = state.asStateFlow()
    val repository = ItemPagerFactory()
    val reportRepository = ThirdPartyRepository()

    companion object {
        const val FIRST_PAGE = 1
    }

    suspend fun fetchPage(page: Int) {
        // A pageSize of zero or less passes null, which leaves the size to the pager.
        val size = if (pageSize > 0) pageSize else null
        val pager = repository.createPager(page, size)
        s0_2.e(pager).collect { result ->
            if (result is ResultState.ImageResultError) {
                // An error reports 300001 on the first page and 300005 on later pages.
                val status = if (page == FIRST_PAGE) {
                    300001
                } else {
                    300005
                }
                setStatus(status)
            }
            if (result is ResultState.ImageResultSuccess) {
                val list = result.data
                while (true) {
                    val old = state.value
                    val next = when {
                        // A null or empty page keeps the current feed and changes only the status:
                        // 300003 for the first page, 300008 for later ones.
                        list.isNullOrEmpty() -> old.copy(
                            state = if (page == FIRST_PAGE) 300003 else 300008,
                        )
                        else -> {
                            // Later pages are appended to the feed already shown
                            val merged = buildList {
                                // The first page replaces the feed. For example, page 3 with 20
                                // items on a 40-item feed gives 60 items.
                                if (page > FIRST_PAGE) {
                                    addAll(old.feed)
                                }
                                addAll(o_2.q(list))
                            }
                            old.copy(
                                feed = merged,
                                page = page,
                                state = q_2.k(page, list),
                            )
                        }
                    }
                    // On a lost race the loop rereads state and rebuilds the merge from the newer
                    // feed.
                    if (state.compareAndSet(old, next)) break
                }
            }
            if (result is ResultState.ImageResultFailure) {
                val error = result.error
                if (DebugFlags.isEnabled()) {
                    val reason = error?.localizedMessage ?: ""
                    Timber.Forest.c(error, "[REFACE_TAG] $reason")
                }
                // A failure on a later page uses 300008, the same code as an empty later page.
                val status = if (page == FIRST_PAGE) {
                    300004
                } else {
                    300008
                }
                setStatus(status)
            }
        }
    }

    /**
     * Replaces only the status code of the current state.
     * */
    fun setStatus(status: Int) {
        // Feed and page are kept. Retries until the write lands on the value that was read.
        while (true) {
            val old = state.value
            val next = old.copy(
                state = status,
            )
            if (state.compareAndSet(old, next)) return
        }
    }
}
