package base

/** The name that this package's callers import for app.base.BaseActivity. */
typealias BaseActivity = app.base.BaseActivity
