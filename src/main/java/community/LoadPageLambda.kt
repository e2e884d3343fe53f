package community

import androidx.fragment.app.s0_2

/**
 * The call returns nothing to its caller.
 */
class LoadPageLambda(private val host: CommunityViewModel, private val timestamp: Long) {
    suspend operator fun invoke() {
        kh.g_2.c(
            s0_2.e(host.reportRepository.fetchByLong(timestamp))
        )
    }
}
