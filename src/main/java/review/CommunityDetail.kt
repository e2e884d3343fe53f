package review

/** The post that a publish created, as the server answers it. */
data class CommunityDetail(val communityId: String = "", val thirdId: String = "")
