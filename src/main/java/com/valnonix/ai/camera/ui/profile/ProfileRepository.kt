/*
 * Wraps two clients taken from the service locator for the profile screens. The suspend calls go
 * to the AppV2 service and throw ApiException when a response is not a success. loadFeeds reports
 * its outcome as ResultState values in a flow instead of throwing. reviewImage uploads a local
 * image to the review service on the IO dispatcher and parses the JSON string it returns. It
 * returns normally only when the review status is 1.
 */
package com.valnonix.ai.camera.ui.profile

import api.ReviewService
import app.api.AppV2Service
import app.config.AppV2ServiceInfo
import app.home.TemplateItemUiState
import app.profile.FetchLatestCoroutine
import app.profile.FetchPageCoroutine
import app.service.ServiceLocator
import app.user.NicknameConfig
import app.user.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.InviteInfo
import result.ResultState
import serviceinfo.ReviewServiceInfo
import com.xmhl.photoart.baibian.R
import exception.ApiException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.ReviewResult
import network.ResponseUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import util.GsonHolder
import util.ToastUtils

/**
 * Profiles: the logged-in user's account info, a creator's profile and templates, the nickname and
 * avatar changes, and the avatar's review (the code's app.profile.RalriDexUiState is this class).
 */
class ProfileRepository {
    /**
     * Both clients are resolved once per repository instance, when the instance is constructed.
     */
    val service: AppV2Service = ServiceLocator.getService(AppV2Service::class.java, AppV2ServiceInfo::class.java)

    val reviewService: ReviewService = ServiceLocator.getService(ReviewService::class.java, ReviewServiceInfo::class.java)

    suspend fun getAccountInfo(): InviteInfo = FetchLatestCoroutine(this)()

    /**
     * The work is done by invoking a FetchPageCoroutine built with this repository and the bizId.
     */
    suspend fun getUserInfo(bizId: Int): UserInfo = FetchPageCoroutine(this, bizId)()

    /** The logged-in user's profile, as the edit dialog shows it. */
    suspend fun getUserInfo(): UserInfo = getAccountInfo().let { UserInfo(it.gender, it.nickname, it.avatar) }

    /** The first page of a creator's templates; a refusal is the server's error. */
    fun loadFeeds(bizId: Int): Flow<ResultState<List<TemplateItemUiState>>> = flow {
        // A thrown exception emits a single failure and ends the flow, so the flow emits at most
        // one value.
        val response = try {
            // Only page 1, with 20 items, is ever requested here.
            service.getUserTemplates(bizId, 1, 20)
        } catch (e: Exception) {
            emit(ResultState.ImageResultFailure(e))
            return@flow
        }
        if (ResponseUtils.isSuccess(response)) emit(ResultState.ImageResultSuccess(response.data))
        else emit(ResultState.ImageResultError(ApiException(response.code, response.message)))
    }

    suspend fun updateNickname(nickname: String): NicknameConfig {
        val response = service.updateNickname(mapOf("nickname" to nickname))
        // This throws when the response is not a success, and also when it is a success but its
        // data is null, since either case leaves takeIf with null.
        return response.data.takeIf { ResponseUtils.isSuccess(response) }
            ?: throw ApiException(ResponseUtils.getCode(response), ResponseUtils.getMessage(response))
    }

    /**
     * The URL is sent unchanged; a success returns nothing and anything else throws.
     */
    suspend fun saveAvatarUrlCall(url: String) {
        val response = service.saveAvatar(mapOf("avatar" to url))
        if (!ResponseUtils.isSuccess(response)) throw ApiException(ResponseUtils.getCode(response), ResponseUtils.getMessage(response))
    }

    /**
     * Reading the file and the network call both run on the IO dispatcher, so callers may call
     * this from the main thread.
     */
    suspend fun reviewImage(path: String): Unit = withContext(Dispatchers.IO) {
        val imgFile = File(path)
        // The whole file becomes the body of the "image" part, named after the file's own name.
        val requestFile = imgFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val requestBody = MultipartBody.Part.createFormData("image", imgFile.name, requestFile)

        val requestType = "solution".toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val isPositiveCase = "0".toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val auditType = "0".toRequestBody("multipart/form-data".toMediaTypeOrNull())

        // auditType is passed third and isPositiveCase fourth, the reverse of the order they are
        // built in; both hold the same value.
        val response = reviewService.review(
            requestBody,
            requestType,
            auditType,
            isPositiveCase
        )
        // The data is treated as a JSON string. A non-success response or null data falls through
        // to the network-error throw at the end.
        if (ResponseUtils.isSuccess(response) && (response.data != null)) {
            val reviewResult = GsonHolder.gson.fromJson<ReviewResult>(
                response.data as String?,
                ReviewResultTypeToken().type
            )

            // Only status 1 counts as passing. Any other status throws with errorCode converted by
            // toInt, a null errorCode giving a null code, and the review-failed text.
            if (reviewResult.status == 1) {
                return@withContext
            } else {
                throw ApiException(reviewResult.errorCode?.toInt(), ToastUtils.getString(R.string.review_avatar_failed_tips))
            }
        }
        throw ApiException(ResponseUtils.getCode(response), ToastUtils.getString(R.string.request_network_error))
    }
}
