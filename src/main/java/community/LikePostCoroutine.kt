package community

import androidx.activity.o_2
import androidx.fragment.app.s0_2
import app.model.CommunityPost
import app.result.ResultState
import kotlinx.coroutines.flow.Flow

/**
 * Fetches one post by id and puts the fresh copy at the top of the feed with status 300002.
 */
class LikePostCoroutine(
    private val viewModel: CommunityViewModel,
    private val postId: Long,
) {
    suspend fun run() {
        val remote: Flow<ResultState<CommunityPost>> =
            viewModel.repository.remoteFlow(postId)
        // Only a success with non-null data changes state; every other result is ignored.
        s0_2.e(remote).collect { result ->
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
                            add(o_2.p(data))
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
