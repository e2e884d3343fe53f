package app.annotation

/** The name that the base screens import for BindEventBus. */
typealias BindSubscriber = BindEventBus
