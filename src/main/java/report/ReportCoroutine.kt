/*
 * Sends one ReportItem built from the key, the extra map and 2, as a one-item list to the report
 * service. Errors are caught and printed, and are logged when debug flags are enabled.
 */
package report

import kotlinx.coroutines.CoroutineScope
import logformat.LogTagFormatter
import logging.Logger
import tabs.LogMessageBuilder
import service.model.ReportItem
import util.DebugFlags

internal suspend fun reportCoroutine(
    coroutineContext: CoroutineScope,
    key: String,
    extra: Map<String, Any?>?
) {
    try {
        val events = mutableListOf<ReportItem>()
        events.add(ReportItem(key, extra, 2))
        val reportService = ReportHelper.reportService
        reportService.report(events)
    } catch (e: Exception) {
        e.printStackTrace()
        val msg = "report error, key:" + key + ", extra: " + extra + ", e: " + e
        // The log tag is the runtime class name of the scope passed in.
        val tag = coroutineContext::class.java.simpleName
        if (DebugFlags.isEnabled()) {
            val logger = Logger.INSTANCE
            logger.log(LogMessageBuilder.build(LogTagFormatter.prefix(logger, tag, '['), "] ", msg))
        }
    }
}
