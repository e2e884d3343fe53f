package annotations

/** The name that this package's callers import for app.annotation.BindEventBus. */
typealias MainPage = app.annotation.BindEventBus
