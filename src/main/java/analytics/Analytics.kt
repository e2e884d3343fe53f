package analytics

import app.report.ConfigPrefs

/**
 * The app's template events, reported through the report SDK (ConfigPrefs.trackEvent): a tap on a
 * template and a template shown in a list, each with the page it happened on.
 */
object Analytics {
    fun logEvent(event: String, params: Map<String, Any>?) {
        ConfigPrefs.trackEvent(event, params)
    }

    fun reportTemplateClick(page: String, thirdId: String?) {
        ConfigPrefs.trackEvent("template_click", mapOf("page" to page, "third_id" to thirdId.orEmpty()))
    }

    fun reportExposure(thirdId: String?, page: String) {
        ConfigPrefs.trackEvent("template_show", mapOf("page" to page, "third_id" to thirdId.orEmpty()))
    }

    // The code's other names for the same two events.
    fun report(page: String, thirdId: String?) = reportTemplateClick(page, thirdId)

    fun track(page: String, thirdId: String?) = reportTemplateClick(page, thirdId)

    fun trackExposure(thirdId: String?, page: String) = reportExposure(thirdId, page)
}
