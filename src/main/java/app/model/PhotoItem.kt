package app.model

/** One entry of the edit screen's photo list: an uploaded photo's address, or the add button. */
data class PhotoItem(
    val url: String = "",
    val isAddButton: Boolean = false,
    val isRemovable: Boolean = false
)
