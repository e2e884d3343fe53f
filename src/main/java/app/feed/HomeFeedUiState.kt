/*
 * Home feed items with a state code (default 300001) and page.
 */
package app.feed

import app.home.TemplateItemUiState

data class HomeFeedUiState(
    val feeds: List<TemplateItemUiState> = emptyList(),
    val state: Int = 300001,
    val page: Int = 1
)
