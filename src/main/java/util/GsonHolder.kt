package util

/** The name that this package's callers import for app.json.GsonHolder. */
typealias GsonHolder = app.json.GsonHolder
