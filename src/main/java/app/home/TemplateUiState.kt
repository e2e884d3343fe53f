/*
 * Home list snapshot: feed items, a PageStates code that starts at 300001, and a page index.
 */
package app.home

data class TemplateUiState(
    val feeds: List<TemplateItemUiState> = emptyList(),
    val state: Int = 300001,
    val page: Int = 0,
)
