package model

import app.makepreview.MakePreviewItemUiState

/** A template as the make preview shows it, with this user's unlock state and its material items. */
data class MakeTemplate(
    val templateId: Long,
    val name: String,
    val url: String,
    val thirdId: String,
    val diamondAmount: Int,
    val unlock: Int,
    val authorName: String,
    val authorBizId: String,
    val useNum: Int,
    val belongMine: Int,
    val belongOfficial: Int,
    val items: List<MakePreviewItemUiState>,
)
