package app.logger

/** The name that this package's callers import for logging.Logger. */
typealias Logger = logging.Logger
