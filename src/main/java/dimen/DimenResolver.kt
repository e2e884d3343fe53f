package dimen

/** The name that this package's callers import for app.res.DimenResolver. */
typealias DimenResolver = app.res.DimenResolver
