/*
 * Bundles a page number, the item list and a state code, all defaulted.
 */
package app.ixralor.ui

data class DigitalUiState(
    val page: Int = 0,
    val list: List<IxraLorUiState> = emptyList(),
    val state: Int = 300001
)
