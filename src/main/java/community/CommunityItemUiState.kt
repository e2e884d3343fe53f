/*
 * Holds one feed entry's display fields as an immutable value, each defaulting to empty or zero;
 * changes are made with copy, as ItemUpdateCollector does for likeNum and likeStatus.
 */
package community

data class CommunityItemUiState(
    val communityId: String = "",
    val desc: String = "",
    val likeNum: Int = 0,
    val useNum: Int = 0,
    val templateId: String = "",
    val templateName: String = "",
    val templateAuthorName: String = "",
    val templateUseStatus: Int = 0,
    val belongOfficial: Int = 0,
    val belongMine: Int = 0,
    val thumbnailImageUrl: String = "",
    val likeStatus: Int = 0, // 点赞状态：0=未点赞，1=已点赞
    val communityAuthorName: String = "",
    val communityAvatarUrl: String = "",
    val bizId: Int = 0,
    val thirdId: String = "",
    val imgUrls: List<String> = emptyList(),
)
