/*
 * Publishes a community post: a non-blank description is first checked by
 * PublishRepository.reviewText, whose ApiException stops the publish, then the description, ids
 * and image URLs are posted through appService.
 */
package review

import com.google.gson.JsonObject
import exception.ApiException
import network.ResponseUtils

class CommunityPublishLambda(
    private val desc: String,
    private val repository: PublishRepository,
    private val imageUrls: List<String>,
    private val thirdId: String,
    private val imageTaskId: String,
) {
    suspend operator fun invoke(): CommunityDetail? {
        if (desc.isNotBlank()) {
            repository.reviewText(desc)
        }
        // Each URL becomes a JSON object with a single "url" property, kept in list order; no
        // images gives an empty list.
        val communityMaterialList = imageUrls.map { url ->
            JsonObject().apply { addProperty("url", url) }
        }
        val body = hashMapOf<String, Any?>(
            "desc" to desc,
            "thirdId" to thirdId,
            "imageTaskId" to imageTaskId,
            "communityMaterialList" to communityMaterialList,
        )
        val response = repository.appService.publishCommunity(body)
        return if (ResponseUtils.isSuccess(response) && response.data != null) {
            response.data
        } else {
            throw ApiException(ResponseUtils.getCode(response), ResponseUtils.getMessage(response))
        }
    }
}
