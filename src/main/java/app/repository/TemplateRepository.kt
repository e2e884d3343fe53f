package app.repository

import app.util.ResponseUtils

/** Starts the generation of the user's photo (the avatar's trainTaskId) from a template's item. */
class TemplateRepository {
    suspend fun makePic(
        trainTaskId: String,
        thirdId: String,
        thirdMaterialItemId: String,
        materialCategoryName: String,
        thirdMaterialItemUrl: String,
    ): String? = ResponseUtils.dataOf(
        makeApi.createImageTask(
            mapOf(
                "trainTaskId" to trainTaskId,
                "thirdId" to thirdId,
                "thirdMaterialItemId" to thirdMaterialItemId,
                "materialCategoryName" to materialCategoryName,
                "thirdMaterialItemUrl" to thirdMaterialItemUrl,
            )
        )
    )
}
