package app.makeresult

/**
 * state defaults to 300000 until a submit or poll result replaces it.
 */
data class MakeResultUiState(
    val name: String = "",
    val coverUrl: String = "",
    val thirdId: String = "",
    val thirdMaterialItemId: String = "",
    val list: List<MakeResultItemUiState> = emptyList(),
    val imageTaskId: String = "",
    val state: Int = 300000,
    val leftTime: Long = 0
)
