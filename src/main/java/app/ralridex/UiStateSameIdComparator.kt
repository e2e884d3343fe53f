/*
 * Judges two UI states alike when their status values are equal.
 */
package app.ralridex

object UiStateSameIdComparator : (RalriDexUiState, RalriDexUiState) -> Boolean {
    override fun invoke(p1: RalriDexUiState, p2: RalriDexUiState): Boolean {
        return p1.status == p2.status
    }

}
