package community

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.home.PageStates
import result.ResultState
import app.sync.ItemPagerFactory
import app.sync.ThirdPartyRepository
import app.sync.asResultState
import app.util.DebugFlags
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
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
        pager.asResultState<List<CommunityItemUiState>>().collect { result ->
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
                                addAll(list)
                            }
                            old.copy(
                                feed = merged,
                                page = page,
                                state = PageStates.pageState(page, list),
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
                    Timber.e(error, "[REFACE_TAG] $reason")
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

    /** Page 1 again (the first load and the retry of a failed one). */
    fun loadFirstPage() {
        viewModelScope.launch { LoadFirstPageCoroutine(this@CommunityViewModel).run() }
    }

    /** Likes the post, or takes the like back when the user already likes it. */
    fun like(communityId: String) {
        val item = state.value.feed.firstOrNull { it.communityId == communityId } ?: return
        // Status 1 likes, 0 unlikes (the code ItemUpdateCollector applies to the count).
        val status = if (item.likeStatus == 1) 0 else 1
        viewModelScope.launch { communityItemSyncCoroutine(this@CommunityViewModel, communityId, status) }
    }

    /** Counts a use of the template on the server (its detail is fetched). */
    fun useCount(templateId: Long) {
        viewModelScope.launch { LoadPageLambda(this@CommunityViewModel, templateId)() }
    }

    /** A photo was made from a template: the posts of that template count one more use. */
    fun onMakeSuccess(thirdId: String) {
        state.update { old ->
            old.copy(
                feed = old.feed.map { if (it.thirdId == thirdId) it.copy(useNum = it.useNum + 1) else it },
                state = 9000006,
            )
        }
    }

    /** A post was published: it is fetched and put first. */
    fun onPublishCommunity(communityId: Long) {
        viewModelScope.launch { LikePostCoroutine(this@CommunityViewModel, communityId).run() }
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
