/*
 * Holds one picture path with two flags for the detecting screen.
 */
package app.media

data class DetectingUiState(
    val image: String = "",
    val needDetecting: Boolean = false,
    val isAddPic: Boolean = false
)
