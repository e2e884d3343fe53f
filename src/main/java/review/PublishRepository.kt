/*
 * Holds the app and review service clients, both fetched from ServiceLocator when the repository
 * is built, and checks text with the review service, throwing ApiException unless the review
 * passes.
 */
package review

import app.api.AppV2Service
import api.ReviewService
import com.google.gson.reflect.TypeToken
import com.xmhl.photoart.baibian.R
import model.ReviewResult
import exception.ApiException
import network.ResponseUtils
import service.ServiceLocator
import app.config.AppV2ServiceInfo
import serviceinfo.ReviewServiceInfo
import util.GsonHolder
import util.ToastUtils

class PublishRepository {

    //AppApi
    val appService: AppV2Service =
        ServiceLocator.getService(AppV2Service::class.java, AppV2ServiceInfo::class.java)

    //审核接口
    val reviewService: ReviewService =
        ServiceLocator.getService(ReviewService::class.java, ReviewServiceInfo::class.java)

    suspend fun reviewText(text:String){
        //审核内容
        val reviewTextResultStr = reviewService.reviewText(text, "solution", 1)
        // Returns normally only when the call succeeds with data and the parsed status is 1; a
        // failed call or missing data throws with the network error text instead.
        if (ResponseUtils.isSuccess(reviewTextResultStr) && reviewTextResultStr.data != null){
            //审核成功，解析结果是否是不违规
            val reviewResultType = object : TypeToken<ReviewResult>() {}.type
            // The response data is parsed with GsonHolder.gson into a ReviewResult; any status
            // other than 1 throws with errorCode converted to Int and the review-failed text.
            val reviewResult = GsonHolder.gson.fromJson<ReviewResult>(
                reviewTextResultStr.data!!,
                reviewResultType
            )
            if (reviewResult.status != 1){
                //存在风险
                throw ApiException(
                    reviewResult.errorCode?.toInt(),
                    ToastUtils.getString(R.string.review_text_failed_tips)
                )
            }
        }else{
           throw ApiException(
               ResponseUtils.getCode(reviewTextResultStr),
               ToastUtils.getString(R.string.request_network_error)
           )
        }
    }
}
