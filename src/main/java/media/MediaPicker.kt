package media

/** The name that this package's callers import for app.media.MediaPicker. */
typealias MediaPicker = app.media.MediaPicker
