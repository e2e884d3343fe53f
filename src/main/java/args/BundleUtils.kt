package args

/** The name that this package's callers import for app.ext.BundleUtils. */
typealias BundleUtils = app.ext.BundleUtils
