package app.event

/** The name that this package's callers import for event.TemplateUnlockEvent. */
typealias TemplateUnlockEvent = event.TemplateUnlockEvent
