package transform

/** A non-member's transform: after the wait the member page opens and the delayed loading is dropped. */
typealias DelayedTransformTask = app.photo.transform.ReportAndStopRunnable
