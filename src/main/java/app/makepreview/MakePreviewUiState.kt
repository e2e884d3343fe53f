/*
 * Holds everything the preview screen shows for one template, plus a numeric state code that tells
 * the collector which branch to run for this emission.
 */
package app.makepreview

/**
 * Every update makes a copy of this class, so each field that the update does not name carries
 * over from the previous state.
 */
data class MakePreviewUiState(
    val templateId: Long,
    val name: String,
    val state: Int,
    val imageTaskId: String,
    val url: String,
    val thirdId: String,
    val items: List<MakePreviewItemUiState>,
    val thirdMaterialItemId: String,
    val diamondAmount: Int,
    val totalDiamondAmount: Long,
    val unlock: Int,
    /**创作者名称*/
    val authorName: String,
    /**创作者ID*/
    val authorBizId: String,
    /**模板使用次数*/
    val useNum: Int,
    /**归属于我的*/
    val belongMine: Int,
    /**引用自官方*/
    val belongOfficial: Int,
    /**选中的素材图*/
    val thirdMaterialItemUrl: String = "",
) {
    /** The template's name, which a task is made under (its material category). */
    val materialCategoryName get() = name

    /**
     * This is the empty starting value. A templateId of -1 means no template has been loaded yet,
     * and fetchBalanceInfo checks for it before it rewrites the balance.
     */
    constructor() : this(
        -1,
        "",
        MakePreviewViewModel.NONE_STATE,
        "",
        "",
        "",
        listOf(),
        "",
        0,
        0,
        0,
        "",
        "",
        0,
        0,
        0,
    )
}
