/*
 * Generic paged list state; withState returns a copy with only the state code changed.
 */
package app.state

data class WithdrawUiState<T : Any>(
    val feeds: List<T> = emptyList(),
    val state: Int = 300001,
    val pageIndex: Int = 1,
) {

    fun withState(state: Int): WithdrawUiState<T> {
        return copy(state = state)
    }

}
