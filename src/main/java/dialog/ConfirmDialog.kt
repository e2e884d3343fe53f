package dialog

/** The name that this package's callers import for app.dialog.ConfirmDialog. */
typealias ConfirmDialog = app.dialog.ConfirmDialog
