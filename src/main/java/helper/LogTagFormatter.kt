package helper

/** The name that this package's callers import for app.format.LogTagFormatter. */
typealias LogTagFormatter = app.format.LogTagFormatter
