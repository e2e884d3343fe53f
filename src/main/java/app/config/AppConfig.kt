package app.config

/** The name that this package's callers import for config.AppConfig. */
typealias AppConfig = config.AppConfig
