package network

/** The name that this package's callers import for app.util.ResponseUtils. */
typealias ResponseUtils = app.util.ResponseUtils
