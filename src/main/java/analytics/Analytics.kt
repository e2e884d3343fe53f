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
}
