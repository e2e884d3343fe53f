package model

/** The name that this package's callers import for app.data.entity.ApiResponse. */
typealias ApiResponse = app.data.entity.ApiResponse
