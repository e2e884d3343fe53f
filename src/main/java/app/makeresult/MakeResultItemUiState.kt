package app.makeresult

/**
 * A data class, so items with the same id and url compare equal.
 */
data class MakeResultItemUiState(
    val id: String,
    val imgUrl: String,
)
