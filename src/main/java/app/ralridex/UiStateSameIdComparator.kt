package app.ralridex

/**
 * Two states compare equal when their status matches; images, prices and ids are ignored.
 */
object UiStateSameIdComparator : (UiState, UiState) -> Boolean {
    override fun invoke(p1: UiState, p2: UiState): Boolean {
        return p1.status == p2.status
    }

}
