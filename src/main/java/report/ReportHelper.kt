/*
 * Sends report events in the background. report and reportShare hand a key and a map to
 * reportAsync, which launches reportCoroutine on GlobalScope with the IO dispatcher. Each event is
 * also logged when debug flags are on.
 */
package report

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logformat.LogTagFormatter
import logging.Logger
import tabs.LogMessageBuilder
import service.ServiceLocator
import service.info.ServiceInfo
import service.report.ReportService
import util.DebugFlags

object ReportHelper {

    /**
     * lazy runs ReportServiceProvider once, on first access, in the default synchronized mode.
     */
    val reportService by lazy(ReportServiceProvider)

    fun report(key: String, extra: Map<String, Any?>?) {
        ReportHelper.reportAsync(key, extra)
        if (DebugFlags.isEnabled()) {
            val msg = "key:" + key + ", value:" + extra
            val logger = Logger.INSTANCE
            logger.log(LogMessageBuilder.build(LogTagFormatter.prefix(logger, "ReportHelper", '['), "] ", msg))
        }
    }

    fun reportShare(context: HashMap<String, Any?>?) {
        val value = HashMap<String, Any?>()
        value["value"] = "show"
        // Caller entries are copied after "value" is set, so a caller's own "value" key replaces
        // "show". A null or empty map adds nothing.
        if (!context.isNullOrEmpty()) {
            value.putAll(context)
        }
        ReportHelper.reportAsync("share", value)
        if (DebugFlags.isEnabled()) {
            val msg = "key:share, value:$value"
            val logger = Logger.INSTANCE
            logger.log(LogMessageBuilder.build(LogTagFormatter.prefix(logger, "ReportHelper", '['), "] ", msg))
        }
    }

    fun reportAsync(key: String, extra: Map<String, Any?>?) {
        // GlobalScope ties the send to no screen, and the method returns before the event is sent.
        GlobalScope.launch(Dispatchers.IO) {
            reportCoroutine(this, key, extra)
        }
    }

    object ReportServiceProvider : () -> ReportService {
        override fun invoke(): ReportService = ServiceLocator.getService(ReportService::class.java, ServiceInfo::class.java)
    }
}
