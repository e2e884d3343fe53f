package app.makeresult

/**
 * A data class, so items with the same id and url compare equal.
 */
data class MakeResultItemUiState(
    val id: String,
    val imgUrl: String,
) {
    /** The id as the result screen reads it. */
    val wallId: String get() = id
}

/** The name that the result screen and its helpers import. */
typealias ResultItemState = MakeResultItemUiState
