package eventbus

/** The name that this package's callers import for app.annotation.BindEventBus. */
typealias BindEventBus = app.annotation.BindEventBus
