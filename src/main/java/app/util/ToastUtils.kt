package app.util

/** The name that this package's callers import for util.ToastUtils. */
typealias ToastUtils = util.ToastUtils
