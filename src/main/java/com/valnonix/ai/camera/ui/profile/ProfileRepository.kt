package com.valnonix.ai.camera.ui.profile

import app.profile.RalriDexUiState
import com.xmhl.photoart.baibian.R
import network.ApiException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ReviewResult
import app.util.ResponseUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.json.GsonHolder
import util.ToastUtils

/**
 * Runs on the IO dispatcher. It returns normally only when the review status is 1; every other
 * outcome throws ApiException.
 */
suspend fun reviewImage(ralriDex: RalriDexUiState, path: String): Unit = withContext(Dispatchers.IO) {
    val imgFile = File(path)
    val requestFile = imgFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
    val requestBody = MultipartBody.Part.createFormData("image", imgFile.name, requestFile)

    val requestType = "solution".toRequestBody("multipart/form-data".toMediaTypeOrNull())

    val isPositiveCase = "0".toRequestBody("multipart/form-data".toMediaTypeOrNull())

    val auditType = "0".toRequestBody("multipart/form-data".toMediaTypeOrNull())

    val response = ralriDex.reviewService.review(
        requestBody,
        requestType,
        auditType,
        isPositiveCase
    )
    // A success response with null data is not treated as success. It falls through to the
    // network-error exception, which carries the response code.
    if (ResponseUtils.isSuccess(response) && (response.data != null)) {
        val reviewResult = GsonHolder.gson.fromJson<ReviewResult>(
            response.data as String?,
            ReviewResultTypeToken().type
        )

        if (reviewResult.status == 1) {
            return@withContext
        } else {
            // A null errorCode gives the exception a null code.
            throw ApiException(reviewResult.errorCode?.toInt(), ToastUtils.getString(R.string.review_avatar_failed_tips))
        }
    }
    throw ApiException(ResponseUtils.getCode(response), ToastUtils.getString(R.string.request_network_error))
}
