package analytics

import app.report.ConfigPrefs

/** Reports an event with no parameters through the report SDK. */
fun logEvent(eventKey: String) = ConfigPrefs.trackEvent(eventKey, null)

/** The member page was shown. */
fun reportMemberShow() = logEvent("member_show")

/** A pay button of the member page was tapped. */
fun reportPayClick() = logEvent("member_pay_click")
