package app.model

/** The name that this package's callers import for model.ImageItem. */
typealias ImageItem = model.ImageItem
