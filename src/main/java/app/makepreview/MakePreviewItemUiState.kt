/*
 * One material image in the preview list and whether it is the selected one.
 */
package app.makepreview

data class MakePreviewItemUiState(
    val thirdMaterialItemId: String,
    val imgUrl: String,
    val isSelect: Boolean
)
