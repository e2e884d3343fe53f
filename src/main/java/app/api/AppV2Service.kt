package app.api

import app.net.ApiResult
import bean.TrainPrepareBean
import bean.TrainDetail
import bean.TrainResultBean
import tabs.ItemSet
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import model.InviteInfo
import model.LoginResult
import model.SmsCodeResult
import okhttp3.MultipartBody
import app.data.TemplateModel
import c8.CreativeStats
import model.PhotoTask
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import app.home.TemplateItemUiState
import model.BalanceInfo
import model.ImageItems
import model.ImageTask
import model.ItemEntry
import model.MakeTemplate
import model.NotificationItem
import community.CommunityItemUiState
import app.data.FeedPage
import app.data.JsonParser
import app.wallet.WalletInfo
import app.wallet.WithdrawRequest
import wallet.RecordsResult

/** The app's own server (base URL: AppV2ServiceInfo). */
interface AppV2Service {

    /** Deletes the logged-in account on the server (its only caller is the log-off screen). */
    @POST("api/v2/user/logoff")
    suspend fun logoff(): ApiResult<Any>

    /** Clears the logged-in user's data on the server (its only caller is the app reset). */
    @POST("api/v2/user/reset")
    suspend fun getRemoteStatus(): ApiResult<Any>

    /** The logged-in user's profile; the flow fails when the server does not accept the token. */
    @GET("api/v2/user/profile")
    fun fetchProfile(): Flow<JsonObject?>

    @GET("api/v2/invite/info")
    suspend fun getInviteInfo(): ApiResult<InviteInfo>

    /** The logged-in user's avatar trainings, running and finished. */
    @GET("api/v2/avatar/train/results")
    suspend fun getTrainResults(): ApiResult<List<TrainResultBean>>

    /** The logged-in user's prepared, not yet submitted trainings. */
    @GET("api/v2/avatar/train/prepare")
    suspend fun getPrepareBeans(): ApiResult<List<TrainPrepareBean>>

    /**
     * Uploads pictures ("files" parts) of [type] (SINGLE_UPLOAD: the face photo, TRAIN_UPLOAD: the
     * photo set) into the prepared training [groupId], or into a new one when it is absent.
     */
    @Multipart
    @POST("api/v2/avatar/upload")
    suspend fun uploadFiles(@Part files: List<MultipartBody.Part>, @Part("type") type: RequestBody, @Part("groupId") groupId: RequestBody?): ApiResult<ItemSet>

    /** Body: prepareTrainTaskId and the common params; readies the prepared training on the server. */
    @POST("api/v2/avatar/train/prepare/task")
    suspend fun prepareTrainTask(@Body body: RequestBody): ApiResult<TrainDetail>

    @GET("api/v2/avatar/train/prepare/detail")
    suspend fun getPrepareDetail(@Query("prepareTrainTaskId") prepareTrainTaskId: String): ApiResult<TrainDetail>

    /** Takes one photo out of a prepared training's set. */
    @POST("api/v2/avatar/train/prepare/item/delete")
    suspend fun deletePrepareItem(@Query("prepareTrainTaskId") prepareTrainTaskId: String, @Query("itemId") itemId: String): ApiResult<Boolean>

    /** Body: prepareTrainTaskId; data: the training started (its trainTaskId). Code 110030: too few photos passed. */
    @POST("api/v2/avatar/train/submit")
    suspend fun submitTrain(@Body body: Map<String, String>): ApiResult<TrainResultBean>

    /** One training: code 200000 while it runs (progress, rank, duration), 200002 once done (heads). */
    @GET("api/v2/avatar/train/status")
    suspend fun getTaskStatus(@Query("trainTaskId") trainTaskId: String): ApiResult<TrainResultBean>

    /** Gives up a running training. */
    @POST("api/v2/avatar/train/cancel")
    suspend fun cancelTrain(@Query("trainTaskId") trainTaskId: String): ApiResult<Boolean>

    /** Deletes one of the user's trainings; data is true when it was there. */
    @POST("api/v2/avatar/train/delete")
    suspend fun deleteTrain(@Query("trainTaskId") trainTaskId: String): ApiResult<Boolean>

    /** Body: trainTaskId, headPortraitId; the head becomes the user's default; data: that training. */
    @POST("api/v2/avatar/head/default")
    suspend fun setDefaultHead(@Body body: Map<String, String>): ApiResult<TrainResultBean>

    /** Sends a verification code to `{"phone"}`; refused (ErrorCodeEnum messages) when too frequent. */
    @POST("api/v2/user/sms/send")
    fun sendSmsCode(@Body body: Map<String, String>): Flow<SmsCodeResult?>

    /**
     * Logs in with `{"phone", "code", "referShareCode", "isVip"}`, creating the user on first login;
     * a refusal names its ShareErrorEnum key in errorCode.
     */
    @POST("api/v2/user/sms/login")
    fun loginBySms(@Body body: Map<String, String>): Flow<LoginResult?>

    /** One page of the template feed (page from 1, size items per page); empty past the end. */
    @GET("api/v2/template/page")
    suspend fun getPageByInt(@Query("page") page: Int, @Query("size") size: Int): ApiResult<List<TemplateItemUiState>>

    /** One template; the server counts it as viewed. */
    @GET("api/v2/template/detail")
    suspend fun getByLong(@Query("id") id: Long): ApiResult<TemplateItemUiState>

    /** The logged-in user's info (id, nickname, avatar, wallet figures). */
    @GET("api/v2/user/profile")
    suspend fun getUserInfo(): ApiResult<InviteInfo>

    /** How many of the user's notifications are unread. */
    @GET("api/v2/notification/unread")
    suspend fun getUnreadCount(): ApiResult<Int>

    /** One page of the user's notifications (page from 1), newest first; empty past the end. */
    @GET("api/v2/notification/page")
    suspend fun getNotifications(@Query("page") page: Int, @Query("size") size: Int): ApiResult<List<NotificationItem>>

    /** The creator center's figures of the logged-in user. */
    @GET("api/v2/creative/stats")
    suspend fun getCreativeStats(): ApiResult<CreativeStats>

    /** The logged-in user's own templates, newest first. */
    @GET("api/v2/creative/templates")
    suspend fun getUserTemplates(): ApiResult<List<TemplateModel>>

    /** Creates (no templateId) or edits a template: `{templateId, name, pushType, price, urls}`. */
    @POST("api/v2/creative/template/save")
    suspend fun saveTemplate(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResult<TemplateModel>

    /** Puts a template on the shelf or takes it off: `{templateId, onShelf}`. */
    @POST("api/v2/creative/template/shelf")
    suspend fun shelfTemplate(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResult<TemplateModel>

    /** Deletes one of the user's templates: `{templateId}`. */
    @POST("api/v2/creative/template/delete")
    suspend fun deleteTemplate(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResult<Any>

    /** Marks all of the user's notifications read (the unread count becomes 0). */
    @POST("api/v2/notification/read")
    suspend fun readNotifications(): ApiResult<Any>

    @GET("api/v2/make/balance")
    suspend fun getBalance(): ApiResult<BalanceInfo>

    @GET("api/v2/make/template")
    suspend fun getMakeTemplate(@Query("id") id: Long): ApiResult<MakeTemplate>

    @POST("api/v2/make/unlock")
    suspend fun unlockTemplate(@Body body: Map<String, String>): ApiResult<BalanceInfo>

    /** Body: trainTaskId (the avatar), thirdId, thirdMaterialItemId, ...; data: the image task id. */
    @POST("api/v2/make/task")
    suspend fun createImageTask(@Body body: Map<String, String>): ApiResult<String>

    @GET("api/v2/make/task/result")
    suspend fun getTaskResult(@Query("imageTaskId") imageTaskId: String): ApiResult<ImageTask>

    /** Body: index (0 save, 1 HD download); the price is taken from the balance. */
    @POST("api/v2/make/download")
    suspend fun consume(@Body body: Map<String, Int>): ApiResult<BalanceInfo>

    /** The HD download: an HD task made from one image of an image task; data: the HD task id. */
    @POST("api/v2/make/hd")
    suspend fun createHdTask(@Query("imageTaskId") imageTaskId: String, @Query("imageId") imageId: String): ApiResult<String>

    /** The HD task's result: no items while it runs. */
    @GET("api/v2/make/hd/result")
    suspend fun getHdResult(@Query("hdTaskId") hdTaskId: String): ApiResult<ImageItems>

    /** A template by its thirdId (fetched after a photo is made from it, which counts a use). */
    @GET("api/v2/template/third")
    suspend fun getThirdInfo(@Query("thirdId") thirdId: String): ApiResult<TemplateItemUiState>

    /** The user's image tasks, newest first (the records tab). */
    @GET("api/v2/make/task/list")
    suspend fun getImageTasks(): ApiResult<List<ItemEntry>>

    @POST("api/v2/make/task/retry")
    suspend fun retryImageTask(@Query("imageTaskId") imageTaskId: String): ApiResult<String>

    @POST("api/v2/make/task/delete")
    suspend fun deleteImageTask(@Query("imageTaskId") imageTaskId: String): ApiResult<String>

    /** One page of the community square, newest first (category: one author's posts, by bizId). */
    @GET("api/v2/community/page")
    suspend fun getItems(@Query("page") page: Int, @Query("size") size: Int, @Query("category") category: Int?): ApiResult<List<CommunityItemUiState>>

    /** Likes (status 1) or unlikes (0) a post as the logged-in user; data is the new like count. */
    @POST("api/v2/community/like")
    suspend fun getTimedItems(@Query("id") communityId: Long, @Query("status") status: Int): ApiResult<String>

    /** One community post. */
    @GET("api/v2/community/detail")
    suspend fun getCommunityDetail(@Query("id") communityId: Long): ApiResult<CommunityItemUiState>

    /** Deletes one of the logged-in user's own posts. */
    @POST("api/v2/community/delete")
    suspend fun deleteCommunity(@Query("id") communityId: Long): ApiResult<String>

    /** The logged-in user's account info (the profile screen's own user). */
    @GET("api/v2/user/profile")
    suspend fun fetchLatest(): ApiResult<InviteInfo>

    /** A creator's public profile, by bizId. */
    @GET("api/v2/user/info")
    suspend fun fetchPage(@Query("bizId") bizId: Int): ApiResult<app.user.UserInfo>

    /** One page of a creator's templates. */
    @GET("api/v2/user/templates")
    suspend fun getUserTemplates(@Query("bizId") bizId: Int, @Query("page") page: Int, @Query("size") size: Int): ApiResult<List<TemplateItemUiState>>

    /** Body {"nickname"}; data: the nickname rule. */
    @POST("api/v2/user/nickname")
    suspend fun updateNickname(@Body body: Map<String, String>): ApiResult<app.user.NicknameConfig>

    /** Body {"avatar": url}. */
    @POST("api/v2/user/avatar")
    suspend fun saveAvatar(@Body body: Map<String, String>): ApiResult<String>

    /** Where to upload a file of this type and name. */
    @GET("api/v2/upload/target")
    suspend fun getUploadTarget(@Query("contentType") contentType: String, @Query("name") name: String): ApiResult<app.sync.UploadTarget>

    /** PUTs the file to the upload URL (UploadTarget) with its headers. */
    @retrofit2.http.PUT
    fun uploadFile(@retrofit2.http.Url url: String, @retrofit2.http.HeaderMap headers: Map<String, String>, @Body body: okhttp3.RequestBody): retrofit2.Call<okhttp3.ResponseBody>

    /** Deletes an uploaded file: {"url": its address}. */
    @POST("api/v2/upload/delete")
    suspend fun deleteUpload(@Body body: Map<String, String>): ApiResult<Boolean>

    /** Publishes a post: {desc, thirdId, imageTaskId, communityMaterialList: [{url}]}. */
    @POST("api/v2/community/publish")
    suspend fun publishCommunity(@Body body: Map<String, @JvmSuppressWildcards Any?>): ApiResult<review.CommunityDetail>

    /** One page of the friends the user invited (newest first), with their count and what they earned. */
    @GET("api/v2/invite/records")
    suspend fun getInviteRecords(@Query("page") page: Int, @Query("size") size: Int): ApiResult<RecordsResult>

    /** One page of the wallet's income: rewards, and withdrawals as negative amounts. */
    @GET("api/v2/wallet/income")
    suspend fun getIncomeFeeds(@Query("page") page: Int, @Query("size") size: Int): ApiResult<FeedPage>

    /** One page of the user's withdrawals. */
    @GET("api/v2/wallet/withdraw/records")
    suspend fun getWithdrawRecords(@Query("page") page: Int, @Query("size") size: Int): ApiResult<FeedPage>

    /** The WeChat account behind an authorisation code (SendAuth): openId, unionId, accessToken, nickname. */
    @GET("api/v2/wallet/wechat/auth")
    suspend fun getWithdrawInfo(@Query("code") code: String): ApiResult<WalletInfo>

    /** Binds the WeChat account that withdrawals go to. */
    @POST("api/v2/wallet/wechat")
    suspend fun saveWechatInfo(@Body info: WalletInfo): ApiResult<Any>

    /** Withdraws to the bound WeChat account; refused (its message) when the balance is too small. */
    @POST("api/v2/wallet/withdraw")
    suspend fun withdraw(@Body request: WithdrawRequest): ApiResult<JsonParser>

    /** Uploads an image (the raw bytes); the reply is its URL on the server. */
    @POST("api/v2/photo/upload")
    suspend fun uploadPhoto(@Body image: RequestBody): ApiResult<String>

    /** Starts a transform of `{"imageUrl", "transformType", "code"}` (the style's code). */
    @POST("api/v2/photo/transform")
    suspend fun transformPhoto(@Body body: Map<String, String>): ApiResult<PhotoTask>

    /** A transform task; its resultUrl is set once the result is ready. */
    @GET("api/v2/photo/transform/result")
    suspend fun getTransformResult(@Query("taskId") taskId: String): ApiResult<PhotoTask>
}
