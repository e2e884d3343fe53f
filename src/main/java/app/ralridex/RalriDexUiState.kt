package app.ralridex

import model.ImageItem

/**
 * The result detail: the task's images and the one shown ([cover]), its collection row id (-1 when
 * not collected), the diamonds ([totalBytes]) and what saving ([progress]) and the HD download
 * ([limit]) cost.
 */
data class RalriDexUiState(
    val status: Int = 300000,
    val name: String = "",
    val imageTaskId: String = "",
    val thirdId: String = "",
    val thirdMaterialItemId: String = "",
    val thirdMaterialItemUrl: String = "",
    val images: List<ImageItem> = emptyList(),
    val cover: ImageItem = ImageItem("", ""),
    val collectId: Long = -1L,
    val progress: Int = 0,
    val limit: Int = 0,
    val totalBytes: Long = 0,
    /** The collected image the page was opened on, and the user's paid count (from the user info). */
    val ralriDexImgUrl: String = "",
    val paidCount: Int = 0,
)
