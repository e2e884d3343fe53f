package service.report

import app.net.ApiResult
import retrofit2.http.Body
import retrofit2.http.POST
import service.model.ReportItem

/** The app's event reports (base URL: service.info.ServiceInfo); ReportHelper ignores the result. */
interface ReportService {
    @POST("api/v2/report")
    suspend fun report(@Body events: List<ReportItem>): ApiResult<Any>
}
