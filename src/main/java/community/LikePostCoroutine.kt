package community

import app.sync.asResultState
import result.ResultState

/**
 * Fetches one post by id and puts the fresh copy at the top of the feed with status 300002.
 */
class LikePostCoroutine(
    private val viewModel: CommunityViewModel,
    private val postId: Long,
) {
    suspend fun run() {
        // The post comes as the list shows it (the decompiled code's app.model.CommunityPost is
        // the same server object as CommunityItemUiState).
        val remote = viewModel.repository.remoteFlow(postId).asResultState<CommunityItemUiState>()
        // Only a success with non-null data changes state; every other result is ignored.
        remote.collect { result ->
            if (result is ResultState.ImageResultSuccess) {
                val data = result.data
                if (data != null) {
                    val flow = viewModel.state
                    var old: CommunityUiState
                    // Retried until no other update lands between the read and the write.
                    do {
                        old = flow.value
                        // The fetched post goes first, replacing any older copy of it
                        val newList = buildList {
                            add(data)
                            old.feed.forEach {
                                // Ids are compared as strings, so communityId must equal postId's
                                // decimal form.
                                if (it.communityId != postId.toString()) add(it)
                            }
                        }
                    } while (
                        !flow.compareAndSet(
                            old,
                            old.copy(
                                feed = newList,
                                state = 300002,
                            ),
                        )
                    )
                }
            }
        }
    }
}
