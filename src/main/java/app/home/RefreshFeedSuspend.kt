package app.home

import androidx.fragment.app.s0_2
import app.sync.fetchByLong
import kh.g_2

/**
 * Takes a template id instead of a page number and attaches no FeedResultCollector.
 */
suspend fun refreshFeed(viewModel: HomeViewModel, templateId: Long) {
    g_2.c(s0_2.e(fetchByLong(viewModel.repository, templateId)))
}
