package app.event

/** The name that this package's callers import for event.MakeSuccessEvent. */
typealias MakeSuccessEvent = event.MakeSuccessEvent
