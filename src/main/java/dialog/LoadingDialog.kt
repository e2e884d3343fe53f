package dialog

/** The name that this package's callers import for app.dialog.LoadingDialog. */
typealias LoadingDialog = app.dialog.LoadingDialog
