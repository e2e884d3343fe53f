package app.utils

/** The name that this package's callers import for app.util.DebugFlags. */
typealias DebugFlags = app.util.DebugFlags
