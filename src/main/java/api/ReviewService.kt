/*
 * Declares two Retrofit suspend calls for content review. Text goes as a form-encoded POST with
 * three fields, and an image goes as a multipart POST whose file part travels with three text
 * parts. Both return an ApiResult that carries the reply as a string.
 */
package api

import app.net.ApiResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Content review (base URL: ReviewServiceInfo); data is the JSON of a model.ReviewResult. */
interface ReviewService {
    @FormUrlEncoded
    @POST("api/v2/review/text")
    suspend fun reviewText(
        @Field("text") text: String,
        @Field("requestType") requestType: String,
        @Field("type") type: Int
    ): ApiResult<String>

    /**
     * The non-file parts are RequestBody values, so callers wrap plain values such as the request
     * type themselves.
     */
    @Multipart
    @POST("api/v2/review/image")
    suspend fun review(
        @Part image: MultipartBody.Part,
        @Part("requestType") requestType: RequestBody,
        @Part("auditType") auditType: RequestBody,
        @Part("isPositiveCase") isPositiveCase: RequestBody
    ): ApiResult<String>
}
