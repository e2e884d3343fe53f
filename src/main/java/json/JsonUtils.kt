package json

/** The name that this package's callers import for app.util.JsonUtils. */
typealias JsonUtils = app.util.JsonUtils
